/*
 * Requests one page of show posts (startIndex 0, capacity 100) in onCreate, parses it into
 * ShowList and hands its content list to MainShowAdapter. The parsed showList is kept in a field
 * so the item click listener can pass the tapped post as the "show" extra to ShowDetialActivity.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.MainShowAdapter;
import com.example.admin.auction.bean.ShowList;
import com.example.admin.auction.net.NetworkApi;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;


import okhttp3.Call;

/**
 * 晒单: every winner's show posts (showList), latest first; a tap opens one (ShowDetialActivity).
 */
public class MainShowActivity extends Activity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv)
    ListView lv;
    private ShowList showList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_show);
        ButterKnife.bind(this);
        // This is a single request, so at most the first 100 posts are listed.
        OkHttpUtils.get().url(NetworkApi.showList())
                .addParams("startIndex", String.valueOf(0))
                .addParams("capacity", String.valueOf(100))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "showList" + response);
                // The field is read by the click listener. Row positions map one-to-one onto
                // getContent() because the adapter receives the same list.
                showList = new Gson().fromJson(response, ShowList.class);
                lv.setAdapter(new MainShowAdapter(MainShowActivity.this, showList.getContent()));
            }
        });
        // The listener is set before the reply arrives. Rows exist only once the adapter is set,
        // and that happens after showList is assigned.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainShowActivity.this, ShowDetialActivity.class);
                // Putting the item in an Intent extra requires it to be Serializable or
                // Parcelable.
                intent.putExtra("show", showList.getContent().get(position));
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
