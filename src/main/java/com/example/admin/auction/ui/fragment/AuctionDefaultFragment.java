/*
 * Shows the auctions that the myAuction endpoint returns for a uid with status 2, in a
 * pull-to-refresh list drawn by AuctionDefaultAdapter. The capacity field sets the window.
 * onResume and pull-down fetch items 0 to capacity-1 and replace the rows. Pull-up adds 10 to
 * capacity, up to 100, and appends the next page of 10. Replies are parsed with Gson: status 0
 * supplies the rows, and status 12 sends the same request again with the reply's str as token and
 * saves it under "jwt" in the "login" preferences.
 */
package com.example.admin.auction.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.AuctionDefaultAdapter;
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

public class AuctionDefaultFragment extends Fragment {

    /**
     * Value of the uid query parameter, taken from the arguments in onCreateView.
     */
    private int uid;
    private ListView lv;
    private AuctionDefaultAdapter adapter;
    private PullToRefreshLayout ptrl;
    /**
     * Items the list covers from index 0. It starts at 10, goes up by 10 per load-more until 100,
     * and back down by 10 when a load-more request fails; reloads do not change it.
     */
    private int capacity = 10;
    private String jwt;
    /**
     * Rows shown by the list view: replaced by full loads, extended by load-more.
     */
    private List<MyAuction.ContentBean> list = new ArrayList<>();

    /**
     * Keeps uid and jwt in the arguments bundle so they outlive recreation. onCreateView reads
     * that bundle unchecked, so create the fragment through this method.
     */
    public static Fragment getInstance(int uid,String jwt) {
        AuctionDefaultFragment fragment = new AuctionDefaultFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putString("jwt",jwt);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_auction_default, container, false);
        uid = getArguments().getInt("uid");
        jwt = getArguments().getString("jwt");

        lv = (ListView) mView.findViewById(R.id.lv);
        // The first time, adapter is null and no rows show until a reply arrives. On a view
        // rebuild, the adapter from the last success is reattached.
        lv.setAdapter(adapter);
        ptrl = (PullToRefreshLayout) mView.findViewById(R.id.ptrl);
        ptrl.setAllHeight(10);
        ptrl.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Refreshes the whole window: capacity 50 requests startIndex 0 and 50 items.
                refreshData(capacity,jwt);
            }

            @Override
            public void loadMore() {
                // Each pull adds 10 before the request: 10 becomes 20, and items 10 to 19 are
                // fetched. The ninth pull hits 100 and shows the end toast, and later pulls only
                // finish the spinner.
                if (capacity < 100) {
                    capacity = capacity + 10;
                    loadMoreData(capacity,jwt);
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
        // Every resume reloads the whole current window, for example 20 items after one load-more.
        initData(capacity,jwt);

    }

    /**
     * Parameters hide the fields of the same names, so the status 12 branch repeats this exact
     * window.
     */
    private void refreshData(int capacity,String jwt) {
        OkHttpUtils.get()
                .url(NetworkApi.myAuction())
                .addParams("uid", String.valueOf(uid))
                .addParams("status", String.valueOf(2))
                .addParams("startIndex", String.valueOf(0))
                .addParams("capacity", String.valueOf(capacity))
                .addHeader("Authorization",jwt==null?"":jwt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ptrl.finishRefresh();
                        ToastUtil.showToast(ptrl.getContext(), "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Left before the reply came: nothing to show or store.
                        if (getActivity() == null) {
                            return;
                        }
                        ptrl.finishRefresh();
                        Gson gson = new Gson();
                        MyAuction auction = gson.fromJson(response, MyAuction.class);
                        // Status 0 swaps in the new rows, treats a missing content as none, and
                        // sets a fresh adapter.
                        if(auction.getStatus()==0){
                            // The adapter shows the list field, so that load-more appends to it.
                            list.clear();
                            if (auction.getContent() != null) {
                                list.addAll(auction.getContent());
                            }
                            adapter = new AuctionDefaultAdapter(getActivity(), list);
                            lv.setAdapter(adapter);
                        }else if (auction.getStatus()==12){
                            // Status 12: the refresh is sent again with the reply's str as token,
                            // and that str is committed under "jwt" in the "login" preferences.
                            refreshData(capacity,auction.getStr());
                            SharedPreferences login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = login.edit();
                            edit.putString("jwt", auction.getStr());
                            edit.commit();

                        }


                    }
                });
    }

    /**
     * Full load started from onResume. No spinner is involved, so neither callback ends one.
     */
    private void initData(int capacity,String jwt) {
        OkHttpUtils.get()
                .url(NetworkApi.myAuction())
                .addParams("uid", String.valueOf(uid))
                .addParams("status", String.valueOf(2))
                .addParams("startIndex", String.valueOf(0))
                .addParams("capacity", String.valueOf(capacity))
                .addHeader("Authorization",jwt==null?"":jwt)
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
                        Log.d("TAG", "myAuction" + response);
                        Gson gson = new Gson();
                        MyAuction auction = gson.fromJson(response, MyAuction.class);
                        // Cleared before the status check, so a status 12 reply leaves the held
                        // list empty until the repeated request returns.
                        list.clear();
                        if (auction.getStatus() == 0) {
                            if (auction.getContent() != null) {
                                list.addAll(auction.getContent());
                            }
                            adapter = new AuctionDefaultAdapter(getActivity(), list);
                            lv.setAdapter(adapter);
                        } else if (auction.getStatus() == 12) {
                            // Repeats this load for the same window, using the reply's str as
                            // token.
                            initData(capacity,auction.getStr());
                            SharedPreferences login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = login.edit();
                            edit.putString("jwt", auction.getStr());
                            edit.commit();

                        }

                    }
                });
    }

    /**
     * loadMore has already raised the field, so capacity 60 asks for startIndex 50 and 10 items.
     */
    private void loadMoreData(int capacity,String jwt) {
        OkHttpUtils.get()
                .url(NetworkApi.myAuction())
                .addParams("uid", String.valueOf(uid))
                .addParams("status", String.valueOf(2))
                .addParams("startIndex", String.valueOf(capacity - 10))
                .addParams("capacity", String.valueOf(10))
                .addHeader("Authorization",jwt==null?"":jwt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ptrl.finishLoadMore();
                        // Put back, so that the next pull asks for the same page.
                        AuctionDefaultFragment.this.capacity -= 10;
                        ToastUtil.showToast(ptrl.getContext(), "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Left before the reply came: nothing to show or store.
                        if (getActivity() == null) {
                            return;
                        }
                        // Ends the load-more spinner for every reply past the activity check,
                        // whatever its status.
                        ptrl.finishLoadMore();
                        Log.d("TAG", "rrrrrrrrrrrrrrrrrrrrr" + response);
                        Gson gson = new Gson();
                        MyAuction auction = gson.fromJson(response, MyAuction.class);
                        if(auction.getStatus()==0){
                            // Adds the page after the current rows; a missing content adds
                            // nothing.
                            if (auction.getContent() != null) {
                                list.addAll(auction.getContent());
                            }
                            // Without an adapter yet, one is created over list. Otherwise the
                            // adapter built over list by a full load is just redrawn.
                            if (adapter == null) {
                                adapter = new AuctionDefaultAdapter(getActivity(), list);
                                lv.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                        }else if(auction.getStatus()==12){
                            // Uses the capacity parameter, so the retry fetches the same page that
                            // loadMore asked for.
                            loadMoreData(capacity,auction.getStr());
                            SharedPreferences login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = login.edit();
                            edit.putString("jwt", auction.getStr());
                            edit.commit();

                        }


                    }
                });
    }
}
