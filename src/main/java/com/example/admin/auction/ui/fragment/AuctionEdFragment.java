/*
 * Shows the auctions for the given uid that the myAuction endpoint returns with status 1, in a
 * pull-to-refresh list paged ten rows at a time up to a hundred. The capacity field is the shared
 * page cursor. onResume and the pull-down reload rows 0 to capacity-1 into the list field. A pull
 * at the bottom raises capacity by ten and appends the next window. Every request sends the uid
 * and jwt that getInstance packs into the arguments. A reply with status 12 repeats the same
 * request, using the string that reply carries as the Authorization header.
 */
package com.example.admin.auction.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.AuctionEdAdapter;
import com.example.admin.auction.bean.MyAuction;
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

public class AuctionEdFragment extends Fragment {
    /**
     * Rows loaded so far and the end of the next window. It starts at 10, moves in steps of 10,
     * stops at 100, and drops back by 10 when a load-more request fails.
     */
    private int capacity = 10;
    private int uid;
    private String jwt;
    private AuctionEdAdapter adapter;
    private ListView lv;
    private PullToRefreshLayout ptrl;
    /**
     * Backing rows shared by every adapter this fragment builds. Init and refresh clear and refill
     * it; load-more appends to it.
     */
    private List<MyAuction.ContentBean> list = new ArrayList<>();

    /**
     * The uid and jwt go into the arguments bundle, which onCreateView reads back, so they are
     * restored when the system recreates the fragment.
     */
    public static Fragment getInstance(int uid, String jwt) {
        AuctionEdFragment instance = new AuctionEdFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putString("jwt", jwt);
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_auction_ed, container, false);
        uid = getArguments().getInt("uid");
        jwt = getArguments().getString("jwt");
        lv = (ListView) mView.findViewById(R.id.lv);
        // On the first view the adapter field is still null, so the list stays empty until
        // initData's reply builds one. On a later view the adapter built earlier is attached
        // again.
        lv.setAdapter(adapter);
        ptrl = (PullToRefreshLayout) mView.findViewById(R.id.ptrl);
        ptrl.setAllHeight(10);
        ptrl.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                refreshData(capacity, jwt);
            }

            @Override
            public void loadMore() {
                // Example: capacity 90 becomes 100, the window 90 to 99 is requested and the end
                // toast is shown. The next pull finds 100 and only closes the load-more spinner.
                if (capacity < 100) {
                    capacity += 10;
                    loadMoreData(capacity, jwt);
                    if (capacity == 100) {
                        ToastUtil.showToast(getContext(), "已经到底了~");
                    }
                } else {
                    ptrl.finishLoadMore();
                }
            }
        });
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back here reloads every page pulled so far in one
        // request.
        initData(capacity, jwt);
    }

    /**
     * Same request as refreshData, but made on resume. It closes the load-more spinner rather than
     * the refresh one and does nothing on a network error.
     */
    private void initData(final int capacity, final String jwt) {
        OkHttpUtils.get().url(NetworkApi.myAuction())
                .addParams("uid", String.valueOf(uid))
                .addParams("status", String.valueOf(1))
                .addParams("startIndex", String.valueOf(0))
                .addParams("capacity", String.valueOf(capacity))
                .addHeader("Authorization", jwt==null?"":jwt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ptrl.finishLoadMore();
                        Log.d("TAG", "Myauction" + response);
                        MyAuction auction = new Gson().fromJson(response, MyAuction.class);
                        // Only status 0 changes the rows; any status other than 0 and 12 leaves
                        // the list as it was.
                        if (auction.getStatus() == 0) {
                            list.clear();
                            if (auction.getContent() != null) {
                                list.addAll(auction.getContent());
                            }
                            adapter = new AuctionEdAdapter(getActivity(), list);
                            lv.setAdapter(adapter);
                        } else if (auction.getStatus() == 12) {
                            // Sends the same request again with the reply's string as the
                            // Authorization header. The jwt field keeps its old value, so later
                            // pulls still send that.
                            initData(capacity, auction.getStr());
                        }
                    }
                });
    }

    /**
     * Triggered by the pull-down gesture. It asks for the same window as initData and stops the
     * refresh spinner on either outcome.
     */
    private void refreshData(final int capacity, final String jwt) {
        OkHttpUtils.get().url(NetworkApi.myAuction())
                .addParams("uid", String.valueOf(uid))
                .addParams("status", String.valueOf(1))
                .addParams("startIndex", String.valueOf(0))
                .addParams("capacity", String.valueOf(capacity))
                .addHeader("Authorization", jwt==null?"":jwt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ptrl.finishRefresh();
                        ToastUtil.showToast(ptrl.getContext(), "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ptrl.finishRefresh();
                        MyAuction auction = new Gson().fromJson(response, MyAuction.class);
                        if (auction.getStatus() == 0) {
                            // The adapter shows the list field, so that load-more appends to it.
                            list.clear();
                            if (auction.getContent() != null) {
                                list.addAll(auction.getContent());
                            }
                            adapter = new AuctionEdAdapter(getActivity(), list);
                            lv.setAdapter(adapter);
                        } else if (auction.getStatus() == 12) {
                            refreshData(capacity, auction.getStr());
                        }
                    }
                });
    }

    /**
     * The parameter is the new end of the window and shadows the field. Example: capacity 40 asks
     * for startIndex 30 and 10 rows, which are appended after the 30 already held.
     */
    private void loadMoreData(int capacity, final String jwt) {
        OkHttpUtils.get().url(NetworkApi.myAuction())
                .addParams("uid", String.valueOf(uid))
                .addParams("status", String.valueOf(1))
                .addParams("startIndex", String.valueOf(capacity - 10))
                .addParams("capacity", String.valueOf(10))
                .addHeader("Authorization", jwt==null?"":jwt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ptrl.finishLoadMore();
                        // Put back, so that the next pull asks for the same page.
                        AuctionEdFragment.this.capacity -= 10;
                        ToastUtil.showToast(ptrl.getContext(), "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ptrl.finishLoadMore();
                        MyAuction auction = new Gson().fromJson(response, MyAuction.class);
                        if (auction.getStatus() == 0) {
                            if (auction.getContent() != null) {
                                list.addAll(auction.getContent());
                            }
                            // No adapter exists yet if no init or refresh reply has arrived, so
                            // one is built over list. Otherwise the existing one already wraps
                            // list and only needs a change notice.
                            if (adapter == null) {
                                adapter = new AuctionEdAdapter(getActivity(), list);
                                lv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else if (auction.getStatus() == 12) {
                            // Retries the same window with the reply's string as the token.
                            // Capacity was already advanced by loadMore, so it is left alone here.
                            loadMoreData(capacity,auction.getStr());
                        }
                    }
                });
    }
}
