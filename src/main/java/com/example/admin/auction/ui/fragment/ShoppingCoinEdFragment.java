/*
 * Lists records from NetworkApi.defaultProductList() requested with status 0 for the uid and token
 * given to getInstance. The fragment keeps a window size, capacity, and a row list that three
 * requests share. On each resume initData, and on pull-down refreshData, request the window from
 * index 0 and replace the rows. On pull-up the window grows by ten and loadMoreData appends just
 * that page. A reply with status 12 causes the same request to be resent with the token found in
 * str, which is also stored under "jwt" in the "login" preferences.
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
import com.example.admin.auction.adapter.ShoppingCoinEdAdapter;
import com.example.admin.auction.bean.ShoppingCoinList;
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

public class ShoppingCoinEdFragment extends Fragment {

    private String jwt;
    private int uid;

    private PullToRefreshLayout ptrl;
    private ListView lv;
    /**
     * Rows currently covered, 10 to 50 in steps of ten. Full reloads ask for this many from index
     * 0, and paging reads capacity-10 as the newest page's first index.
     */
    private int capacity=10;
    /**
     * Shared by all three requests: replaced by full reloads, extended by load-more.
     */
    private List<ShoppingCoinList.ContentBean> list=new ArrayList<>();
    private ShoppingCoinEdAdapter adapter;

    /**
     * uid and jwt travel in the arguments bundle, which onCreateView reads with getArguments(), so
     * the fragment is meant to be made here.
     */
    public static Fragment getInstance(int uid, String jwt){
        Fragment fragment=new ShoppingCoinEdFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("uid",uid);
        bundle.putString("jwt",jwt);
        fragment.setArguments(bundle);

        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView=inflater.inflate(R.layout.fragment_auction_all,container,false);
        uid=getArguments().getInt("uid");
        jwt=getArguments().getString("jwt");
        lv = (ListView) mView.findViewById(R.id.lv);
        // Null on the first pass; once a reply has built an adapter, a recreated view gets that
        // adapter back here.
        lv.setAdapter(adapter);
        ptrl = (PullToRefreshLayout) mView.findViewById(R.id.ptrl);
        ptrl.setAllHeight(10);
        ptrl.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Refresh asks for the whole current window, so pages gained through load-more are
                // fetched again, not lost.
                refreshData(capacity,jwt);
            }

            @Override
            public void loadMore() {
                // Example: the first pull raises capacity to 20 and requests ten rows from index
                // 10. The pull that reaches 50 requests from 40 and shows the end-of-list toast.
                // After that a pull only ends the indicator.
                if (capacity<50){
                    capacity+=10;
                    loadMoreData(capacity,jwt);
                    if (capacity==50) ToastUtil.showToast(getContext(),"已经到底了~");
                }
                else ptrl.finishLoadMore();
            }
        });
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on each resume, so every return to the fragment reloads the whole window.
        initData(capacity,jwt);
    }

    private void initData(final int capacity, final String jwt) {
        OkHttpUtils.get().url(NetworkApi.defaultProductList())
                .addParams("uid", String.valueOf(uid))
                .addParams("status",String.valueOf(0))
                .addParams("startIndex",String.valueOf(0))
                .addParams("capacity",String.valueOf(capacity))
                .addHeader("Authorization",jwt==null?"":jwt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // the response may carry a refreshed token, so only its size is logged
                Log.d("TAG", "defaultProductList"+(response==null?0:response.length()));
                ShoppingCoinList auction=new Gson().fromJson(response, ShoppingCoinList.class);
                // Status 0: the list is emptied and refilled; a null content leaves it empty.
                if (auction.getStatus()==0){
                    list.clear();
                    if (auction.getContent()!=null){
                        list.addAll(auction.getContent());
                    }
                    adapter=new ShoppingCoinEdAdapter(getActivity(),list);
                    lv.setAdapter(adapter);
                }
                else if (auction.getStatus()==12){
                    initData(capacity,auction.getStr());
                    SharedPreferences sharedPreferences=getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putString("jwt",auction.getStr());
                    editor.commit();
                }
            }
        });
    }

    /**
     * Same query as initData, except each outcome also stops the pull-down indicator.
     */
    private void refreshData(final int capacity, final String jwt) {
        OkHttpUtils.get().url(NetworkApi.defaultProductList())
                .addParams("uid", String.valueOf(uid))
                .addParams("status",String.valueOf(0))
                .addParams("startIndex",String.valueOf(0))
                .addParams("capacity",String.valueOf(capacity))
                .addHeader("Authorization",jwt==null?"":jwt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ptrl.finishRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                // Stopping the indicator before parsing means it also ends when the status is
                // neither 0 nor 12.
                ptrl.finishRefresh();
                ShoppingCoinList auction=new Gson().fromJson(response, ShoppingCoinList.class);
                if (auction.getStatus()==0){
                    // The adapter shows the list field, so that load-more appends to it.
                    list.clear();
                    if (auction.getContent()!=null){
                        list.addAll(auction.getContent());
                    }
                    adapter=new ShoppingCoinEdAdapter(getActivity(),list);
                    lv.setAdapter(adapter);
                }
                else if (auction.getStatus()==12){
                    refreshData(capacity,auction.getStr());
                    SharedPreferences sharedPreferences=getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putString("jwt",auction.getStr());
                    editor.commit();
                }

            }
        });
    }

    /**
     * capacity arrives already widened by loadMore, so capacity 40 requests ten rows starting at
     * index 30.
     */
    private void loadMoreData(final int capacity, final String jwt) {
        OkHttpUtils.get().url(NetworkApi.defaultProductList())
                .addParams("uid", String.valueOf(uid))
                .addParams("status",String.valueOf(0))
                .addParams("startIndex",String.valueOf(capacity-10))
                .addParams("capacity",String.valueOf(10))
                .addHeader("Authorization",jwt==null?"":jwt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The window was widened before the request; narrowing it again asks for the
                // same page on the next pull.
                ptrl.finishLoadMore();
                ShoppingCoinEdFragment.this.capacity-=10;
            }

            @Override
            public void onResponse(String response, int id) {
                // the response may carry a refreshed token, so only its size is logged
                Log.d("TAG", "defaultProductList"+(response==null?0:response.length()));
                // The loading indicator is stopped before the status is checked, so it ends for
                // any reply.
                ptrl.finishLoadMore();
                ShoppingCoinList auction=new Gson().fromJson(response, ShoppingCoinList.class);
                if (auction.getStatus()==0){
                    // Past the last entries the content may be null: no rows are added.
                    if (auction.getContent()!=null){
                        list.addAll(auction.getContent());
                    }
                    // A new adapter is built only if none exists yet; otherwise the grown list is
                    // passed to setData and the view is redrawn.
                    if (adapter == null) {
                        adapter=new ShoppingCoinEdAdapter(getActivity(),list);
                        lv.setAdapter(adapter);
                    } else {
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }
                }
                else if (auction.getStatus()==12){
                    // Re-requests the same page, since capacity is unchanged, now with the token
                    // from str.
                    loadMoreData(capacity,auction.getStr());
                    SharedPreferences sharedPreferences=getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putString("jwt",auction.getStr());
                    editor.commit();
                }
            }
        });
    }

}
