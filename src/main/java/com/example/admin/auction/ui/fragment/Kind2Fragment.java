/*
 * Shows the logged-in user's favourites from the mjbFavourite endpoint, sending uid as a parameter
 * and the stored jwt as the Authorization header. The same request is sent from three places: each
 * onResume, a pull-to-refresh and a load-more. Every reply clears and refills the shared list,
 * then creates the adapter on first use or notifies it. Creating the view also checks the stored
 * login and opens LoginActivity when uid is 0. The refresh and load-more callbacks stop their pull
 * indicators on error and on any reply that arrives while the fragment is attached.
 */
package com.example.admin.auction.ui.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.example.admin.auction.adapter.KindAuction2Adapter;
import com.example.admin.auction.bean.ProductKind;
import com.example.admin.auction.bean.ProductList;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.ui.activity.LoginActivity;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Kind2Fragment extends Fragment implements View.OnClickListener {
    private View mView;
    private ProductKind productKind;
    private ListView lv;
    private PullToRefreshLayout ptrl;
    private KindAuction2Adapter adapter;
    /**
     * Load-more counter: each accepted load-more adds 10, and loadMoreData only sends while the
     * counter is at most 100, so starting at 10 it allows ten load-more requests and ends at 110.
     */
    private int capacity=10;
    /**
     * Only cleared and refilled, never replaced, and the adapter is built from this same object,
     * so each reply edits it in place before calling notifyDataSetChanged.
     */
    private List<ProductList.ContentBean> list=new ArrayList<>();
    private int uid;
    /**
     * Null when no token is stored; the requests then send an empty Authorization header.
     */
    private String jwt;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_kind2, container, false);
        Log.d("TAG", "KindFragmentonCreateView");

        lv = (ListView) mView.findViewById(R.id.lv);

        ptrl = (PullToRefreshLayout) mView.findViewById(R.id.ptrl);

        // Pull-down runs refreshData and pull-up runs loadMoreData; each must end with
        // finishRefresh or finishLoadMore to stop its indicator.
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

        // uid and jwt are read here for the login check and again on every resume.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid",0);
        jwt = sharedPreferences.getString("jwt",null);
        // With no stored login, LoginActivity opens but the view is still returned; onResume
        // rereads uid when the user comes back.
        if(uid==0){
            Intent intent2=new Intent(getActivity(),LoginActivity.class);
            startActivity(intent2);
        }
        return mView;
    }

    /**
     * Pull-down refresh: sends the favourites request again with the current uid and jwt.
     */
    private void refreshData() {
        OkHttpUtils.get()
                .url(NetworkApi.mjbFavourite())
                .addParams("uid", String.valueOf(uid))
                .addHeader("Authorization",jwt==null?"":jwt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request still stops the refresh indicator and leaves the list
                        // as it was.
                        ptrl.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Left before the reply came: nothing to show or store.
                        if (getActivity() == null) {
                            return;
                        }
                        ptrl.finishRefresh();
                        Log.d("TAG", "productListUrl:" + response);
                        // Gson maps the whole body to ProductList; a getStatus of 0 marks a usable
                        // content list.
                        ProductList productList = new Gson().fromJson(response, ProductList.class);
                        // The list is emptied before the status check, so a nonzero status leaves
                        // the screen empty whether the adapter is new or notified.
                        list.clear();
                        if(productList.getStatus()==0) {
                            list.addAll(productList.getContent());
                        }
                        // No adapter yet if no resume reload has succeeded.
                        if(adapter==null){
                            adapter=new KindAuction2Adapter(getActivity(),list);
                            lv.setAdapter(adapter);
                        }else {
                            adapter.notifyDataSetChanged();//刷新数据
                        }

                    }
                });
    }

    /**
     * Pull-up handler: counts capacity toward its limit and, while under it, sends the same
     * favourites request as refreshData.
     */
    private void loadMoreData() {
        if(capacity<=100) {
            // Raised before the request is sent, so a request that fails still counts.
            capacity += 10;
            OkHttpUtils.get()
                    .url(NetworkApi.mjbFavourite())
                    .addParams("uid", String.valueOf(uid))
                    .addHeader("Authorization",jwt==null?"":jwt)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ptrl.finishLoadMore();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Left before the reply came: nothing to show or store.
                            if (getActivity() == null) {
                                return;
                            }
                            Log.d("TAG", "productListUrl:" + response);
                            ptrl.finishLoadMore();

                            ProductList productList = new Gson().fromJson(response, ProductList.class);
                            // A nonzero status keeps the current rows, unlike refreshData, which
                            // clears first.
                            if(productList.getStatus()==0) {
                                // mjbFavourite answers the whole list, so it replaces the rows.
                                list.clear();
                                list.addAll(productList.getContent());
                            }
                            if(adapter==null){
                                adapter=new KindAuction2Adapter(getActivity(),list);
                                lv.setAdapter(adapter);
                            }else {
                                adapter.notifyDataSetChanged();//刷新数据
                            }
                        }
                    });
        }else {
            // Past the limit no request is sent; the indicator is still stopped so the pull-up
            // gesture ends.
            ptrl.finishLoadMore();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A login made since the view was created takes effect here.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid",0);
        jwt = sharedPreferences.getString("jwt",null);
        // Reloads on every resume without touching the pull indicators; onError keeps the previous
        // rows.
        OkHttpUtils.get()
                .url(NetworkApi.mjbFavourite())
                .addParams("uid", String.valueOf(uid))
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
                        Log.d("TAG", "productListUrlcollect:" + response);
                        ProductList productList = new Gson().fromJson(response, ProductList.class);
                        list.clear();

                        if(productList.getStatus()==0) {
                            list.addAll(productList.getContent());
                            // The adapter is created on the first status-0 response, so it does
                            // not exist before that.
                            if(adapter==null){
                                adapter=new KindAuction2Adapter(getActivity(),list);
                                lv.setAdapter(adapter);
                            }else {
                                adapter.notifyDataSetChanged();//刷新数据
                            }
                        }else if(adapter!=null){
                            // A nonzero status shows the cleared list.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
