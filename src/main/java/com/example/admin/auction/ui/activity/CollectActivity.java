/*
 * Lists the user's collected auction items in a grid and keeps the visible cells live. Items come
 * from myCollect in pages of ten. onResume and pull-to-refresh fetch, from index 0, as many rows
 * as have been loaded so far, and load-more appends the next ten. When the adapter is first
 * created, update starts a polling chain. Every 1.5 seconds it sends the keys of the visible items
 * to freshProductList, copies the returned time left, current price, bidder nickname and last
 * winning price into the shared list, and redraws only the matching cells.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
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
import com.example.admin.auction.adapter.MainAuctionAdapter;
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

public class CollectActivity extends Activity implements View.OnClickListener {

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
    /**
     * Reread from preferences in onResume; 0 means no login.
     */
    private int uid;
    private String jwt;
    /**
     * Created by the first response that finds it null, and that same branch starts update, so the
     * polling chain is started once.
     */
    private MainAuctionAdapter adapter;
    /**
     * Shared by the adapter and the polling chain. It is filled in place and never reassigned, so
     * the chain sees every later reload.
     */
    private List<ProductList.ContentBean> list = new ArrayList<ProductList.ContentBean>();
    /**
     * Number of rows loaded so far. It sets the size of full reloads and, once load-more raises
     * it, the start index of the next page.
     */
    private int capacity = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        ivBack.setOnClickListener(this);
        // The empty text shows whenever the adapter reports no rows.
        gvCollect.setEmptyView(findViewById(R.id.tv_empty));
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
        if (uid == 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    private void refreshData() {
       /*listview上下拉刷新方法*/
        OkHttpUtils.get().url(NetworkApi.myCollect()).addParams("startIndex", "0").addParams("capacity", String.valueOf(capacity)).addParams("uid", String
                .valueOf(uid)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ptrl.finishRefresh();
                ToastUtil.showToast(CollectActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                ptrl.finishRefresh();
                Log.d("TAG", "productListUrl:" + response);
                ProductList productList = new Gson().fromJson(response, ProductList.class);
                list.clear();
                if (productList.getStatus() == 0) {
                    list.addAll(productList.getContent());
                }
                // The adapter and the polling start on the first successful load; when that failed, here.
                if (adapter == null) {
                    adapter = new MainAuctionAdapter(CollectActivity.this, list);
                    gvCollect.setAdapter(adapter);
                    update(list);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadMoreData() {
        /*listview上下拉刷新方法*/
        if (capacity <= 100) {
            // Increments first, then asks from the old end. With capacity going from 10 to 20, the
            // request is startIndex 10 and capacity 10, so rows 10 to 19 are appended after the
            // first ten.
            capacity += 10;
            OkHttpUtils.get().url(NetworkApi.myCollect()).addParams("startIndex", String.valueOf(capacity - 10)).addParams
                    ("capacity", "10").addParams("uid", String
                    .valueOf(uid)).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Rolled back so the next load-more asks again from the same start index.
                    capacity -= 10;
                    ptrl.finishLoadMore();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("TAG", "productListUrl:" + response);
                    ptrl.finishLoadMore();
                    ProductList productList = new Gson().fromJson(response, ProductList.class);
                    // Rows are appended only on status 0, and the list is not cleared here, so
                    // earlier pages stay.
                    if (productList.getStatus() == 0) {
                        list.addAll(productList.getContent());
                    }
                    if (adapter == null) {
                        adapter = new MainAuctionAdapter(CollectActivity.this, list);
                        gvCollect.setAdapter(adapter);
                        update(list);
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
        uid = getSharedPreferences("login", MODE_PRIVATE).getInt("uid", 0);
        // The first fetch after onCreate happens here, since onResume follows it. Because the same
        // capacity is used, returning to the screen keeps as many rows as had been loaded.
        OkHttpUtils.get().url(NetworkApi.myCollect()).addParams("startIndex", "0").addParams("capacity", String.valueOf(capacity)).addParams("uid", String
                .valueOf(uid)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "productListUrlcollect:" + response);
                ProductList productList = new Gson().fromJson(response, ProductList.class);
                list.clear();
                if (productList.getStatus() == 0) {
                    list.addAll(productList.getContent());
                    if (adapter == null) {
                        adapter = new MainAuctionAdapter(CollectActivity.this, list);
                        gvCollect.setAdapter(adapter);

                        update(list);

                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Collects the primary keys of the visible items, applies the answer by matching
     * hit_shelves_pk, and calls itself again 1.5 seconds later whatever the outcome. The wait runs
     * on a new thread, and the next call is posted back with runOnUiThread because it touches the
     * grid.
     */
    void update(final List<ProductList.ContentBean> productList) {
        // The polling chain ends with the screen.
        if (isDestroyed()) {
            return;
        }
        Log.d("TAG", "freshProductList");
        /*首先获取显示的gridview中的view并返回first和last*/
        int startShownIndex = gvCollect.getFirstVisiblePosition();
        Log.d("TAG", "startShownIndex" + startShownIndex);
        int endShownIndex = gvCollect.getLastVisiblePosition();
        Log.d("TAG", "startShownIndex:" + startShownIndex + "endShownIndex:" + endShownIndex);
        String pkListStr = "";
        /*将可见范围内的gridview中的拍品key传到服务器*/
        for (int i = startShownIndex; i <= endShownIndex; i++) {
            // Negative positions are skipped instead of being used as list indices.
            if (i >= 0) {
                int pk = productList.get(i).getPk();
                // Only the last visible position gets no trailing comma; positions 2 to 4 with
                // keys 11, 12 and 13 give "11,12,13".
                if (i != endShownIndex) {
                    pkListStr += pk + ",";
                } else {
                    pkListStr += pk;
                }
            }
        }

        pkListStr = pkListStr + "";
        Log.d("TAG", "sssssssssss" + pkListStr);

        OkHttpUtils.get().url(NetworkApi.freshProductList()).addParams("pkListStr", pkListStr).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                /*请求失败时创建一个线程，1.5秒后再次调用update（）方法*/
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(1500);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                update(productList);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onResponse(String response, int id) {
                /*解析刷新后的拍品数据*/
                ProductList productListFresh = new Gson().fromJson(response, ProductList.class);
                // A null body, a failed status or an empty answer skips the copy, but the next
                // poll below is still scheduled.
                if (productListFresh != null && productListFresh.getStatus() == 0 && productListFresh.getContent().size() != 0) {
                    Log.d("TAG", "freshProductList：" + productListFresh.getContent().get(0).getLeftMillisecond());
                    // Visible positions are read again because the grid may have scrolled while
                    // the request was out.
                    int startShownIndex2 = gvCollect.getFirstVisiblePosition();
                    Log.d("TAG", "startShownIndex2" + startShownIndex2);
                    int endShownIndex2 = gvCollect.getLastVisiblePosition();
                    Log.d("TAG", "endShownIndex2" + endShownIndex2);
                    /*通过循环前更新productlist的数据来保持随列表滑动数据不变*/
                    for (int i = startShownIndex2; i <= endShownIndex2; i++) {
                        for (int j = 0; j < productListFresh.getContent().size(); j++) {
                            Log.d("TAG", "productListFresh" + productListFresh.getContent().get(j).getHit_shelves_pk());
                            // Fresh rows are matched by hit_shelves_pk against each visible item's
                            // pk, so their order in the answer does not matter.
                            if (productList.get(i).getPk() == productListFresh.getContent().get(j).getHit_shelves_pk()) {
                                productList.get(i).setLeftMillisecond(productListFresh.getContent().get(j).getLeftMillisecond());
                                productList.get(i).setCur_price(productListFresh.getContent().get(j).getCur_price());
                                productList.get(i).setNickName(productListFresh.getContent().get(j).getNickName());
                                // an ended period shows its final price
                                productList.get(i).setLastWinningPrice(productListFresh.getContent().get(j).getLastWinningPrice());
                    /*通过刷新当前列表中显示的可见LISTView的view替换来保持不阻塞UI*/
                                if (i >= startShownIndex2 && i <= endShownIndex2) {
                                    // getChildAt counts from the first visible cell, so position 7
                                    // with first visible 5 is child 2. Passing that view to
                                    // getView rebinds it in place without notifying the whole
                                    // adapter.
                                    View view = gvCollect.getChildAt(i - startShownIndex2);
                                    adapter.getView(i, view, gvCollect);
                                    Log.d("TAG", "aaaaaaaaaaaaaaaa");
                                }
                            }
                        }
                    }

                }
                /*创建线程每隔1.5秒刷新一次*/
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Scheduled after every response, including unmatched and failed statuses,
                        // so polling goes on until the isDestroyed check stops it.
                        SystemClock.sleep(1500);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                update(productList);
                            }
                        });
                    }
                }).start();

            }
        });

    }

    @OnClick({R.id.iv_back, R.id.rl_title, R.id.tv_title, R.id.tv_empty})
    @Override
    public void onClick(View view) {
        // Reached both from the ButterKnife bindings and from the listener set on ivBack in
        // onCreate; only the back arrow has an action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
