/*
 * Fills a detail screen from the show post passed as the "show" extra, without any request of its
 * own. The portrait, name, time, both prices and the text go into fixed views. One ImageView per
 * image path is appended to a vertical container, loaded through Picasso with a placeholder.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.ShowList;
import com.example.admin.auction.net.NetworkApi;
import com.squareup.picasso.Picasso;

/**
 * One show post (extra "show"): the winner, the price, the text and all its pictures.
 */
public class ShowDetialActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_detial);
        // The sender must put this extra; every line below reads from it.
        ShowList.ContentBean show = (ShowList.ContentBean) getIntent().getSerializableExtra("show");
        // The portrait is loaded only when present, otherwise the layout's own image stays.
        if (show.getPortrait() != null) {
            Picasso.with(this).load(show.getPortrait()).into((ImageView) findViewById(R.id.iv_header));
        }
        ((TextView) findViewById(R.id.tv_user_name)).setText(show.getNickname());
        ((TextView) findViewById(R.id.tv_time)).setText(show.getPub_time());
        ((TextView) findViewById(R.id.tv_price)).setText("成交价：￥" + show.getCur_price() + "    市场价：￥" + show.getMarket_price());
        ((TextView) findViewById(R.id.tv_content)).setText(show.getContent());
        // images is a comma-separated list of paths.
        LinearLayout llImages = (LinearLayout) findViewById(R.id.ll_images);
        // Each comma-separated path gets its own view, in list order; for example "a.jpg,b.jpg"
        // adds two views.
        for (String image : show.getImages().split(",")) {
            ImageView iv = new ImageView(this);
            iv.setAdjustViewBounds(true);
            // Gives each view height before its bitmap arrives, so the placeholder stays visible
            // while loading.
            iv.setMinimumHeight(200);
            llImages.addView(iv);
            // NetworkApi.imageUrl turns the stored path into the address Picasso downloads.
            Picasso.with(this).load(NetworkApi.imageUrl(image)).placeholder(R.mipmap.load).into(iv);
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
