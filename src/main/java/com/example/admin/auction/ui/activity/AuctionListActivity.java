/*
 * Lists the auction history for one listing and period, paging in blocks of 20 rows up to 200.
 * onResume reads hitShelvesPk and period from the launching Intent, shows a loading dialog and
 * reloads all rows counted by item. Pull-to-refresh does the same reload, while load-more raises
 * item by 20 and fetches only the new block. Both requests post to the same endpoint and parse the
 * reply with Gson into AuctionHistory. They share list as the adapter's backing data, so item and
 * list together describe what is on screen.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.AuctionListAdapter;
import com.example.admin.auction.bean.AuctionHistory;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.util.ToastUtil;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.umeng.message.PushAgent;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AuctionListActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_auction_list)
    ListView lvAuctionList;
    @BindView(R.id.ptrl)
    PullToRefreshLayout ptrl;
    /**
     * A full reload builds a new adapter; load-more reuses the current one and only notifies it of
     * the change.
     */
    private AuctionListAdapter adapter;
    /**
     * Created in onResume; every network callback closes it, so those callbacks depend on onResume
     * having run first.
     */
    private LoadingDialog dialog;
    /**
     * hitShelvesPk and period come from the Intent in onResume and are 0 when the extra is
     * missing.
     */
    private int hitShelvesPk;
    private int period;
    /**
     * Number of rows requested so far. It starts at 20, rises in steps of 20 through load-more,
     * stops at 200, and is the capacity sent on a full reload.
     */
    private int item = 20;
    private List<AuctionHistory.ContentBean> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_list);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        ptrl.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A refresh posts startIndex 0 with capacity item; after two load-mores item is
                // 60, so rows 0 to 59 are requested in one call.
                refreshData(item);
                // This runs as soon as the request is queued, so the refresh indicator stops
                // before the response arrives.
                ptrl.finishRefresh();
            }

            @Override
            public void loadMore() {
                // Once item reaches 200 no request is made, and a pull only ends the load-more
                // indicator.
                if (item < 200) {
                    item += 20;
                    initData(item);
                    // The toast shows on the pull that raises item from 180 to 200, which fetches
                    // rows 180 to 199 as the last block.
                    if (item == 200) {
                        ToastUtil.showToast(AuctionListActivity.this, "已经到底了~");
                    }
                }
                ptrl.finishLoadMore();
            }
        });
    }

    private void refreshData(int item) {
        OkHttpUtils
                .post()
                .url(NetworkApi.auctionHistory())
                .addParams("hitShelvesPk", String.valueOf(hitShelvesPk))
                .addParams("period", String.valueOf(period))
                .addParams("startIndex", String.valueOf(0))
                .addParams("capacity", String.valueOf(item))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.close();
                        ToastUtil.showToast(AuctionListActivity.this, "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.close();
                        AuctionHistory auctionHistory = new Gson().fromJson(response, AuctionHistory.class);
                        // The rows replace those in list, so load-more appends to what is shown.
                        list.clear();
                        list.addAll(auctionHistory.getContent());
                        // initData keeps using the adapter built here and only calls
                        // notifyDataSetChanged on it.
                        adapter = new AuctionListAdapter(AuctionListActivity.this, list);
                        lvAuctionList.setAdapter(adapter);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Intent is read on every resume, so the keys always follow the extras that started
        // this activity.
        Intent intent = getIntent();
        hitShelvesPk = intent.getIntExtra("hitShelvesPk", 0);
        period = intent.getIntExtra("period", 0);
        // A new dialog is shown on each resume and is closed by whichever callback answers first.
        dialog = new LoadingDialog(AuctionListActivity.this);
        dialog.setLoadingText("加载中...")
                .setInterceptBack(false)
                .show();
        // Reloads the rows loaded so far instead of appending the current page again.
        refreshData(item);

    }

    /**
     * Fetches one block of 20 rows ending at item: for item 40 it posts startIndex 20 and capacity
     * 20.
     */
    private void initData(int item) {
        OkHttpUtils
                .post()
                .url(NetworkApi.auctionHistory())
                .addParams("hitShelvesPk", String.valueOf(hitShelvesPk))
                .addParams("period", String.valueOf(period))
                .addParams("startIndex", String.valueOf(item - 20))
                .addParams("capacity", String.valueOf(20))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.close();
                        ToastUtil.showToast(AuctionListActivity.this, "网络连接失败");
                        // the same page is asked for on the next pull
                        AuctionListActivity.this.item -= 20;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.close();

                        Log.d("TAG", "auctionHistory1" + response);

                        AuctionHistory auctionHistory = new Gson().fromJson(response, AuctionHistory.class);
                        List<AuctionHistory.ContentBean> content = auctionHistory.getContent();
                        // Rows are appended to list, which the existing adapter already holds, so
                        // notifyDataSetChanged is enough to show them.
                        for (AuctionHistory.ContentBean history : content){
                            list.add(history);
                        }
                        // adapter is still null only if no full reload has answered yet; in that
                        // case this block creates it.
                        if (adapter == null){
                            adapter = new AuctionListAdapter(AuctionListActivity.this, list);
                            lvAuctionList.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
