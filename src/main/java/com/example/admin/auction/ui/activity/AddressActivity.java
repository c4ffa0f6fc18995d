/*
 * Lists the user's delivery addresses and lets them be set as default, deleted or added. onResume
 * reads uid and jwt from the "login" prefs and loads the list whenever both are present. A
 * successful load builds a new adapter whose default and delete clicks pass a row index to
 * setDefault or deleteAddress, which post that row's pk and reload the list on status 0. Every
 * request treats status 12 as a new token: it repeats the call with the returned str and saves it
 * as "jwt".
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.AddressAdapter;
import com.example.admin.auction.bean.AddressBean;
import com.example.admin.auction.bean.Auction;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AddressActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_address_add)
    ImageView ivAddressAdd;
    @BindView(R.id.lv_address)
    ListView lvAddress;
    private int uid;
    private AddressAdapter adapter;
    private String jwt;
    /**
     * The last loaded list; row indices from the adapter are looked up here to get each address's
     * pk.
     */
    private AddressBean addressBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        // Read on every resume, so returning from the add screen reloads the list with the current
        // token.
        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid",0);
        jwt = sharedPreferences.getString("jwt",null);
        super.onResume();
        initData(jwt);
    }

    private void initData(final String jwt) {
        // With no uid or no token, nothing is requested and the list keeps whatever it last
        // showed.
        if (uid != 0&&jwt!=null) {
            GetBuilder params = OkHttpUtils.get().url(NetworkApi.addressList())
                    .addParams("userid", String.valueOf(uid))
                    .addHeader("Authorization", jwt==null?"":jwt);
            params.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("TAG", "addressList" + response);
                    addressBean = new Gson().fromJson(response, AddressBean.class);
                    // The retry is made with the returned token before that token is committed to
                    // prefs.
                    if (addressBean.getStatus()==12) {
                        initData(addressBean.getStr());
                        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("jwt", addressBean.getStr());
                        editor.commit();
                    }else if (addressBean.getStatus()==0) {
                        // A new adapter is built on each successful load, replacing the previous
                        // one.
                        adapter = new AddressAdapter(AddressActivity.this, addressBean.getContent());
                        lvAddress.setAdapter(adapter);
                        adapter.setDefaultClickListener(new AddressAdapter.DefaultClickListener() {
                            @Override
                            public void OntopicClickListener(View v, int i) {
                                // The row listeners capture the token of this load, which after a
                                // retry is the new one.
                                setDefault(i, jwt);
                            }
                        });
                        adapter.setsubClickListener(new AddressAdapter.SubClickListener() {
                            @Override
                            public void OntopicClickListener(View v, int i) {
                                deleteAddress(i, jwt);
                            }
                        });
                    }

                }
            });
        }
    }


    public void deleteAddress(final int i, final String jwt) {
        PostFormBuilder params = OkHttpUtils.post().
                url(NetworkApi.deleteAddress())
                .addParams("pk", String.valueOf(addressBean.getContent().get(i).getPk()))
                .addHeader("Authorization",jwt ==null? "":jwt);
        params.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Auction deleteAddress = new Gson().fromJson(response, Auction.class);
                // The server's message is toasted for every status, including success, unlike
                // setDefault.
                ToastUtil.showToast(AddressActivity.this,deleteAddress.getStr());
                if (deleteAddress.getStatus() == 0) {
                    // Reloads with the same token once the delete succeeds.
                    initData(jwt);
                    return;
                }else if (deleteAddress.getStatus() == 12) {
                    // Repeats the delete for the same row index with the returned token.
                    deleteAddress(i,deleteAddress.getStr());
                    SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("jwt", deleteAddress.getStr());
                    editor.commit();
                    return;
                }

            }
        });
    }
    public void setDefault(final int i, final String jwt) {
        PostFormBuilder params = OkHttpUtils.post().
                url(NetworkApi.setDefault())
                .addParams("pk", String.valueOf(addressBean.getContent().get(i).getPk()))
                .addHeader("Authorization",jwt ==null? "":jwt);
        params.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG","setDefault:"+response);
                Auction auction = new Gson().fromJson(response, Auction.class);
                if (auction.getStatus()==0) {
                    // Reloads the list with the same token so the new default is shown.
                    initData(jwt);
                }else {
                    ToastUtil.showToast(AddressActivity.this,auction.getStr());
                    if (auction.getStatus() == 12) {
                        setDefault(i,auction.getStr());
                        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("jwt",auction.getStr());
                        editor.commit();
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_back,R.id.iv_address_add})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_address_add:
                // No pk is passed, so the form opens in add mode.
                Intent intent = new Intent(this ,AddAddressActivity.class);
                startActivity(intent);
                break;
        }
    }
}
