/*
 * Shows a system message passed in the "systemMsg" extra and reports its pk as read. onCreate
 * fills the title, time and content when the extra is present. Each onResume posts pk and the
 * stored uid to the is-read endpoint, with the stored jwt as the Authorization header, and only
 * logs the answer.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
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
import com.example.admin.auction.bean.SystemMsg;
import com.example.admin.auction.net.NetworkApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Shows one system message and reports it as read to the server.
 */
public class SystemMsgDetialActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * From the "pk" extra, 0 when absent; it is the key sent in the read report.
     */
    private int pk;
    private static final String TAG = "SystemMsgDetialActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pk = getIntent().getIntExtra("pk", 0);
        // May be null; then the text views keep their layout defaults, but the read report is
        // still sent.
        SystemMsg.ContentBean systemMsg = (SystemMsg.ContentBean) getIntent().getSerializableExtra("systemMsg");
        setContentView(R.layout.activity_system_msg_detial);
        ButterKnife.bind(this);
        if (systemMsg != null) {
            tvTitle.setText(systemMsg.getInfo_title());
            tvTime.setText(systemMsg.getInfo_pub_time());
            tvContent.setText(systemMsg.getInfo_content());
        }
    }

    /**
     * ButterKnife binds this click; the switch keeps it limited to the back button's id.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Runs each time the screen comes to the front, so the read report is sent again on every
     * return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        int uid = sp.getInt("uid", 0);
        String jwt = sp.getString("jwt", null);
        final PostFormBuilder postBuilder = OkHttpUtils.post()
                .url(NetworkApi.systemMsgIsread())
                .addParams("pk", String.valueOf(pk))
                .addParams("uid", String.valueOf(uid));
        // A missing jwt is sent as an empty header value rather than leaving the header out.
        if (jwt == null) {
            jwt = "";
        }
        postBuilder.addHeader("Authorization", jwt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // The answer is only logged; the screen does not change for any status.
                Log.d(TAG, "onResponse: " + response);
            }
        });
    }
}
