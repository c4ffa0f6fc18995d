/*
 * Shows the signed-in user's profile screen and routes its rows to other activities. On each
 * resume it reads uid and jwt from the "login" preferences. A zero uid gives the logged-out
 * layout; any other uid triggers an HTTP fetch that fills the nickname, ID and portrait. When the
 * server answers status 12 with a new jwt, the fetch repeats with that jwt and the jwt is stored.
 * Besides click routing, the fragment holds a share-result listener, a chat connect helper and a
 * third-party re-login routine that saves the returned uid and jwt before fetching the profile.
 */
package com.example.admin.auction.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.Login;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.net.NetworkConfig;
import com.example.admin.auction.ui.activity.AddressActivity;
import com.example.admin.auction.ui.activity.ChangeInfoActivity;
import com.example.admin.auction.ui.activity.Collect2Activity;
import com.example.admin.auction.ui.activity.CollectActivity;
import com.example.admin.auction.ui.activity.LoginActivity;
import com.example.admin.auction.ui.activity.MjbMyAuctionActivity;
import com.example.admin.auction.ui.activity.Setting2Activity;
import com.example.admin.auction.ui.activity.ShowActivity;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import okhttp3.Call;

/**
 * Click handling for every clickable view goes through the single onClick below, so uid and jwt,
 * set in onResume, are shared state between the lifecycle and the click routing.
 */
public class User2Fragment extends Fragment implements View.OnClickListener {


    private View mView;
    /**
     * Read from preferences in onResume; 0, the default when no key is stored, stands for "nobody
     * logged in" and selects both the logged-out layout and the header's login route.
     */
    private int uid;
    /**
     * Null when no jwt is stored; info then sends an empty Authorization header rather than
     * skipping it.
     */
    private String jwt;
    private RelativeLayout rlSetting, rlAddress, rlCollect, rl1, rl2, rl3, rl4, rl5;
    private TextView tvLogin, tvName, tvId;
    private String token;
    private ImageView ivHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("TAG", "UserFragmentonCreateView");
        mView = inflater.inflate(R.layout.fragment_user2, container, false);

        rlSetting = (RelativeLayout) mView.findViewById(R.id.rl_setting);
        ivHeader = (ImageView) mView.findViewById(R.id.iv_header);
        tvLogin = (TextView) mView.findViewById(R.id.tv_login);
        tvName = (TextView) mView.findViewById(R.id.tv_name);
        tvId = (TextView) mView.findViewById(R.id.tv_id);
        rlAddress = (RelativeLayout) mView.findViewById(R.id.rl_address);
        rlCollect = (RelativeLayout) mView.findViewById(R.id.rl_collect);
        rl1 = (RelativeLayout) mView.findViewById(R.id.rl_auction1);
        rl2 = (RelativeLayout) mView.findViewById(R.id.rl_auction2);
        rl3 = (RelativeLayout) mView.findViewById(R.id.rl_auction3);
        rl4 = (RelativeLayout) mView.findViewById(R.id.rl_auction4);
        rl5 = (RelativeLayout) mView.findViewById(R.id.rl_auction5);


