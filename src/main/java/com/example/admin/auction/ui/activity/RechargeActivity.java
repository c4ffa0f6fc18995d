/*
 * The tag of the checked button in rg_money is the amount posted to the pay endpoint. A status 0
 * reply hands its payParams to IAppPay.startPay, whose callback toasts the outcome and closes the
 * screen on success. uid and jwt are reloaded on every resume. A uid of 0 opens LoginActivity
 * instead of paying. On status 12, the reply's str replaces the jwt in the field and in "login",
 * and the request is sent again with it.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.CreateOrder;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.util.ToastUtil;
import com.google.gson.Gson;
import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Recharge of bid coins: the amount is the tag of the checked button; the payment goes through
 * IAppPay, as SureOrderActivity's AndroidPay does.
 */
public class RechargeActivity extends Activity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rg_money)
    RadioGroup rgMoney;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Both fields are refreshed in onResume, so coming back from LoginActivity picks up the new
     * login.
     */
    private int uid;
    private String jwt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        uid = preferences.getInt("uid", 0);
        jwt = preferences.getString("jwt", null);
    }

    @OnClick({R.id.iv_back, R.id.tv_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                // uid 0 is the default when no login is stored, which is the case after logout as
                // well.
                if (uid == 0) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    pay(jwt);
                }
                break;
        }
    }

    private void pay(final String jwt) {
        // Every button in rg_money must carry a String tag. Example: a tag of "50" sends
        // totalAmountToPay 50 and payRemark "50拍币".
        String money = (String) findViewById(rgMoney.getCheckedRadioButtonId()).getTag();
        // The value comes from the "uuid" key of the "uuuid" preferences and is sent empty when
        // absent.
        String imei = getSharedPreferences("uuuid", MODE_PRIVATE).getString("uuid", null);
        OkHttpUtils.post().url(NetworkApi.pay())
                .addParams("totalAmountToPay", money)
                .addParams("paySubject", "充值")
                .addParams("chargeType", "0")
                .addParams("payRemark", money + "拍币")
                .addParams("uid", String.valueOf(uid))
                .addParams("imei", imei == null ? "" : imei)
                .addParams("isWebPay", "0")
                .addHeader("Authorization", jwt == null ? "" : jwt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "paypay" + response);
                CreateOrder pay = new Gson().fromJson(response, CreateOrder.class);
                // Only status 0 starts the native payment.
                if (pay.getStatus() == 0) {
                    AndroidPay(pay);
                } else if (pay.getStatus() == 12) {
                    // 令牌过期，用新令牌重试并保存
                    pay(pay.getStr());
                    // Updating the field means later pay taps use the new jwt without waiting for
                    // onResume.
                    RechargeActivity.this.jwt = pay.getStr();
                    SharedPreferences.Editor edit = getSharedPreferences("login", MODE_PRIVATE).edit();
                    edit.putString("jwt", pay.getStr());
                    edit.commit();
                } else {
                    // Any other status only toasts the server's message.
                    ToastUtil.showToast(RechargeActivity.this, pay.getStr());
                }
            }
        });
    }

    public void AndroidPay(CreateOrder pay) {
        // The server-built payParams go straight to IAppPay, and the result arrives in
        // onPayResult.
        IAppPay.startPay(this, pay.getContent().getPayParams(), new IPayResultCallback() {
            @Override
            public void onPayResult(int resultCode, String signvalue, String resultInfo) {
                // 0 = 成功
                if (resultCode == 0) {
                    ToastUtil.showToast(RechargeActivity.this, "支付成功");
                    // The screen closes only on success. Result codes other than 0, 2 and 3 show
                    // nothing.
                    finish();
                } else if (resultCode == 2) {
                    // 2 = 用户取消
                    ToastUtil.showToast(RechargeActivity.this, "用户取消");
                } else if (resultCode == 3) {
                    // 3 = 支付失败
                    ToastUtil.showToast(RechargeActivity.this, "支付失败" + resultInfo);
                }
            }
        });
    }
}
