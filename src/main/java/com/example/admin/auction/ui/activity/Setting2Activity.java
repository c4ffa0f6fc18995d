/*
 * Opens the about page or logs out, closing the screen after logout. Logout empties the "login"
 * and "Token" preference files, shows a toast and finishes.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.util.ToastUtil;

/**
 * Settings: about us, and log out (clears what LoginActivity stored).
 */
public class Setting2Activity extends Activity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.rl_about, R.id.btn_logout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.btn_logout:
                // After clear, uid reads back as 0 and jwt as null, which other screens such as
                // RechargeActivity treat as logged out. commit writes synchronously, before
                // finish().
                getSharedPreferences("login", Context.MODE_PRIVATE).edit().clear().commit();
                // The customer-service token is removed as well, so nothing from the last login
                // remains in these two files.
                getSharedPreferences("Token", Context.MODE_PRIVATE).edit().clear().commit();
                ToastUtil.showToast(this, "已退出登录");
                finish();
                break;
        }
    }
}
