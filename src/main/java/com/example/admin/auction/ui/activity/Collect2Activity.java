/*
 * Lists the user's favourites in a grid backed by Main2AuctionAdapter over one shared list. Each
 * resume rereads uid and jwt and fetches the whole favourites list. Pull-to-refresh and load-more
 * call the same endpoint with the same parameters and replace the rows with its answer. onCreate
 * sends a user with no stored uid to LoginActivity, and the fetch made when this screen resumes
 * uses whatever login was stored meanwhile. The adapter is made by whichever response first finds
 * it missing and is reused after that.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.Main2AuctionAdapter;
import com.example.admin.auction.bean.ProductList;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.util.ToastUtil;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Collect2Activity extends Activity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.gv_collect)
    GridView gvCollect;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ptrl)
    PullToRefreshLayout ptrl;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private int uid;
    private String jwt;
    private Main2AuctionAdapter adapter;
    /**
     * The one list the adapter shows. It is cleared and refilled in place and never reassigned, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<ProductList.ContentBean> list = new ArrayList<ProductList.ContentBean>();
    /**
     * Never sent to the server; it only limits load-more, stepping by 10 from a start of 10.
     */
    private int capacity = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        ptrl.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                refreshData();
            }

            @Override
            public void loadMore() {
                loadMoreData();
            }
        });
        SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid", 0);
        jwt = sharedPreferences.getString("jwt", null);
        // A stored uid of 0 means no login. The login screen opens on top while this activity
        // stays, and it queries again in onResume.
        if (uid == 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    private void refreshData() {
       /*listview上下拉刷新方法*/
        OkHttpUtils.get().url(NetworkApi.mjbFavourite()).addParams("uid", String.valueOf(uid)).addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The refresh indicator is closed on both outcomes; otherwise it would keep
                // spinning.
                ptrl.finishRefresh();
                ToastUtil.showToast(Collect2Activity.this, "网络连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                ptrl.finishRefresh();
                Log.d("TAG", "productListUrl:" + response);
                ProductList productList = new Gson().fromJson(response, ProductList.class);
                // Rows are cleared before the status check, so a non-zero status leaves the grid
                // with no rows after the notify.
                list.clear();
                if (productList.getStatus() == 0) {
                    list.addAll(productList.getContent());
                }
                // The adapter is created on the first successful load; when that failed, here.
                if (adapter == null) {
                    adapter = new Main2AuctionAdapter(Collect2Activity.this, list);
                    gvCollect.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadMoreData() {
        /*listview上下拉刷新方法*/
        if (capacity <= 100) {
            // Raised before the request and lowered again in onError, so a failed attempt does not
            // use up one of the allowed steps.
            capacity += 10;
            OkHttpUtils.get().url(NetworkApi.mjbFavourite()).addParams("uid", String.valueOf(uid)).addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    capacity -= 10;
                    ptrl.finishLoadMore();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("TAG", "productListUrl:" + response);
                    ptrl.finishLoadMore();
                    ProductList productList = new Gson().fromJson(response, ProductList.class);
                    if (productList.getStatus() == 0) {
                        // mjbFavourite answers the whole list, so it replaces the rows
                        list.clear();
                        list.addAll(productList.getContent());
                    }
                    if (adapter == null) {
                        adapter = new Main2AuctionAdapter(Collect2Activity.this, list);
                        gvCollect.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // past the tenth load-more nothing is asked for; only the load-more indicator is closed
            ptrl.finishLoadMore();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a login made on the screen that onCreate started counts.
        SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid", 0);
        jwt = sharedPreferences.getString("jwt", null);
        OkHttpUtils.get().url(NetworkApi.mjbFavourite()).addParams("uid", String.valueOf(uid)).addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "productListUrlcollect:" + response);
                ProductList productList = new Gson().fromJson(response, ProductList.class);
                // On a non-zero status the list is cleared without notifying the adapter.
                list.clear();
                if (productList.getStatus() == 0) {
                    list.addAll(productList.getContent());
                    if (adapter == null) {
                        adapter = new Main2AuctionAdapter(Collect2Activity.this, list);
                        gvCollect.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.rl_title, R.id.tv_title, R.id.tv_empty})
    @Override
    public void onClick(View view) {
        // Only the back arrow has an action; taps on the title and empty text, bound by @OnClick,
        // match no case.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
