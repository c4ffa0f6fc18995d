/*
 * Wires the system row and the win row to open SystemMsgActivity and WinnerMsgActivity. On every
 * resume it fetches up to 10 win messages for the stored uid, and if any arrive it writes a
 * sentence about the first one into tv_msg_win. The request runs asynchronously, and its callback
 * writes to the view kept in a field.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.WinnerMsg;
import com.example.admin.auction.net.NetworkApi;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Messages opened from the home's message icon: system messages and win messages, with the latest
 * win message as MsgFragment shows it.
 */
public class MsgActivity extends Activity implements View.OnClickListener {
    private TextView tvMsgWin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        findViewById(R.id.rl_msg_system).setOnClickListener(this);
        findViewById(R.id.rl_msg_win).setOnClickListener(this);
        // The view is kept in a field because the network callback in onResume writes to it.
        tvMsgWin = (TextView) findViewById(R.id.tv_msg_win);
    }

    @Override
    protected void onResume() {
        // Fetching in onResume refreshes the text each time the user comes back from either
        // message list.
        super.onResume();
        SharedPreferences login = getSharedPreferences("login", MODE_PRIVATE);
        // Without a login, uid defaults to 0 and that value is still sent.
        int uid = login.getInt("uid", 0);
        OkHttpUtils
                .get()
                .url(NetworkApi.winnerMsg())
                .addParams("startIndex", String.valueOf(0))
                .addParams("capacity", String.valueOf(10))
                .addParams("uid", String.valueOf(uid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", "winnerMsg:" + response);
                        Gson gson = new Gson();
                        WinnerMsg winnerMsg = gson.fromJson(response, WinnerMsg.class);
                        // A null or empty content list leaves the text as it was before this
                        // reply.
                        if (winnerMsg.getContent() != null && winnerMsg.getContent().size() != 0) {
                            // Only element 0 is used. Its item name and cur_price fill a fixed
                            // sentence that asks the user to buy within 3 days.
                            tvMsgWin.setText("恭喜您成功竞拍到" + winnerMsg.getContent().get(0).getHit_shelves_name() + ",请在3天内以成交价格" + winnerMsg.getContent().get(0).getCur_price() + "购买商品。");
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_msg_system:
                startActivity(new Intent(this, SystemMsgActivity.class));
                break;
            case R.id.rl_msg_win:
                startActivity(new Intent(this, WinnerMsgActivity.class));
                break;
        }
    }
}