        // This fragment is the listener for ten views: the settings, address and collect rows, the
        // header image, the login label and the five auction rows.
        rlSetting.setOnClickListener(this);
        ivHeader.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        rlCollect.setOnClickListener(this);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid", 0);
        jwt = sharedPreferences.getString("jwt", null);
        // Logged out: the name and ID views are hidden, the login label is shown and the header
        // gets the local placeholder, with no network call.
        if (uid == 0) {
            tvName.setVisibility(View.GONE);
            tvId.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
            ivHeader.setImageResource(R.mipmap.header_unlogin);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvId.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
            // The name and ID views become visible at once but keep their old text until the
            // asynchronous reply arrives.
            info(uid, jwt);
        }

    }

    /**
     * Sends a GET with the uid as a query parameter and the jwt as the Authorization header, then
     * parses the reply as a Login. Network errors are ignored, so the views keep whatever they
     * showed before.
     */
    public void info(final int uid, String jwt) {

        OkHttpUtils.get()
                .url(NetworkApi.info())
                .addParams("uid", String.valueOf(uid))
                .addHeader("Authorization", (jwt == null ? "" : jwt))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Left before the reply came: nothing to show or store.
                        if (getActivity() == null) {
                            return;
                        }
                        Log.d("TAG", "infoinfo");
                        Login userinfo = new Gson().fromJson(response, Login.class);
                        // Status 0 is the success case; any status other than 0 or 12 leaves the
                        // views unchanged.
                        if (userinfo.getStatus() == 0) {
                            tvName.setText(userinfo.getContent().getNickname());
                            tvId.setText("ID:" + userinfo.getContent().getUid());
                            // A null portrait falls back to a fixed default image URL, so the
                            // header is always given something to load.
                            Picasso.with(getActivity()).load(userinfo.getContent().getPortrait() == null ?
                                    "http://images.example/portrait/defaultPortrait.jpg" :
                                    userinfo.getContent().getPortrait())
                                    .into(ivHeader);
                        } else if (userinfo.getStatus() == 12) {
                            // status 12 hands back a new jwt: retry with it and store it
                            info(uid, userinfo.getStr());
                            // The retry above already receives the new jwt as an argument, so it
                            // does not wait on this write; the commit saves the jwt synchronously
                            // for later onResume calls.
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putString("jwt", userinfo.getStr());
                            edit.commit();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_setting:
                Intent intent1 = new Intent(getActivity(), Setting2Activity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.tv_login:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.iv_header:
                // Uses the uid from the last onResume: 0 opens the login screen, any other value
                // opens profile editing.
                if (uid == 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), ChangeInfoActivity.class);
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.rl_address:
                intent = new Intent(getActivity(), AddressActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_collect:
                // auction mode: the auction favourites; shop mode: the shop favourites
                intent = new Intent(getActivity(), getActivity().getSharedPreferences("appStoreStatus", Context.MODE_PRIVATE)
                        .getBoolean("isAuction", false) ? CollectActivity.class : Collect2Activity.class);
                startActivity(intent);
                break;
            case R.id.rl_show:
                intent = new Intent(getActivity(), ShowActivity.class);
                startActivity(intent);
                break;

            // The five auction rows open the same activity and differ only in the "page" extra:
            // row n passes n minus 1, so rl_auction3 passes 2.
            case R.id.rl_auction1:
                intent = new Intent(getActivity(), MjbMyAuctionActivity.class);
                intent.putExtra("page", 0);
                startActivity(intent);

                break;
            case R.id.rl_auction2:
                intent = new Intent(getActivity(), MjbMyAuctionActivity.class);
                intent.putExtra("page", 1);
                startActivity(intent);
                break;
            case R.id.rl_auction3:
                intent = new Intent(getActivity(), MjbMyAuctionActivity.class);
                intent.putExtra("page", 2);
                startActivity(intent);
                break;
            case R.id.rl_auction4:
                intent = new Intent(getActivity(), MjbMyAuctionActivity.class);
                intent.putExtra("page", 3);
                startActivity(intent);
                break;
            case R.id.rl_auction5:
                intent = new Intent(getActivity(), MjbMyAuctionActivity.class);
                intent.putExtra("page", 4);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reports share outcomes as long toasts: success, failure with the throwable's message, or
     * cancellation; the start of a share shows nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Connects the chat client with the given token. Only on success does it open a
     * customer-service chat with a fixed nickname and title; token and other errors are just
     * logged.
     */
    private void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                Log.d("wtt", "--onTokenIncorrect");
            }

            @Override
            public void onSuccess(String userid) {
                Log.d("wtt", "--onSuccess" + userid);
                CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder().nickName("融云").build();
                RongIM.getInstance().startCustomerServiceChat(getActivity(), "KEFU_ID_PLACEHOLDER", "在线客服", csInfo);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("wtt", "--onError" + errorCode);
            }
        });
    }

    /**
     * Repeats a third-party login from the values saved in the "login" preferences and, on
     * success, refreshes the profile.
     */
    private void reLogin() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        // Empty preferences mean nothing was ever saved, so no request is sent.
        if (sharedPreferences.getAll().isEmpty()) {
            return;
        }
        final String pla = sharedPreferences.getString("pla", null);
        String thirdUid = sharedPreferences.getString("thirdUid", null);
        String name = sharedPreferences.getString("name", null);
        String gender = sharedPreferences.getString("gender", null);
        String portrait = sharedPreferences.getString("portrait", null);
        // Only pla and thirdUid are required; name, gender and portrait are sent even when null.
        if (pla != null && thirdUid != null) {
            OkHttpUtils.post()
                    .url(NetworkApi.thirdLogin())
                    .addParams("pla", pla)
                    .addParams("uid", thirdUid)
                    .addParams("name", name)
                    .addParams("gender", gender)
                    .addParams("portrait", portrait)
                    .addParams("app_store", NetworkConfig.APP_STORE)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request is only logged; the stored login data stays as it
                            // was.
                            Log.d("TAG", "asdfsdgafdghdhaf" + e.getStackTrace().toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("TAG", "asdfsdgafdghdhaf");
                            final Login login = new Gson().fromJson(response, Login.class);

                            // On status 0 the new uid and jwt are committed first, then info is
                            // called with the same values so the views refresh without waiting for
                            // the next onResume.
                            if (login.getStatus() == 0) {
                                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                edit.putInt("uid", login.getContent().getUid());
                                edit.putString("jwt", login.getContent().getJwt());
                                edit.commit();
                                info(login.getContent().getUid(), login.getContent().getJwt());
                            }

                        }
                    });
        }
    }
}
