/*
 * Shows the stored user's win messages and opens one on a tap. Each onResume requests the first
 * page of messages for the uid in the "login" preferences. The parsed WinnerMsg feeds both the
 * adapter and a click listener set in the same response. A tap starts WinnerMsgDetialActivity with
 * that row's period, hit_shelves_pk and the whole item as extras.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.WinnerMsgAdapter;
import com.example.admin.auction.bean.WinnerMsg;
import com.example.admin.auction.net.NetworkApi;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;


import okhttp3.Call;

/**
 * Lists the stored user's win messages, unread ones with a dot. Tapping a row opens its detail.
 */
public class WinnerMsgActivity extends Activity implements View.OnClickListener {

    /**
     * Found by id in onCreate, not bound by ButterKnife; the click goes to this class's onClick.
     */
    private ImageView ivBack;
    private ListView lvWinnerMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner_msg);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        lvWinnerMsg = (ListView) findViewById(R.id.lv_winner_msg);

        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        // 0 when no user is stored; it is still sent as the uid parameter.
        int uid = sp.getInt("uid", 0);
        // Asks for the first page only, starting at index 0 with capacity 10, each time the screen
        // resumes.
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
                        // Final so the listener below can hold the same parsed object the adapter
                        // shows, keeping positions aligned.
                        final WinnerMsg winnerMsg = new Gson().fromJson(response, WinnerMsg.class);
                        lvWinnerMsg.setAdapter(new WinnerMsgAdapter(WinnerMsgActivity.this, winnerMsg));
                        // Set again with every response, so taps always index the latest loaded
                        // list.
                        lvWinnerMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The tapped position indexes the content list directly, since the
                                // list has no header rows.
                                WinnerMsg.ContentBean item = winnerMsg.getContent().get(position);
                                Intent intent = new Intent(WinnerMsgActivity.this, WinnerMsgDetialActivity.class);
                                // The detail screen receives period and hit_shelves_pk as separate
                                // extras, plus the row itself under "winnerMsg".
                                intent.putExtra("period", item.getPeriod());
                                intent.putExtra("hit_shelves_pk", item.getHit_shelves_pk());
                                intent.putExtra("winnerMsg", item);
                                startActivity(intent);
                            }
                        });
                    }
                });
    }
}
