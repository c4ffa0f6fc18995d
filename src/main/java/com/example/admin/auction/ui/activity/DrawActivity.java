/*
 * Shows the user's bonus points and sends sign-in and draw requests. onResume reloads uid and jwt
 * from the "login" preferences and calls initPoints, which reads the points from the user-info
 * reply. Both buttons go through post, which on success shows the draw result or toasts the
 * sign-in text, then refreshes the points. A status 12 reply returns a new token in str that
 * repeats the request and is stored by saveJwt.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.ExchangeAdapter;
import com.example.admin.auction.bean.Auction;
import com.example.admin.auction.bean.Exchange;
import com.example.admin.auction.bean.Login;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Lucky wheel: the user's bonus points, the daily sign-in (sign), a draw that spends points and
 * shows the prize the server drew (draw), and the points exchange grid (ExchangeAdapter).
 */
public class DrawActivity extends Activity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_draw)
    TextView tvDraw;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.gv_exchange)
    GridView gvExchange;
    private int uid;
    private String jwt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        ButterKnife.bind(this);
        // The adapter is given an empty list, and nothing in this activity adds to it.
        gvExchange.setAdapter(new ExchangeAdapter(this, new ArrayList<Exchange>()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        uid = preferences.getInt("uid", 0);
        jwt = preferences.getString("jwt", null);
        // Points are requested even when uid is 0; the request then carries uid 0.
        initPoints(jwt);
    }

    private void initPoints(final String jwt) {
        OkHttpUtils.get().url(NetworkApi.info()).addParams("uid", String.valueOf(uid))
                .addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Login login = new Gson().fromJson(response, Login.class);
                // A status 0 reply holds the user record in content, and the points come from its
                // account_bonus_points.
                if (login.getStatus() == 0) {
                    tvPoints.setText("我的积分：" + login.getContent().getAccount_bonus_points());
                } else if (login.getStatus() == 12) {
                    initPoints(login.getStr());
                    saveJwt(login.getStr());
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_sign, R.id.tv_draw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sign:
                // The jwt field is passed, so a token refreshed by an earlier reply is used.
                post(NetworkApi.sign(), jwt);
                break;
            case R.id.tv_draw:
                post(NetworkApi.draw(), jwt);
                break;
        }
    }

    /**
     * Sign-in and draw both answer {status, str}: on status 0 str is the sign-in text or the prize
     * drawn, otherwise the reason (already signed in today, too few points).
     */
    private void post(final String url, final String jwt) {
        OkHttpUtils.post().url(url).addParams("uid", String.valueOf(uid))
                .addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", url + response);
                Auction auction = new Gson().fromJson(response, Auction.class);
                if (auction.getStatus() == 0) {
                    // The URL is compared to tell the two callers apart, so this branch depends on
                    // NetworkApi.draw() returning an equal string on each call.
                    if (url.equals(NetworkApi.draw())) {
                        tvResult.setText("抽奖结果：" + auction.getStr());
                    } else {
                        ToastUtil.showToast(DrawActivity.this, auction.getStr());
                    }
                    // Points are reloaded after either a sign-in or a draw, using the token this
                    // request was sent with.
                    initPoints(jwt);
                } else if (auction.getStatus() == 12) {
                    post(url, auction.getStr());
                    saveJwt(auction.getStr());
                } else {
                    // Any other status is shown to the user as the server's text in str.
                    ToastUtil.showToast(DrawActivity.this, auction.getStr());
                }
            }
        });
    }

    /**
     * Keeps the field and the "login" preference in step so later requests send the refreshed
     * token; commit writes synchronously.
     */
    private void saveJwt(String jwt) {
        this.jwt = jwt;
        SharedPreferences.Editor edit = getSharedPreferences("login", MODE_PRIVATE).edit();
        edit.putString("jwt", jwt);
        edit.commit();
    }
}
