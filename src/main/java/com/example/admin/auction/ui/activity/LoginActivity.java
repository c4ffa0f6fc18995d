/*
 * Checks that both fields are filled, then posts phone and password to the login endpoint and
 * parses the reply into Login. On status 0 it writes uid, jwt and nickname into the "login"
 * preferences and the signature into "Token", then finishes. Other screens read these back:
 * RechargeActivity treats a uid of 0 as logged out, and several screens send jwt as the
 * Authorization header. The back arrow and the login button share onClick through ButterKnife's
 * @OnClick binding.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.Login;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Signs in with phone and password, stores the login ("login" uid/jwt/name, "Token" token) and
 * closes, so the screen below reads it on resume.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // bind must run after setContentView because it looks up the @BindView ids in the inflated
        // layout. Without it the fields stay null and the @OnClick handler is never attached.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.btn_login})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                // The checks run in order, so an empty phone is reported even when the password is
                // also empty. isEmpty does not trim, so a field holding only spaces counts as
                // filled.
                if (etPhone.getText().toString().isEmpty()) {
                    ToastUtil.showToast(this, "请输入手机号");
                } else if (etPassword.getText().toString().isEmpty()) {
                    ToastUtil.showToast(this, "请输入密码");
                } else {
                    login();
                }
                break;
        }
    }

    private void login() {
        OkHttpUtils.post()
                .url(NetworkApi.loginUrl())
                .addParams("phone", etPhone.getText().toString())
                .addParams("password", etPassword.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The server's str message is toasted on every parsed reply, whether or
                        // not the login succeeded.
                        Login login = new Gson().fromJson(response, Login.class);
                        ToastUtil.showToast(LoginActivity.this, login.getStr());
                        // Only status 0 stores anything and closes the screen. Any other status
                        // keeps the screen and its typed fields so the user can try again.
                        if (login.getStatus() == 0) {
                            SharedPreferences.Editor editor = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
                            editor.putInt("uid", login.getContent().getUid());
                            editor.putString("jwt", login.getContent().getJwt());
                            editor.putString("name", login.getContent().getNickname());
                            // commit writes synchronously, so the values are saved before finish()
                            // hands control back to the screen below.
                            editor.commit();
                            // the customer-service token read by the service buttons
                            getSharedPreferences("Token", Context.MODE_PRIVATE).edit()
                                    .putString("token", login.getContent().getSignature()).commit();
                            // finish runs only after both preference files are written.
                            finish();
                        }
                    }
                });
    }
}
