/*
 * Reads assets/area.json on the main thread in onCreate and lists its provinces through
 * AreaAdapter; back closes the screen.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.AreaAdapter;
import com.example.admin.auction.bean.AreaBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * First level of the area picker: the provinces of assets/area.json.
 */
public class AreaActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv)
    ListView lv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        ButterKnife.bind(this);
        try {
            // The TypeToken keeps the element type List<AreaBean> that Gson needs for a generic
            // list, which a plain class literal would lose.
            List<AreaBean> areaBeans = new Gson().fromJson(new InputStreamReader(getAssets().open("area.json"), "UTF-8"),
                    new TypeToken<List<AreaBean>>() {}.getType());
            lv.setAdapter(new AreaAdapter(this, areaBeans));
        } catch (IOException e) {
            Log.d("TAG", "area.json: " + e);
        }
    }

    /**
     * Whichever bound view calls it, the screen closes.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View view) {
        finish();
    }
}
