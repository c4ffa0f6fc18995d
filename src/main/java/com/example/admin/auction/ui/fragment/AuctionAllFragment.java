/*
 * Shows the auctions that the myAuction endpoint returns for a uid with status 0, in a
 * pull-to-refresh list. The capacity field is the window all requests share. onResume and
 * pull-down both fetch items 0 to capacity-1 and replace the rows. Pull-up grows capacity by 10
 * and fetches only the new page of 10, which is appended. Every reply is parsed with Gson: status
 * 0 fills the list, and status 12 repeats the same request with the reply's str as token and saves
 * that str under "jwt" in the "login" preferences.
 */
package com.example.admin.auction.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.AuctionAllAdapter;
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

//全部拍卖
public class AuctionAllFragment extends Fragment {
    /**
     * Sent as the uid query parameter of every request; read from the arguments in onCreateView.
     */
    private int uid;
    private ListView lv;
    private AuctionAllAdapter adapter;
    private PullToRefreshLayout ptrl;
    /**
     * Number of items covered from index 0. It starts at 10, rises by 10 on each load-more up to
     * 100, and drops back by 10 when a load-more fails; refresh and onResume never reset it.
     */
    private int capacity = 10;
    private String jwt;
    /**
     * Rows behind the list view: full reloads clear and refill it, and load-more appends to it.
     */
    private List<MyAuction.ContentBean> list = new ArrayList<>();

    /**
     * Puts uid and jwt into the arguments bundle, which the fragment keeps across recreation.
     * onCreateView reads them with no null check, so instances must be made here.
     */
    public static Fragment getInstance(int uid, String jwt) {
        AuctionAllFragment fragment = new AuctionAllFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putString("jwt", jwt);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_auction_all, container, false);
        uid = getArguments().getInt("uid");
        jwt = getArguments().getString("jwt");
        lv = (ListView) mView.findViewById(R.id.lv);
        // On first creation adapter is still null and the list stays empty until a reply comes.
        // When only the view is rebuilt, the adapter kept in the field from the last reply is
        // attached again.
        lv.setAdapter(adapter);

        ptrl = (PullToRefreshLayout) mView.findViewById(R.id.ptrl);
        ptrl.setAllHeight(10);
        ptrl.setRefreshListener(new BaseRefreshListener() {

            @Override
            public void refresh() {
                // Reloads the whole window: with capacity 30 this asks for startIndex 0 and 30
                // items.
                refreshData(capacity, jwt);

            }

            @Override
            public void loadMore() {
                // Trace: capacity 10 becomes 20, and items 10 to 19 are asked for. The ninth pull
                // reaches 100 and also shows the end toast. Any later pull only stops the spinner
                // and sends no request.
                if (capacity < 100) {
                    capacity = capacity + 10;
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
        // Runs on every return to the screen, so it reloads everything fetched so far, for example
        // 30 items after two load-mores, not just the first page.
        initData(capacity, jwt);
    }

    /**
     * The capacity and jwt parameters hide the fields of the same names, so the status 12 branch
     * below repeats exactly this window with the new token.
     */
    private void initData(int capacity, String jwt) {
        OkHttpUtils.get()
                .url(NetworkApi.myAuction())
                .addParams("uid", String.valueOf(uid))
                .addParams("status", String.valueOf(0))
                .addParams("startIndex", String.valueOf(0))
                .addParams("capacity", String.valueOf(capacity))
                .addHeader("Authorization", jwt == null ? "" : jwt)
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
                        Gson gson = new Gson();
                        MyAuction auction = gson.fromJson(response, MyAuction.class);
                        // Status 0 replaces the rows with the content; a missing content counts as
                        // an empty result. Each success sets a fresh adapter.
                        if (auction.getStatus() == 0) {
                            list.clear();
                            if (auction.getContent() != null) {
                                list.addAll(auction.getContent());
                            }
                            adapter = new AuctionAllAdapter(getActivity(), list);
                            lv.setAdapter(adapter);
                        } else if (auction.getStatus() == 12) {
                            // Status 12: the reply's str is used as the token for an identical
                            // request, then written to the "login" preferences; commit writes it
                            // synchronously on this thread.
                            initData(capacity,auction.getStr());
                            SharedPreferences login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = login.edit();
                            edit.putString("jwt", auction.getStr());
                            edit.commit();
                        }
                    }
                });
    }

    private void refreshData(int capacity, String jwt) {
        OkHttpUtils.get()
                .url(NetworkApi.myAuction())
                .addParams("uid", String.valueOf(uid))
                .addParams("status", String.valueOf(0))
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
                        // Ends the pull-down animation for every reply that gets past the activity
                        // check, whatever its status.
                        ptrl.finishRefresh();
                        Gson gson = new Gson();
                        MyAuction auction = gson.fromJson(response, MyAuction.class);
                        if(auction.getStatus()==0){
                            // The adapter shows the list field, so that load-more appends to it.
                            list.clear();
                            if (auction.getContent() != null) {
                                list.addAll(auction.getContent());
                            }
                            adapter = new AuctionAllAdapter(getActivity(), list);
                            lv.setAdapter(adapter);

                        }else if(auction.getStatus()==12){
                            // Repeats the refresh with the same window it asked for and with the
                            // reply's str as token.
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
     * capacity here is already the grown value, so the page is the last 10 of the window: capacity
     * 40 asks for startIndex 30 and 10 items.
     */
    private void loadMoreData(int capacity, String jwt) {
        OkHttpUtils.get()
                .url(NetworkApi.myAuction())
                .addParams("uid", String.valueOf(uid))
                .addParams("status", String.valueOf(0))
                .addParams("startIndex", String.valueOf(capacity - 10))
                .addParams("capacity", String.valueOf(10))
                .addHeader("Authorization",jwt==null?"":jwt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ptrl.finishLoadMore();
                        // Put back, so that the next pull asks for the same page.
                        AuctionAllFragment.this.capacity -= 10;
                        ToastUtil.showToast(ptrl.getContext(), "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Left before the reply came: nothing to show or store.
                        if (getActivity() == null) {
                            return;
                        }
                        ptrl.finishLoadMore();
                        Gson gson = new Gson();
                        MyAuction auction = gson.fromJson(response, MyAuction.class);
                        if(auction.getStatus()==0){
                            // Appends instead of replacing. A missing content adds nothing, and
                            // the capacity field stays at its advanced value.
                            if (auction.getContent() != null) {
                                list.addAll(auction.getContent());
                            }
                            // adapter is still null if no full load has succeeded yet; otherwise
                            // it is given the list again and redrawn.
                            if (adapter == null) {
                                adapter = new AuctionAllAdapter(getActivity(), list);
                                lv.setAdapter(adapter);
                            } else {
                                adapter.setData(list);
                                adapter.notifyDataSetChanged();
                            }
                        }else if(auction.getStatus()==12){
                            // The capacity parameter keeps the retry on the same page, because
                            // loadMore has already advanced the field.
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
