/*
 * Shows the charge 50 get 188 bonus list by chaining three GET requests, each sent with the uid
 * and the saved jwt: isActivited, then on status 0 getBonusHistory, then on status 0
 * isActivitedToday, after which the rows go to ActiviteAdapter. A step that answers status 12
 * saves the new jwt from str and repeats itself with it. The chain restarts in every onResume, so
 * a login or token change made on another screen is picked up on return.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.ActiviteAdapter;
import com.example.admin.auction.bean.Auction;
import com.example.admin.auction.bean.BonusHistory;
import com.example.admin.auction.net.NetworkApi;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Charge 50 get 188: whether the user joined (isActivited), the bonuses taken (getBonusHistory)
 * and, when today's is still open (isActivitedToday, its amount in str), a row to take it
 * (ActiviteAdapter's getBonusToday).
 */
public class ActiviteActivity extends Activity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.lv_activite)
    ListView lvActivite;
    /**
     * 0 when no login is saved; it is still sent as the uid parameter.
     */
    private int uid;
    private String jwt;
    /**
     * Rows of three strings: the date, the amount with 拍币, and the state text; rebuilt on each
     * successful history reply.
     */
    private List<String[]> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activite);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        uid = preferences.getInt("uid", 0);
        jwt = preferences.getString("jwt", null);
        isActivited(jwt);
    }

    private void isActivited(final String jwt) {
        OkHttpUtils.get().url(NetworkApi.isActivited()).addParams("uid", String.valueOf(uid))
                .addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "isActivited" + response);
                Auction auction = new Gson().fromJson(response, Auction.class);
                // Status 0 clears the hint and moves on; any status other than 0 or 12 shows str
                // as the hint and stops, so no list is shown.
                if (auction.getStatus() == 0) {
                    tvHint.setText("");
                    history(jwt);
                } else if (auction.getStatus() == 12) {
                    // The retry sends the new token; saveJwt then stores it for later requests and
                    // screens.
                    isActivited(auction.getStr());
                    saveJwt(auction.getStr());
                } else {
                    tvHint.setText(auction.getStr());
                }
            }
        });
    }

    private void history(final String jwt) {
        OkHttpUtils.get().url(NetworkApi.getBonusHistory()).addParams("uid", String.valueOf(uid))
                .addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                BonusHistory history = new Gson().fromJson(response, BonusHistory.class);
                if (history.getStatus() == 0) {
                    list = new ArrayList<>();
                    for (BonusHistory.ContentBean bean : history.getContent()) {
                        // Inserting at index 0 reverses the reply's order: entries A, B, C become
                        // rows C, B, A.
                        list.add(0, new String[]{bean.getObtain_date(), bean.getBonus() + "拍币", "已领取"});
                    }
                    // Runs only after the history list exists, because today's row is inserted
                    // into it.
                    today(jwt);
                } else if (history.getStatus() == 12) {
                    history(history.getStr());
                    saveJwt(history.getStr());
                }
            }
        });
    }

    private void today(final String jwt) {
        OkHttpUtils.get().url(NetworkApi.isActivitedToday()).addParams("uid", String.valueOf(uid))
                .addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Auction auction = new Gson().fromJson(response, Auction.class);
                if (auction.getStatus() == 12) {
                    today(auction.getStr());
                    saveJwt(auction.getStr());
                    // Returning here leaves setting the adapter to the retried request.
                    return;
                }
                // Status 0 puts an open 领取 row with the amount from str on top, so rows C, B, A
                // become today, C, B, A; any other status shows the history alone.
                if (auction.getStatus() == 0) {
                    list.add(0, new String[]{"今天", auction.getStr() + "拍币", "领取"});
                }
                lvActivite.setAdapter(new ActiviteAdapter(ActiviteActivity.this, list));
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    /**
     * Updates the field and the login preferences; commit writes at once, so a screen opened next
     * reads the new token.
     */
    private void saveJwt(String jwt) {
        this.jwt = jwt;
        SharedPreferences.Editor edit = getSharedPreferences("login", MODE_PRIVATE).edit();
        edit.putString("jwt", jwt);
        edit.commit();
    }
}
