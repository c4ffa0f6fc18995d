/*
 * Shows the help layout; the back button closes it.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;

/**
 * The user help text (static, in the layout).
 */
public class UserHelpActivity extends Activity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_help);
        // Binds ivBack and the @OnClick handler below; the handler does nothing before this call.
        ButterKnife.bind(this);
    }

    /**
     * Closes the screen when the back image is tapped.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
