package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;

/**
 * Web payment: shows the payment page "web_url". Closing it returns to the order screen, which then
 * asks the server (webpayStatus) whether the payment went through.
 */
public class PayActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.wv_pay)
    WebView wvPay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        //页面内跳转仍在本页打开
        wvPay.setWebViewClient(new WebViewClient());
        wvPay.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        finish();
    }
}
