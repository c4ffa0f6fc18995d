/*
 * Shows a list of records fetched from NetworkApi.defaultProductList() with status 1, for the uid
 * and token handed in through getInstance. Three requests share the capacity window and the list
 * field. initData runs on every resume and refreshData on pull-down; both reload from index 0 with
 * the whole window. loadMoreData runs after the window grows by ten and appends only the new page.
 * Each reply is parsed with Gson: status 0 fills the list, and status 12 repeats the same request
 * with the token in the reply's str and saves it under "jwt" in the "login" preferences.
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
import com.example.admin.auction.adapter.ShoppingCoinDefaultAdapter;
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

public class ShoppingCoinDefaultFragment extends Fragment {

    private String jwt;
    private int uid;
    private ListView lv;
    private PullToRefreshLayout ptrl;
    private ShoppingCoinDefaultAdapter adapter;
    /**
     * Number of rows the screen covers, from 10 up to 50 in steps of ten. initData and refreshData
     * request this many from index 0, and loadMoreData takes capacity-10 as the start of the
     * newest page.
     */
    private int capacity=10;
    /**
     * Backing rows for the adapter: initData and refreshData clear and refill it, and loadMoreData
     * appends to it, so it grows page by page.
     */
    private List<ShoppingCoinList.ContentBean> list=new ArrayList<>();

    /**
     * onCreateView reads uid and jwt back through getArguments(), so instances need to be built
     * here for that bundle to exist.
     */
    public static Fragment getInstance(int uid, String jwt){
        Fragment fragment=new ShoppingCoinDefaultFragment();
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
        // The adapter field stays null until a status-0 reply arrives; when the view is recreated,
        // the earlier adapter is attached again.
        lv.setAdapter(adapter);
        ptrl = (PullToRefreshLayout) mView.findViewById(R.id.ptrl);
        ptrl.setAllHeight(10);
        ptrl.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Uses the current window, so rows gained by earlier load-more pulls are fetched
                // again instead of being dropped.
                refreshData(capacity,jwt);
            }

            @Override
            public void loadMore() {
                // Example: capacity 10 becomes 20 and start 10, count 10 is requested. The fourth
                // pull goes from 40 to 50, fetches start 40 and shows the end-of-list toast. Any
                // later pull only stops the loading indicator.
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
        // Runs on each resume, so coming back to the fragment reloads the whole current window.
        initData(capacity,jwt);
    }

    private void initData(final int capacity, final String jwt) {
        OkHttpUtils.get().url(NetworkApi.defaultProductList())
                .addParams("uid", String.valueOf(uid))
                .addParams("status",String.valueOf(1))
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
                // A null content leaves the list empty after the clear.
                if (auction.getStatus()==0){
                    list.clear();
                    if (auction.getContent()!=null){
                        list.addAll(auction.getContent());
                    }
                    adapter=new ShoppingCoinDefaultAdapter(getActivity(),list);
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
    private void refreshData(final int capacity, final String jwt) {
        OkHttpUtils.get().url(NetworkApi.defaultProductList())
                .addParams("uid", String.valueOf(uid))
                .addParams("status",String.valueOf(1))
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

                // The indicator is stopped before parsing, so it also ends when the status is
                // neither 0 nor 12.
                ptrl.finishRefresh();
                ShoppingCoinList auction=new Gson().fromJson(response, ShoppingCoinList.class);
                if (auction.getStatus()==0){
                    // The adapter shows the list field, so that load-more appends to it.
                    list.clear();
                    if (auction.getContent()!=null){
                        list.addAll(auction.getContent());
                    }
                    adapter=new ShoppingCoinDefaultAdapter(getActivity(),list);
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
     * capacity is the window already widened by loadMore. For example, 30 asks for ten rows
     * starting at index 20.
     */
    private void loadMoreData(final int capacity, final String jwt) {
        OkHttpUtils.get().url(NetworkApi.defaultProductList())
                .addParams("uid", String.valueOf(uid))
                .addParams("status",String.valueOf(1))
                .addParams("startIndex",String.valueOf(capacity-10))
                .addParams("capacity",String.valueOf(10))
                .addHeader("Authorization",jwt==null?"":jwt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The window was widened before the request; narrowing it again asks for the
                // same page on the next pull.
                ptrl.finishLoadMore();
                ShoppingCoinDefaultFragment.this.capacity-=10;
            }

            @Override
            public void onResponse(String response, int id) {

                ptrl.finishLoadMore();
                ShoppingCoinList auction=new Gson().fromJson(response, ShoppingCoinList.class);
                if (auction.getStatus()==0){
                    // Past the last entries the content may be null: no rows are added.
                    if (auction.getContent()!=null){
                        list.addAll(auction.getContent());
                    }
                    // A new adapter is built only if no earlier reply made one; otherwise the
                    // grown list is handed to setData and the view redrawn.
                    if (adapter == null) {
                        adapter=new ShoppingCoinDefaultAdapter(getActivity(),list);
                        lv.setAdapter(adapter);
                    } else {
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }
                }
                else if (auction.getStatus()==12){
                    // Passes the same widened capacity, so the same page is requested again with
                    // the new token.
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
