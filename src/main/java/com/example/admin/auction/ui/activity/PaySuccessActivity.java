/*
 * Shows the order number passed as the int extra "orderPk" after a label; the back arrow only
 * finishes.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;

/**
 * Shown after a paid order was submitted: the order number "orderPk".
 */
public class PaySuccessActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_order_pk)
    TextView tvOrderPk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        // A missing extra shows 0. Example: an extra of 1024 shows "订单号：1024".
        tvOrderPk.setText("订单号：" + getIntent().getIntExtra("orderPk", 0));
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        finish();
    }
}
