/*
 * Shows one insurance item and the signed-in user's remaining join count, and lets the user join
 * that item. onResume reads uid and jwt from the "login" preferences. It then calls initData,
 * which loads the item into the image and text views, and for a logged-in user initTimes, which
 * fetches the count. Every request sends jwt as the Authorization header; a status 12 reply
 * carries a fresh token in str, which repeats the same request and is then stored by saveJwt.
 * Joining needs the item loaded first, because auction reads its pk from compensate.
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
import com.example.admin.auction.bean.Compensate;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.util.ToastUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Winning insurance: the insurance item (compensate), the user's joins left (isCompensate, in str)
 * and joining the item (compensateAuction), which the server refuses when none is left.
 */
public class CompensateActivity extends Activity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_product_pic)
    ImageView ivProductPic;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_auction)
    TextView tvAuction;
    /**
     * 0 means no user is logged in; onClick then opens LoginActivity instead of joining.
     */
    private int uid;
    private String jwt;
    /**
     * Stays null until initData's reply arrives; onClick checks it and its content before auction
     * dereferences them.
     */
    private Compensate compensate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compensate);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        // Login data is reloaded on every resume, so a login or token refresh made in another
        // screen is picked up on returning here.
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        uid = preferences.getInt("uid", 0);
        jwt = preferences.getString("jwt", null);
        initData();
        // Guests skip the count request, so tvTimes keeps whatever the layout shows.
        if (uid != 0) {
            initTimes(jwt);
        }
    }

    private void initData() {
        OkHttpUtils.get().url(NetworkApi.compensate()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "compensate" + response);
                compensate = new Gson().fromJson(response, Compensate.class);
                // A reply without content leaves the views unchanged, and onClick will not join
                // because content is null.
                if (compensate.getContent() != null) {
                    Picasso.with(CompensateActivity.this).load(NetworkApi.imageUrl(compensate.getContent().getThumbnail()))
                            .placeholder(R.mipmap.load).into(ivProductPic);
                    tvProductName.setText(compensate.getContent().getHit_shelves_name());
                    tvPrice.setText("当前价：￥" + compensate.getContent().getCurPrice());
                }
            }
        });
    }

    private void initTimes(final String jwt) {
        // A null token is sent as an empty Authorization header rather than left out.
        OkHttpUtils.get().url(NetworkApi.isCompensate()).addParams("uid", String.valueOf(uid))
                .addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Auction auction = new Gson().fromJson(response, Auction.class);
                // Status 0 carries the remaining count as text in str; statuses other than 0 and
                // 12 are ignored.
                if (auction.getStatus() == 0) {
                    tvTimes.setText("剩余次数：" + auction.getStr());
                } else if (auction.getStatus() == 12) {
                    // The retry passes the new token directly, so it does not depend on saveJwt
                    // having run first.
                    initTimes(auction.getStr());
                    saveJwt(auction.getStr());
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_auction})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_auction:
                if (uid == 0) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if (compensate != null && compensate.getContent() != null) {
                    auction(jwt);
                }
                break;
        }
    }

    private void auction(final String jwt) {
        OkHttpUtils.post().url(NetworkApi.compensateAuction()).addParams("uid", String.valueOf(uid))
                .addParams("hitShelvesPk", String.valueOf(compensate.getContent().getPk()))
                .addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "compensateAuction" + response);
                Auction auction = new Gson().fromJson(response, Auction.class);
                // A token refresh returns before the toast, so the user only sees the result of
                // the repeated request.
                if (auction.getStatus() == 12) {
                    auction(auction.getStr());
                    saveJwt(auction.getStr());
                    return;
                }
                ToastUtil.showToast(CompensateActivity.this, auction.getStr());
                // A successful join reloads both the item and the remaining count; jwt here is the
                // token this request used.
                if (auction.getStatus() == 0) {
                    initData();
                    initTimes(jwt);
                }
            }
        });
    }

    /**
     * Updates the field as well as the stored preference, so later clicks send the refreshed
     * token; commit writes synchronously.
     */
    private void saveJwt(String jwt) {
        this.jwt = jwt;
        SharedPreferences.Editor edit = getSharedPreferences("login", MODE_PRIVATE).edit();
        edit.putString("jwt", jwt);
        edit.commit();
    }
}
