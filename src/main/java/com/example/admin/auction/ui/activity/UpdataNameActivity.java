/*
 * Lets the logged-in user change their nickname. onCreate reads uid and jwt from the "login"
 * preferences, then inflates the layout and binds views with ButterKnife. Pressing the confirm
 * button posts the uid and the edited text with the token header. The server's message is toasted,
 * and the screen closes only on status 0.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.Auction;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class UpdataNameActivity extends Activity implements View.OnClickListener {


    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * uid and jwt are read once in onCreate, so a login change while this screen is open is not
     * picked up.
     */
    private int uid;
    private String jwt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        uid = sp.getInt("uid", 0);
        jwt = sp.getString("jwt",null);
        setContentView(R.layout.activity_updata_name);
        // Binding must follow setContentView because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * ButterKnife routes clicks from both the back icon and the confirm button to this method, so
     * no listener is set by hand.
     */
    @OnClick({R.id.iv_back, R.id.btn_sure})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sure:
                OkHttpUtils.post()
                        .url(NetworkApi.updataName())
                        .addParams("uid", String.valueOf(uid))
                        .addParams("newNickname",etName.getText().toString())
                        .addHeader("Authorization",jwt==null?"":jwt)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.showToast(UpdataNameActivity.this, "网络连接失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.d("TAG", "updataName" + response);
                                // The reply is parsed as Auction and only its status and str
                                // fields are used.
                                Auction auction = new Gson().fromJson(response, Auction.class);
                                ToastUtil.showToast(UpdataNameActivity.this,auction.getStr());
                                // On any non-zero status the toast still shows but the screen
                                // stays open, so the user can edit and retry.
                                if(auction.getStatus()==0){
                                    finish();
                                }
                            }
                        });
                break;
        }
    }
}
