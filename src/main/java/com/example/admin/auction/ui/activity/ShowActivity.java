/*
 * Lists the stored user's won items that can be shown, and posts a show for one of them. Each
 * onResume reads uid and jwt from the "login" preferences and reloads the list, which replaces the
 * adapter. A tap on a row posts that row's pk with the typed text and the jwt. The response status
 * decides what happens next: 12 renews the jwt and repeats the post, 0 clears the text and
 * reloads, and anything else only shows its message.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.MyShowAdapter;
import com.example.admin.auction.bean.Auction;
import com.example.admin.auction.bean.ShowList;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.net.NetworkConfig;
import com.example.admin.auction.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 晒单: the user's won items that arrived (showList for the uid; status above 1 = shown). A tap on
 * one not shown yet posts its show with the text typed above (SHOW_SUCCESS).
 */
public class ShowActivity extends Activity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.lv)
    ListView lv;
    /**
     * Refreshed from preferences on every onResume; uid is 0 when none is stored.
     */
    private int uid;
    /**
     * Stays null until a login has stored one; post replaces it when the server renews it.
     */
    private String jwt;
    /**
     * Set only by the latest list response; the click listener indexes its content by row
     * position, the same list the adapter shows.
     */
    private ShowList showList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        ButterKnife.bind(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with a status above 1 are ignored silently, with no request and no toast.
                if (showList.getContent().get(position).getStatus() <= 1) {
                    post(showList.getContent().get(position).getPk(), jwt);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than in onCreate, so values stored while another screen was open, such
        // as after a login, are used on return.
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        uid = preferences.getInt("uid", 0);
        jwt = preferences.getString("jwt", null);
        initData();
    }

    private void initData() {
        // The uid travels as a query parameter; with no stored user it is sent as "0".
        OkHttpUtils.get().url(NetworkApi.showList()).addParams("uid", String.valueOf(uid)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "showList" + response);
                showList = new Gson().fromJson(response, ShowList.class);
                // Each response builds a new adapter, so a reload after a successful show redraws
                // every row's status.
                lv.setAdapter(new MyShowAdapter(ShowActivity.this, showList.getContent()));
            }
        });
    }

    private void post(final int orderPk, final String jwt) {
        // The text is read when the request is built, so a repeated post after a renewal reads the
        // field again.
        OkHttpUtils.post().url(NetworkConfig.ROOT_URL + NetworkConfig.SHOW_SUCCESS)
                .addParams("orderPk", String.valueOf(orderPk))
                .addParams("content", etContent.getText().toString())
                .addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Auction auction = new Gson().fromJson(response, Auction.class);
                // Status 12 carries a renewed jwt in str: it becomes the field used by later taps,
                // the same post is sent again with it, and it is committed to preferences; the
                // return skips the toast.
                if (auction.getStatus() == 12) {
                    ShowActivity.this.jwt = auction.getStr();
                    post(orderPk, auction.getStr());
                    SharedPreferences.Editor edit = getSharedPreferences("login", MODE_PRIVATE).edit();
                    edit.putString("jwt", auction.getStr());
                    edit.commit();
                    return;
                }
                ToastUtil.showToast(ShowActivity.this, auction.getStr());
                // Only status 0 clears the input and reloads, so the shown row's new status
                // appears; other statuses leave the text for another try.
                if (auction.getStatus() == 0) {
                    etContent.setText("");
                    initData();
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
