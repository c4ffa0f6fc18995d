/*
 * Offers a first-recharge purchase that the user can pay for while the server allows it. onResume
 * reloads uid and jwt and, for a logged-in user, calls check, which asks the server whether the
 * offer is open and enables or disables the pay button to match. Paying first creates an order on
 * the server through pay, then hands the returned pay parameters to IAppPay.startPay. A successful
 * payment reruns check, so the button shows the new state. Each request retries with the token
 * from a status 12 reply and stores it through saveJwt.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.Auction;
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
 * The first-recharge offer: firstChargeCheck tells whether it is still open for the user; buying
 * it pays through IAppPay, as SureOrderActivity's AndroidPay does.
 */
public class FirstRechargeActivity extends Activity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    private int uid;
    private String jwt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_recharge);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        uid = preferences.getInt("uid", 0);
        jwt = preferences.getString("jwt", null);
        // Guests skip the check, so the button keeps its layout state; tapping it then opens
        // LoginActivity.
        if (uid != 0) {
            check(jwt);
        }
    }

    private void check(final String jwt) {
        OkHttpUtils.get().url(NetworkApi.firstChargeCheck()).addParams("uid", String.valueOf(uid))
                .addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "firstChargeCheck" + response);
                Auction auction = new Gson().fromJson(response, Auction.class);
                if (auction.getStatus() == 12) {
                    check(auction.getStr());
                    saveJwt(auction.getStr());
                } else {
                    // 0 = 还可以参与首充
                    boolean open = auction.getStatus() == 0;
                    // Status 0 clears the hint and enables the button. Any other status except 12
                    // shows the server's text as the hint, disables the button and swaps its
                    // background.
                    tvHint.setText(open ? "" : auction.getStr());
                    tvPay.setEnabled(open);
                    tvPay.setBackgroundResource(open ? R.drawable.shape_ff2643_20 : R.drawable.shape_3d3d3d_30);
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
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
        // The device id is read from the "uuuid" preferences under the key "uuid"; when it is
        // absent, an empty imei is sent.
        String imei = getSharedPreferences("uuuid", MODE_PRIVATE).getString("uuid", null);
        // The amount, subject and charge type are fixed in the request rather than taken from the
        // screen.
        OkHttpUtils.post().url(NetworkApi.pay())
                .addParams("totalAmountToPay", "10")
                .addParams("paySubject", "首充")
                .addParams("chargeType", "1")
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
                // Status 0 means the server created an order, and its content holds the parameters
                // the payment SDK needs.
                if (pay.getStatus() == 0) {
                    AndroidPay(pay);
                } else if (pay.getStatus() == 12) {
                    pay(pay.getStr());
                    saveJwt(pay.getStr());
                } else {
                    ToastUtil.showToast(FirstRechargeActivity.this, pay.getStr());
                }
            }
        });
    }

    public void AndroidPay(CreateOrder pay) {
        // The SDK reports the outcome through onPayResult; resultCode values other than 0, 2 and 3
        // show nothing to the user.
        IAppPay.startPay(this, pay.getContent().getPayParams(), new IPayResultCallback() {
            @Override
            public void onPayResult(int resultCode, String signvalue, String resultInfo) {
                // 0 = 成功
                if (resultCode == 0) {
                    ToastUtil.showToast(FirstRechargeActivity.this, "支付成功");
                    // Uses the jwt field, which saveJwt keeps current, so a token refreshed during
                    // pay is sent here.
                    check(jwt);
                } else if (resultCode == 2) {
                    // 2 = 用户取消
                    ToastUtil.showToast(FirstRechargeActivity.this, "用户取消");
                } else if (resultCode == 3) {
                    // 3 = 支付失败
                    ToastUtil.showToast(FirstRechargeActivity.this, "支付失败" + resultInfo);
                }
            }
        });
    }

    /**
     * Keeps the field and the "login" preference in step so check after payment sends the latest
     * token; commit writes synchronously.
     */
    private void saveJwt(String jwt) {
        this.jwt = jwt;
        SharedPreferences.Editor edit = getSharedPreferences("login", MODE_PRIVATE).edit();
        edit.putString("jwt", jwt);
        edit.commit();
    }
}
