/*
 * Shows the logged-in user's system messages in a list and opens a detail screen for a tapped row.
 * onCreate only inflates the layout and wires the back button. The data is loaded in onResume.
 * That method reads uid and jwt from the "login" preferences and requests the first page of
 * messages. It parses the reply with Gson, binds it to the ListView through SystemMsgAdapter, and
 * installs a click listener that indexes into the same parsed object.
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
import com.example.admin.auction.adapter.SystemMsgAdapter;
import com.example.admin.auction.bean.SystemMsg;
import com.example.admin.auction.net.NetworkApi;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;


import okhttp3.Call;

public class SystemMsgActivity extends Activity implements View.OnClickListener {

    private ImageView ivBack;
    private ListView lvSystemMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        lvSystemMsg = (ListView) findViewById(R.id.lv_system_msg);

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

    /**
     * The fetch runs on every resume, not only once. So coming back from the detail screen repeats
     * the request and installs a new adapter and listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        // With no stored login, uid falls back to 0 and the request is still sent with uid "0".
        int uid = sp.getInt("uid", 0);
        String jwt = sp.getString("jwt",null);
        // Paging is fixed at startIndex 0 and capacity 10, so only the first ten messages are ever
        // requested here.
        GetBuilder get = OkHttpUtils
                .get()
                .url(NetworkApi.systemMsg())
                .addParams("uid", String.valueOf(uid))
                .addParams("startIndex", String.valueOf(0))
                .addParams("capacity", String.valueOf(10));
        // A missing token is sent as an empty Authorization value; the header itself is always
        // present.
        if(jwt==null){
            jwt ="";
        }
        get.addHeader("Authorization",jwt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", "systemMsg:" + response);
                        // systemMsg is final so the click listener can capture it. Because the
                        // adapter and listener share this one object, a row position maps straight
                        // to the same index in getContent().
                        final SystemMsg systemMsg = new Gson().fromJson(response, SystemMsg.class);
                        lvSystemMsg.setAdapter(new SystemMsgAdapter(SystemMsgActivity.this,systemMsg));
                        lvSystemMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(SystemMsgActivity.this, SystemMsgDetialActivity.class);
                                // The detail screen gets the entry's pk and the whole entry, under
                                // the keys "pk" and "systemMsg".
                                intent.putExtra("pk", systemMsg.getContent().get(position).getPk());
                                intent.putExtra("systemMsg", systemMsg.getContent().get(position));
                                startActivity(intent);
                            }
                        });
                    }
                });
    }
}
