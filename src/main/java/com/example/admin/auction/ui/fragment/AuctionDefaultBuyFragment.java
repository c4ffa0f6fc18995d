/*
 * Lists the entries the defaultBuy endpoint returns for a uid in a pull-to-refresh list, parsed as
 * DefaultBuy replies. Unlike the auction lists, it sends no status parameter, only uid, startIndex
 * and capacity. onResume and pull-down replace the rows with items 0 to capacity-1. Pull-up grows
 * the capacity field by 10, up to 100, and appends the next page of 10. A reply with status 0
 * carries the rows, and status 12 repeats the same request with the reply's str as token, which is
 * also stored as "jwt" in the "login" preferences.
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
import com.example.admin.auction.adapter.AuctionDefaultBuyAdapter;
import com.example.admin.auction.bean.DefaultBuy;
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

public class AuctionDefaultBuyFragment extends Fragment {

    /**
     * Sent as the uid query parameter; read from the arguments in onCreateView.
     */
    private int uid;
    private ListView lv;
    private AuctionDefaultBuyAdapter adapter;
    private PullToRefreshLayout ptrl;
    /**
     * Size of the window counted from index 0. It starts at 10, grows by 10 per load-more to at
     * most 100, and is taken back by 10 when a load-more fails; reloads leave it as it is.
     */
    private int capacity = 10;
    private String jwt;
    /**
     * Rows shown by the list: full reloads empty and refill it, and load-more adds to its end.
     */
    private List<DefaultBuy.ContentBean> list = new ArrayList<>();

    /**
     * Stores uid and jwt in the arguments, which survive recreation. onCreateView reads them
     * without a null check, so the fragment must be built here.
     */
    public static Fragment getInstance(int uid,String jwt) {
        AuctionDefaultBuyFragment fragment = new AuctionDefaultBuyFragment();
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
        // adapter is null the first time, so the list starts empty. After a view rebuild, the
        // adapter from the last successful reply is attached again.
        lv.setAdapter(adapter);
        ptrl = (PullToRefreshLayout) mView.findViewById(R.id.ptrl);
        ptrl.setAllHeight(10);
        ptrl.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Asks for the full window again: capacity 20 gives startIndex 0 and 20 items.
                refreshData(capacity,jwt);
            }

            @Override
            public void loadMore() {
                // Example: the first pull sets capacity to 20 and requests items 10 to 19.
                // Reaching 100 on the ninth pull shows the end toast, and pulls after that just
                // close the spinner without a request.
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
        // Reloads on every resume with the current window, so 40 items come back after three
        // load-mores.
        initData(capacity,jwt);
    }

    /**
     * The parameters hide the capacity and jwt fields, so the retry below asks for the same
     * window.
     */
    private void refreshData(int capacity,String jwt) {
        OkHttpUtils.get()
                .url(NetworkApi.defaultBuy())
                .addParams("uid", String.valueOf(uid))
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
                        Log.d("TAG", "defaultBuy" + response);
                        ptrl.finishRefresh();
                        Gson gson = new Gson();
                        DefaultBuy defaultBuy = gson.fromJson(response, DefaultBuy.class);
                        // Only status 0 replaces the rows, and a missing content is treated as no
                        // rows. A new adapter is set each time.
                        if(defaultBuy.getStatus()==0){
                            // The adapter shows the list field, so that load-more appends to it.
                            list.clear();
                            if (defaultBuy.getContent() != null) {
                                list.addAll(defaultBuy.getContent());
                            }
                            adapter = new AuctionDefaultBuyAdapter(getActivity(), list);
                            lv.setAdapter(adapter);

                        }else if(defaultBuy.getStatus()==12){
                            // Status 12: the same refresh is sent again with the reply's str as
                            // token, and the str is saved under "jwt"; commit blocks until it is
                            // written.
                            refreshData(capacity,defaultBuy.getStr());
                            SharedPreferences login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = login.edit();
                            edit.putString("jwt", defaultBuy.getStr());
                            edit.commit();

                        }

                    }
                });
    }

    /**
     * Same window request as refreshData, but it is started by onResume rather than by a pull, so
     * no spinner is touched.
     */
    private void initData(int capacity,String jwt) {
        OkHttpUtils.get()
                .url(NetworkApi.defaultBuy())
                .addParams("uid", String.valueOf(uid))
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
                        Log.d("TAG", "defaultBuy" + response);
                        Gson gson = new Gson();
                        DefaultBuy defaultBuy = gson.fromJson(response, DefaultBuy.class);
                        // Emptied before the status is checked, so a status 12 reply leaves the
                        // held list empty until the repeated request answers.
                        list.clear();
                        if(defaultBuy.getStatus()==0){
                            if (defaultBuy.getContent() != null) {
                                list.addAll(defaultBuy.getContent());
                            }
                            adapter = new AuctionDefaultBuyAdapter(getActivity(), list);
                            lv.setAdapter(adapter);
                        }else if(defaultBuy.getStatus()==12){
                            // Repeats this load with the same capacity and with the reply's str as
                            // token.
                            initData(capacity,defaultBuy.getStr());
                            SharedPreferences login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = login.edit();
                            edit.putString("jwt", defaultBuy.getStr());
                            edit.commit();

                        }

                    }
                });
    }

    /**
     * Called after loadMore has already raised the field, so capacity 30 asks for startIndex 20
     * and 10 items.
     */
    private void loadMoreData(int capacity,String jwt) {
        OkHttpUtils.get()
                .url(NetworkApi.defaultBuy())
                .addParams("uid", String.valueOf(uid))
                .addParams("startIndex", String.valueOf(capacity - 10))
                .addParams("capacity", String.valueOf(10))
                .addHeader("Authorization",jwt==null?"":jwt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ptrl.finishLoadMore();
                        // Put back, so that the next pull asks for the same page.
                        AuctionDefaultBuyFragment.this.capacity -= 10;
                        ToastUtil.showToast(ptrl.getContext(), "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Left before the reply came: nothing to show or store.
                        if (getActivity() == null) {
                            return;
                        }
                        Log.d("TAG", "defaultBuy" + response);
                        // Closes the load-more spinner for any handled reply, whatever its status.
                        ptrl.finishLoadMore();
                        Gson gson = new Gson();
                        DefaultBuy defaultBuy = gson.fromJson(response, DefaultBuy.class);

                        if(defaultBuy.getStatus()==0){

                            // New rows go after the existing ones; a missing content adds none.
                            if (defaultBuy.getContent() != null) {
                                list.addAll(defaultBuy.getContent());
                            }
                            // With no adapter yet, one is built over list and set. Otherwise the
                            // adapter that initData or refreshData built over list is just
                            // redrawn.
                            if (adapter == null) {
                                adapter = new AuctionDefaultBuyAdapter(getActivity(), list);
                                lv.setAdapter(adapter);
                            }else {
                                adapter.notifyDataSetChanged();
                            }

                        }
                        else if(defaultBuy.getStatus()==12){
                            // The capacity parameter, not the already-raised field, keeps the
                            // retry on the page that was asked for.
                            loadMoreData(capacity,defaultBuy.getStr());
                            SharedPreferences login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = login.edit();
                            edit.putString("jwt", defaultBuy.getStr());
                            edit.commit();

                        }



                    }
                });
    }
}
