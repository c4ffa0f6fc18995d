/*
 * Lists the counties passed in the launching Intent and closes on back. The "county" extra is read
 * as a serialized List of strings, and CountyAdapter also receives the "area_name" and "city_name"
 * extras.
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
import com.example.admin.auction.adapter.CountyAdapter;

import java.util.List;

/**
 * Last level of the area picker: the counties handed on by CityAdapter.
 */
public class CountyActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv)
    ListView lv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_county);
        ButterKnife.bind(this);
        // A missing extra gives null, which is handed to CountyAdapter as it is.
        List<String> county = (List<String>) getIntent().getSerializableExtra("county");
        lv.setAdapter(new CountyAdapter(this, county, getIntent().getStringExtra("area_name"),
                getIntent().getStringExtra("city_name")));
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View view) {
        finish();
    }
}
