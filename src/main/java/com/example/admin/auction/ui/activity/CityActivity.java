/*
 * Shows the cities of the province picked in AreaActivity, read from the Serializable "city"
 * extra, and passes the province name from "area_name" on to CityAdapter.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.CityAdapter;
import com.example.admin.auction.bean.AreaBean;

import java.util.List;

/**
 * Second level of the area picker: the cities handed on by AreaAdapter.
 */
public class CityActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv)
    ListView lv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ButterKnife.bind(this);
        // The cast is unchecked; a missing "city" extra gives null here.
        List<AreaBean.CityBean> city = (List<AreaBean.CityBean>) getIntent().getSerializableExtra("city");
        lv.setAdapter(new CityAdapter(this, city, getIntent().getStringExtra("area_name")));
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View view) {
        finish();
    }
}
