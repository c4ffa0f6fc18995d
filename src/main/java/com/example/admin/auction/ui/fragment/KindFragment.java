/*
 * Shows auction items by category in a pull-to-refresh list, with eleven radio tabs on top and a
 * repeating poll that keeps the time left and the prices of the visible rows current. onCreateView
 * fetches the categories, labels and enables the tabs from them, and loads tab 0. The
 * checked-change listener set in onResume reloads a tab from index 0 when it is picked, and the
 * pull gestures go to refreshData or loadMoreData for whichever tab the tag field names. Every
 * answer lands in the one shared list, and the first one shown creates adapter1 and starts update,
 * which then reschedules itself every 1500 ms against that same list. Each list callback compares
 * tag with the tab it was sent for and drops a stale answer, while the per-tab capacity counters
 * carry how far each tab has been paged across switches.
 */
package com.example.admin.auction.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.KindAuctionAdapter;
import com.example.admin.auction.bean.ProductKind;
import com.example.admin.auction.bean.ProductList;
import com.example.admin.auction.net.NetworkApi;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One instance serves all eleven tabs. The selected tab is tracked in tag, and its rows live in
 * list, which is refilled in place rather than swapped, so the adapter and the polling chain keep
 * seeing the same object.
 */
public class KindFragment extends Fragment implements View.OnClickListener {
    private View mView;
    /**
     * Category list from the first request, and null until its answer arrives. The branches for
     * tabs 2 to 10 in the tab listener, refreshData and loadMoreData read the category pk from its
     * content at the tab's index whenever they build a request.
     */
    private ProductKind productKind;
    /**
     * The tabs are its children in order. onCreateView labels them by child index, and the
     * listener in onResume tells them apart by the ids rb_0 to rb_10, so the child order in the
     * layout has to match the id numbering for a label and its request to refer to the same
     * category.
     */
    private RadioGroup rgKind;
    /**
     * The poll reads this field on every tick, both for the visible range and for the child views.
     * When the view is recreated, the running chain therefore follows the new ListView.
     */
    private ListView lv1;
    /**
     * Each refresh and load-more path ends its gesture through this layout with finishRefresh or
     * finishLoadMore, on success, on failure and on a dropped answer alike.
     */
    private PullToRefreshLayout ptrl;
    /**
     * Made once, by whichever list answer is shown first, and then kept across tab switches and
     * recreated views. It is built on list itself, so later loaders only change list and call
     * notifyDataSetChanged.
     */
    private KindAuctionAdapter adapter1;
    /**
     * The only backing list, shared by every tab. Loaders clear and refill it or append to it, and
     * never assign a new list to the field, because adapter1 and the update chain hold this same
     * reference.
     */
    private List<ProductList.ContentBean> list=new ArrayList<>();
    /**
     * Id read from the login preferences in onCreateView, 0 when none is stored, and sent as uid
     * with every list request.
     */
    private int uid;
    /**
     * Count of items requested so far, one counter per tab from 0 to 10. A tab click and
     * refreshData ask for this many from index 0, and loadMoreData pages on from it.
     */
    private int capacity0 = 10;
    private int capacity1 = 10;
    private int capacity2 = 10;
    private int capacity3 = 10;
    private int capacity4 = 10;
    private int capacity5 = 10;
    private int capacity6 = 10;
    private int capacity7 = 10;
    private int capacity8 = 10;
    private int capacity9 = 10;
    /**
     * No counter goes past 210: loadMoreData raises one by 10 only while it is at most 200, and
     * lowers it by 10 again when that request fails.
     */
    private int capacity10 = 10;
    /**
     * Index of the selected tab, from 0 to 10. It is read when a pull gesture fires, so a refresh
     * or load more acts on whichever tab is selected at that moment. A list answer for a tab that
     * is no longer selected is dropped.
     */
    private int tag=0;


    /**
     * Builds the view, wires the pull gestures, reads the user id and starts the category request.
     * The list for tab 0 is requested only from inside that request's answer, and only when it has
     * status 0 and at least one category, because the tab labels come from it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the view is returned for the fragment manager to
        // attach rather than being added to container here.
        mView =inflater.inflate(R.layout.fragment_kind,container,false);
        rgKind=(RadioGroup) mView.findViewById(R.id.rg_kind);
        lv1=(ListView)mView.findViewById(R.id.lv1);
        // adapter1 is null the first time; a recreated view gets the adapter that holds the rows.
        lv1.setAdapter(adapter1);
        ptrl=(PullToRefreshLayout)mView.findViewById(R.id.ptrl);
        ptrl.setAllHeight(10);
        // One listener serves the whole view. refreshData and loadMoreData end the gesture
        // themselves through ptrl when their request finishes, or, for load more, at once when the
        // cap is reached.
        ptrl.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                refreshData(tag);
            }

            @Override
            public void loadMore() {
                loadMoreData(tag);
            }
        });
        // Read on every onCreateView, so a uid saved since the view was last built is picked up
        // when it is built again.
        SharedPreferences preferences= getActivity().getSharedPreferences("login",Context.MODE_PRIVATE);
        uid=preferences.getInt("uid",0);
        //获取商品种类
        OkHttpUtils.get().url(NetworkApi.productKind()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            // Every onCreateView sends its own category request, so a recreated view relabels its
            // tabs and reloads tab 0 when this answer arrives.
            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG","productKind"+response);
                productKind=new Gson().fromJson(response,ProductKind.class);
                if(productKind.getStatus()==0){
                    // A non-zero status or an empty category list leaves the tabs as laid out and
                    // skips the first load, so nothing appears until a tab is picked or the list
                    // is pulled.
                    if(productKind.getContent().size()!=0) {
                        //给单选按钮添加名字
                        for (int i = 0; i < productKind.getContent().size(); i++) {
                            // Assumes the group has a RadioButton child for every category index,
                            // with child i getting the name of category i. Tabs 0 and 1 take their
                            // labels from entries 0 and 1, even though their list requests send
                            // category 0. Tabs 2 to 10 are disabled in the layout until their
                            // category is here, as their requests read it.
                            RadioButton rbChild = (RadioButton) rgKind.getChildAt(i);
                            rbChild.setText(productKind.getContent().get(i).getCategory_name());
                            rbChild.setEnabled(true);
                        }
                        //默认选择第一个
                        rgKind.check(R.id.rb_0);
                        //请求给item添加数据

                        OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                                .addParams("capacity", String.valueOf(capacity0))
                                .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                                .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                                .addParams("category", String.valueOf(0))
                                .build()
                                .execute(new StringCallback() {

                                    // A failed first load leaves list empty and adapter1 unmade.
                                    // The next tab answer, refresh or load more that gets shown
                                    // makes the adapter then.
                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        // Another tab was picked meanwhile: its list stays.
                                        if (tag != 0) {
                                            return;
                                        }
                                        ProductList productList = new Gson().fromJson(response, ProductList.class);
                                        // Cleared even when the status is non-zero, so an error
                                        // answer shows an empty list rather than leaving the old
                                        // rows.
                                        list.clear();
                                        if (productList.getStatus() == 0) {
                                            list.addAll(productList.getContent());
                                            for(ProductList.ContentBean contentBean:list){
                                                // Worked example: a row arriving with 25000 ms left
                                                // is shown with 5000, while one with 20000 or less
                                                // keeps its value. Either way, the first poll answer
                                                // that matches the row replaces the time with the
                                                // server's.
                                                if(contentBean.getLeftMillisecond()>20000){
                                                    contentBean.setLeftMillisecond(5000);
                                                }
                                            }
                                        }
                                        //设置适配器
                                        // The adapter, and with it the polling chain, is made
                                        // only once, whichever of this answer and rb_0's comes
                                        // first. The chain starts right after setAdapter. At
                                        // that point the ListView has no laid-out children, so
                                        // its last visible position is below the first, the loop
                                        // in update does not run, and the first poll carries no
                                        // pks. The rows are picked up on a following tick once
                                        // they are drawn.
                                        showList();
                                    }
                                });

                    }

                }
            }
        });
        // Returned before any answer arrives; the labels, the first list and the adapter all come
        // later from the callbacks.
        return mView;
    }

    /**
     * The listener is set here, so a checked change before the first resume loads nothing. Each
     * resume sets a fresh listener in place of the previous one, as a RadioGroup keeps only one.
     */
    @Override
    public void onResume() {
        super.onResume();
        rgKind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                Log.d("TAG","onCheckedChanged"+i);
                // i is the id of the newly checked button. RadioGroup calls this only when the
                // checked id changes, so picking the tab that is already selected does not reload
                // it; the pull gestures do that instead.
                if(i==R.id.rb_0){
                    // Set before the request is sent, so this tab's answer passes the tag check in
                    // its callback and any answer still due for the tab just left is dropped.
                    tag=0;
                    //请求给item添加数据
                    OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                            .addParams("capacity", String.valueOf(capacity0))
                            .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                            .addParams("type", String.valueOf(tag))//参数：区分是精品还是全部 0：全部 1：精品
                            .addParams("category", String.valueOf(tag))
                            .build()
                            .execute(new StringCallback() {

                                // On failure tag has already moved, so the rows of the tab left
                                // behind stay on screen under this tab until a pull or another
                                // click loads again.
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // Left before the reply came: nothing to show or store.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // Compared with this branch's own number, because by the time
                                    // the answer arrives the field may name another tab.
                                    if (tag != 0) {
                                        return;
                                    }
                                    ProductList productList = new Gson().fromJson(response, ProductList.class);
                                    // Cleared in place so that the adapter and the poll see the
                                    // new rows through the same object.
                                    list.clear();
                                    if (productList.getStatus() == 0) {
                                        list.addAll(productList.getContent());
                                        for(ProductList.ContentBean contentBean:list){
                                            if(contentBean.getLeftMillisecond()>20000){
                                                contentBean.setLeftMillisecond(5000);
                                            }
                                        }
                                    }
                                    //设置适配器
                                    if (adapter1 == null) {
                                        adapter1 = new KindAuctionAdapter(getActivity(), list);
                                        lv1.setAdapter(adapter1);
                                        update(list);
                                    } else {
                                        // The adapter reads list directly, so a notify is enough
                                        // for it to draw the replaced rows.
                                        adapter1.notifyDataSetChanged();
                                    }
                                }
                            });
                }else if(i==R.id.rb_1){
                    // The type parameter comes from tag, so it is 1 here, with category 0. By the
                    // parameter's own note this asks for the featured set, and this is the only
                    // tab whose click sends type 1.
                    tag=1;
                    OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                            .addParams("capacity", String.valueOf(capacity1))
                            .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                            .addParams("type", String.valueOf(tag))//参数：区分是精品还是全部 0：全部 1：精品
                            .addParams("category", String.valueOf(0))
                            .build()
                            .execute(new StringCallback() {

                                // A failed tab request is neither reported nor retried; as with
                                // tab 0, the previous rows stay.
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // Left before the reply came: nothing to show or store.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // Checked before logging and parsing, so an answer for a tab
                                    // already left is neither logged nor shown.
                                    if (tag != 1) {
                                        return;
                                    }
                                    Log.d("TAG","productListUrl"+response);
                                    ProductList productList = new Gson().fromJson(response, ProductList.class);
                                    list.clear();
                                    // The adapter block below sits outside this status check, so
                                    // a non-zero status leaves the cleared list and the screen
                                    // shows no rows.
                                    if (productList.getStatus() == 0) {
                                        list.addAll(productList.getContent());
                                        for(ProductList.ContentBean contentBean:list){
                                            if(contentBean.getLeftMillisecond()>20000){
                                                contentBean.setLeftMillisecond(5000);
                                            }
                                        }
                                    }
                                    //设置适配器
                                    if (adapter1 == null) {
                                        adapter1 = new KindAuctionAdapter(getActivity(), list);
                                        lv1.setAdapter(adapter1);
                                        update(list);
                                    } else {
                                        adapter1.notifyDataSetChanged();
                                    }

                                }
                            });
                }else if(i==R.id.rb_2){
                    // From this tab on, the category pk is read from productKind at index tag. The
                    // tab is enabled only once the categories have loaded with at least tag+1
                    // entries, matching the labels set by the same index in onCreateView.
                    tag=2;
                    //请求给item添加数据
                    OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                            .addParams("capacity", String.valueOf(capacity2))
                            .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                            .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                            .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                            .build()
                            .execute(new StringCallback() {

                                // A failure here leaves capacity2 untouched: tab clicks never
                                // change the counters, only load more does.
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // Left before the reply came: nothing to show or store.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // Example: picking tab 2 and then tab 3 before this answer
                                    // arrives leaves tag at 3. This answer stops here, and only
                                    // tab 3's answer fills the list, whichever of the two arrives
                                    // first.
                                    if (tag != 2) {
                                        return;
                                    }
                                    ProductList productList = new Gson().fromJson(response, ProductList.class);
                                    list.clear();
                                    if (productList.getStatus() == 0) {
                                        list.addAll(productList.getContent());
                                        for(ProductList.ContentBean contentBean:list){
                                            if(contentBean.getLeftMillisecond()>20000){
                                                contentBean.setLeftMillisecond(5000);
                                            }
                                        }
                                    }
                                    //设置适配器
                                    if (adapter1 == null) {
                                        // Reached when tab 2 is the first list to arrive, for
                                        // instance when it is picked before tab 0's first answer
                                        // has come back; the adapter is then built on tab 2's
                                        // rows.
                                        adapter1 = new KindAuctionAdapter(getActivity(), list);
                                        lv1.setAdapter(adapter1);
                                        update(list);
                                    } else {
                                        adapter1.notifyDataSetChanged();
                                    }
                                }
                            });
                }else if(i==R.id.rb_3){
                    // capacity3 keeps its value from earlier load-more pulls on this tab, so
                    // coming back reloads every page at once. After two pulls it is 30, and the
                    // click asks for 30 items from index 0.
                    tag=3;
                    //请求给item添加数据
                    OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                            .addParams("capacity", String.valueOf(capacity3))
                            .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                            .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                            .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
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
                                    if (tag != 3) {
                                        return;
                                    }
                                    ProductList productList = new Gson().fromJson(response, ProductList.class);
                                    list.clear();
                                    if (productList.getStatus() == 0) {
                                        list.addAll(productList.getContent());
                                        for(ProductList.ContentBean contentBean:list){
                                            if(contentBean.getLeftMillisecond()>20000){
                                                contentBean.setLeftMillisecond(5000);
                                            }
                                        }
                                    }
                                    //设置适配器
                                    if (adapter1 == null) {
                                        adapter1 = new KindAuctionAdapter(getActivity(), list);
                                        lv1.setAdapter(adapter1);
                                        update(list);
                                    } else {
                                        adapter1.notifyDataSetChanged();
                                    }
                                }
                            });
                }else if(i==R.id.rb_4){
                    // From tab 2 on, type is always sent as 0; only tab 1 asks for type 1.
                    tag=4;
                    //请求给item添加数据
                    OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                            .addParams("capacity", String.valueOf(capacity4))
                            .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                            .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                            .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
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
                                    // Answers can arrive in any order. Only the one for the tab
                                    // selected at arrival time gets past this check, whatever tabs
                                    // were picked in between.
                                    if (tag != 4) {
                                        return;
                                    }
                                    ProductList productList = new Gson().fromJson(response, ProductList.class);
                                    list.clear();
                                    if (productList.getStatus() == 0) {
                                        list.addAll(productList.getContent());
                                        for(ProductList.ContentBean contentBean:list){
                                            if(contentBean.getLeftMillisecond()>20000){
                                                // A row at exactly 20000 ms passes unchanged here,
                                                // whereas the load-more loop uses >= and would set
                                                // it to 5000.
                                                contentBean.setLeftMillisecond(5000);
                                            }
                                        }
                                    }
                                    //设置适配器
                                    if (adapter1 == null) {
                                        adapter1 = new KindAuctionAdapter(getActivity(), list);
                                        lv1.setAdapter(adapter1);
                                        update(list);
                                    } else {
                                        adapter1.notifyDataSetChanged();
                                    }
                                }
                            });
                }else if(i==R.id.rb_5){
                    // The category sent is the pk of category entry 5, not the tab number; only
                    // tabs 0 and 1 send a literal category.
                    tag=5;
                    //请求给item添加数据
                    OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                            .addParams("capacity", String.valueOf(capacity5))
                            .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                            .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                            .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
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
                                    if (tag != 5) {
                                        return;
                                    }
                                    ProductList productList = new Gson().fromJson(response, ProductList.class);
                                    list.clear();
                                    if (productList.getStatus() == 0) {
                                        list.addAll(productList.getContent());
                                        for(ProductList.ContentBean contentBean:list){
                                            if(contentBean.getLeftMillisecond()>20000){
                                                contentBean.setLeftMillisecond(5000);
                                            }
                                        }
                                    }
                                    //设置适配器
                                    if (adapter1 == null) {
                                        adapter1 = new KindAuctionAdapter(getActivity(), list);
                                        lv1.setAdapter(adapter1);
                                        update(list);
                                    } else {
                                        adapter1.notifyDataSetChanged();
                                    }
                                }
                            });
                }else if(i==R.id.rb_6){
                    // Tab 6 sends the pk at index 6 with capacity6 as the count, which is 10 if
                    // the tab has never been paged.
                    tag=6;
                    //请求给item添加数据
                    OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                            .addParams("capacity", String.valueOf(capacity6))
                            .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                            .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                            .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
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
                                    // This check comes after the activity check, so an answer that
                                    // arrives after the fragment is detached stops first, even if
                                    // its tab is still selected.
                                    if (tag != 6) {
                                        return;
                                    }
                                    ProductList productList = new Gson().fromJson(response, ProductList.class);
                                    list.clear();
                                    if (productList.getStatus() == 0) {
                                        list.addAll(productList.getContent());
                                        for(ProductList.ContentBean contentBean:list){
                                            if(contentBean.getLeftMillisecond()>20000){
                                                contentBean.setLeftMillisecond(5000);
                                            }
                                        }
                                    }
                                    //设置适配器
                                    if (adapter1 == null) {
                                        adapter1 = new KindAuctionAdapter(getActivity(), list);
                                        lv1.setAdapter(adapter1);
                                        update(list);
                                    } else {
                                        adapter1.notifyDataSetChanged();
                                    }
                                }
                            });
                }else if(i==R.id.rb_7){
                    // Every switch to a tab sends a fresh request, and none of a tab's earlier
                    // rows are kept, because list holds only one tab's rows at a time.
                    tag=7;
                    //请求给item添加数据
                    OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                            .addParams("capacity", String.valueOf(capacity7))
                            .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                            .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                            .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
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
                                    if (tag != 7) {
                                        return;
                                    }
                                    ProductList productList = new Gson().fromJson(response, ProductList.class);
                                    list.clear();
                                    if (productList.getStatus() == 0) {
                                        list.addAll(productList.getContent());
                                        for(ProductList.ContentBean contentBean:list){
                                            if(contentBean.getLeftMillisecond()>20000){
                                                // The clamp runs only over this answer's rows, which
                                                // after the clear above make up all of list.
                                                contentBean.setLeftMillisecond(5000);
                                            }
                                        }
                                    }
                                    //设置适配器
                                    if (adapter1 == null) {
                                        adapter1 = new KindAuctionAdapter(getActivity(), list);
                                        lv1.setAdapter(adapter1);
                                        update(list);
                                    } else {
                                        adapter1.notifyDataSetChanged();
                                    }
                                }
                            });
                }else if(i==R.id.rb_8){
                    tag=8;
                    //请求给item添加数据
                    OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                            .addParams("capacity", String.valueOf(capacity8))
                            .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                            .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                            .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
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
                                    // A dropped answer leaves list and adapter untouched; nothing
                                    // else in this callback runs.
                                    if (tag != 8) {
                                        return;
                                    }
                                    ProductList productList = new Gson().fromJson(response, ProductList.class);
                                    list.clear();
                                    if (productList.getStatus() == 0) {
                                        list.addAll(productList.getContent());
                                        for(ProductList.ContentBean contentBean:list){
                                            if(contentBean.getLeftMillisecond()>20000){
                                                // setLeftMillisecond changes the parsed row object
                                                // held in list itself, so the adapter shows the
                                                // clamped time.
                                                contentBean.setLeftMillisecond(5000);
                                            }
                                        }
                                    }
                                    //设置适配器
                                    if (adapter1 == null) {
                                        adapter1 = new KindAuctionAdapter(getActivity(), list);
                                        lv1.setAdapter(adapter1);
                                        update(list);
                                    } else {
                                        adapter1.notifyDataSetChanged();
                                    }
                                }
                            });
                }else if(i==R.id.rb_9){
                    tag=9;
                    //请求给item添加数据
                    OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                            .addParams("capacity", String.valueOf(capacity9))
                            .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                            .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                            .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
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
                                    if (tag != 9) {
                                        return;
                                    }
                                    ProductList productList = new Gson().fromJson(response, ProductList.class);
                                    list.clear();
                                    if (productList.getStatus() == 0) {
                                        list.addAll(productList.getContent());
                                        for(ProductList.ContentBean contentBean:list){
                                            if(contentBean.getLeftMillisecond()>20000){
                                                contentBean.setLeftMillisecond(5000);
                                            }
                                        }
                                    }
                                    //设置适配器
                                    if (adapter1 == null) {
                                        adapter1 = new KindAuctionAdapter(getActivity(), list);
                                        lv1.setAdapter(adapter1);
                                        update(list);
                                    } else {
                                        adapter1.notifyDataSetChanged();
                                    }
                                }
                            });
                }else if(i==R.id.rb_10){
                    // Tab 10 is the last id the listener compares; a checked id outside rb_0 to
                    // rb_10 would leave tag and list as they are.
                    tag=10;
                    //请求给item添加数据
                    OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                            .addParams("capacity", String.valueOf(capacity10))
                            .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                            .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                            .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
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
                                    if (tag != 10) {
                                        return;
                                    }
                                    ProductList productList = new Gson().fromJson(response, ProductList.class);
                                    list.clear();
                                    if (productList.getStatus() == 0) {
                                        list.addAll(productList.getContent());
                                        for(ProductList.ContentBean contentBean:list){
                                            if(contentBean.getLeftMillisecond()>20000){
                                                contentBean.setLeftMillisecond(5000);
                                            }
                                        }
                                    }
                                    //设置适配器
                                    if (adapter1 == null) {
                                        adapter1 = new KindAuctionAdapter(getActivity(), list);
                                        lv1.setAdapter(adapter1);
                                        update(list);
                                    } else {
                                        adapter1.notifyDataSetChanged();
                                    }
                                }
                            });
                }
            }
        });
    }
    /**
     * Polls the server for the rows currently on screen and writes back their remaining time and
     * price. It then calls itself again 1500 ms later on the UI thread, after a success or an
     * error alike. update is only called where the adapter is created: in showList and in the tab
     * branches of onResume's listener. productList is the same object as the field list, so the
     * running chain sees every later clear and addAll
     * from tab switches, refreshes and load more. The chain ends only when getActivity() returns
     * null, not in onPause.
     */
    void update(final List<ProductList.ContentBean> productList){
        Log.d("TAG","freshProductListfreshProductList");
        //获取当前可视条目中的第一项，和最后一条，
        int startShownIndex = lv1.getFirstVisiblePosition();
        Log.d("TAG","startShownIndex"+startShownIndex);
        int endShownIndex = lv1.getLastVisiblePosition();
        Log.d("TAG","startShownIndex:"+startShownIndex+"endShownIndex:"+endShownIndex );
        // Stays empty when no visible index falls inside the list; the request is still sent then,
        // with an empty pkListStr.
        String str = "";
        //遍历该范围内的所有实例化好的条目对象,
        // The shown rows may still be those of a longer list that a tab switch or refresh has just
        // replaced, until the next layout: indices past the list's end are skipped.
        for (int i = startShownIndex; i<=endShownIndex; i++) {
            if(i>=0 && i<productList.size()) {
                //获取productList.get(i)对应的数据中的值，pk
                int pk = productList.get(i).getPk();
                //如果i每到最后一项的情况，则不加逗号
                if (i != endShownIndex) {
                    //把所有的pk用字符串拼起来pk1,pk2,pk3,
                    str = str + pk + ",";
                } else {
                    // Example: positions 4 to 6 showing pks 31, 32 and 33 give 31,32,33, because
                    // every pk except the one at endShownIndex is followed by a comma.
                    str = str + pk;
                }
            }
        }
        str = str + "";
        Log.d("TAG","sssssssssss"+str);

        //向服务器发送请求，更新数据
        OkHttpUtils.get()
                .url(NetworkApi.freshProductList())
                .addParams("pkListStr", str)
                .build()
                .execute(new StringCallback() {
                    // A failed poll changes no row and still schedules the next tick, so the chain
                    // keeps trying through network outages.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The wait runs on a new thread, one per tick, so the sleep never blocks
                        // the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The 1500 ms count starts from the end of a request, so ticks are
                                // 1500 ms plus the round trip apart.
                                SystemClock.sleep(1500);
                                // Checked after the sleep: once the fragment is detached, no tick
                                // is posted and the chain ends here.
                                if(getActivity()!=null) {
                                    // Posted back to the UI thread because update reads the
                                    // ListView and redraws rows.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            update(productList);
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // Each answer item is keyed by hit_shelves_pk, which is matched below
                        // against the pk of each row.
                        ProductList productListFresh = new Gson().fromJson(response, ProductList.class);
                        Log.d("TAG", "freshProductList：：" + productListFresh.getStatus());
                        // A non-zero status or an empty answer changes no row; the next tick is
                        // scheduled below either way.
                        if (productListFresh.getStatus() == 0&&productListFresh.getContent().size()!=0&&productListFresh!=null) {
                            Log.d("TAG", "freshProductList：" + productListFresh.getContent().get(0).getLeftMillisecond());
                            //获取当前可视条目中的第一项，和最后一条，
                            int startShownIndex = lv1.getFirstVisiblePosition();
                            Log.d("TAG", "startShownIndex2" + startShownIndex);
                            int endShownIndex = lv1.getLastVisiblePosition();
                            Log.d("TAG", "endShownIndex2" + endShownIndex);

                            //只处理当前屏幕可视的条目
                            for (int i = startShownIndex; i <= endShownIndex && i < productList.size(); i++) {
                                // Every visible row is compared with every answer item; with 8
                                // rows and 8 items that makes 64 pk checks per tick.
                                for (int j = 0; j < productListFresh.getContent().size(); j++) {
                                    //比较pk是否相同，然后把对应的数据修改
                                    if(!productList.get(i).isTag()) {
                                        // Only rows whose flag is unset get here, so a flagged row
                                        // is skipped by every tick. refreshData clears the flag on
                                        // the rows it loads, which puts them back under the poll.
                                        if (productList.get(i).getPk() == productListFresh.getContent().get(j).getHit_shelves_pk()) {
                                            // The time left always comes from the answer,
                                            // replacing the 5000 set at load.
                                            productList.get(i).setLeftMillisecond(productListFresh.getContent().get(j).getLeftMillisecond());
                                            // an ended period shows its final price
                                            productList.get(i).setLastWinningPrice(productListFresh.getContent().get(j).getLastWinningPrice());
                                            // The current price is copied only while the answer
                                            // shows between 0 and 20000 ms left, both ends
                                            // excluded. For example, 15000 updates it, while 0 or
                                            // 25000 leaves the row's price as it was.
                                            if(productListFresh.getContent().get(j).getLeftMillisecond()<20000&&productListFresh.getContent().get(j).getLeftMillisecond()>0){
                                                productList.get(i).setCur_price(productListFresh.getContent().get(j).getCur_price());
                                            }
                                            // Child views are counted from the first visible
                                            // position, so row i is child i minus startShownIndex;
                                            // with the list scrolled to position 5, row 7 is child
                                            // 2. Passing that child to getView rebinds it in
                                            // place, redrawing one row without
                                            // notifyDataSetChanged.
                                            Log.d("TAG", "productListFresh" + productListFresh.getContent().get(j).getLeftMillisecond() + "productListFresh" + productListFresh.getContent().get(j).getCur_price() + "productListFresh" + productListFresh.getContent().get(j).getHit_shelves_pk());
                                            //判断i是否为当前条目可视条目就是可见的
                                            if (i >= startShownIndex && i <= endShownIndex) {
                                                //获取可视的条目项
                                                View view = lv1.getChildAt(i - startShownIndex);
                                                //将对应的每个条目项更新，对于条目项的数据是否传递，ListView自己进行
                                                adapter1.getView(i, view, lv1);
                                            } else {
                                                Log.d("TAG", "aaaaaaaaaaaaaaaa");
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        // As in onError, the next tick starts only once this answer has been
                        // handled, so the ticks of one chain never overlap.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(1500);
                                if(getActivity()!=null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            update(productList);
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                });
    }

    /**
     * Reloads the selected tab from index 0, with capacity set to that tab's load-more counter, so
     * the refresh brings back every item already paged in rather than only the first 10. Example:
     * after two load-more calls on tab 2, capacity2 is 30 and the refresh asks for 30 items from
     * index 0. If no list was loaded before, showList makes the adapter.
     */
    private void refreshData(int tag){
        // The parameter shadows the field. The branch is chosen by the tab at the moment the pull
        // fired, and each callback compares that value with KindFragment.this.tag to drop the
        // answer after a switch.
        if(tag==0) {
            OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                    .addParams("capacity", String.valueOf(capacity0))
                    .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                    .addParams("type", String.valueOf(tag))//参数：区分是精品还是全部 0：全部 1：精品
                    .addParams("category", String.valueOf(tag))
                    .build()
                    .execute(new StringCallback() {

                        // The spinner stops on failure too. list and the counters are left as they
                        // were, so the old rows stay.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ptrl.finishRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // finishRefresh runs before the tag check, so the spinner stops even
                            // when the answer is dropped.
                            ptrl.finishRefresh();
                            // Example: pull on tab 0, then switch to tab 4 before the answer. The
                            // field is 4 and this tag is 0, so the answer is dropped and tab 4's
                            // rows stay.
                            if (KindFragment.this.tag != tag) {
                                return;
                            }
                            ProductList productList = new Gson().fromJson(response, ProductList.class);
                            list.clear();
                            if (productList.getStatus() == 0) {
                                list.addAll(productList.getContent());
                                for(ProductList.ContentBean contentBean:list){
                                    if(contentBean.getLeftMillisecond()>20000){
                                        contentBean.setLeftMillisecond(5000);
                                        contentBean.setTag(false);
                                    }
                                }
                            }
                            // Every row loaded here starts with the flag cleared, so the poll will
                            // update all of them.
                            for(ProductList.ContentBean contentBean:list){
                                contentBean.setTag(false);
                            }
                            showList();
                        }
                    });
        }else if(tag==1){
            // Tab 1's refresh sends type 1 with category 0, the same pair as its tab click.
            OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                    .addParams("capacity", String.valueOf(capacity1))
                    .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                    .addParams("type", String.valueOf(tag))//参数：区分是精品还是全部 0：全部 1：精品
                    .addParams("category", String.valueOf(0))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ptrl.finishRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("TAG","productListUrl"+response);
                            ptrl.finishRefresh();
                            if (KindFragment.this.tag != tag) {
                                return;
                            }
                            ProductList productList = new Gson().fromJson(response, ProductList.class);
                            list.clear();
                            if (productList.getStatus() == 0) {
                                list.addAll(productList.getContent());
                                for(ProductList.ContentBean contentBean:list){
                                    if(contentBean.getLeftMillisecond()>20000){
                                        contentBean.setLeftMillisecond(5000);
                                        contentBean.setTag(false);
                                    }
                                }
                            }
                            for(ProductList.ContentBean contentBean:list){
                                contentBean.setTag(false);
                            }
                            showList();
                        }
                    });
        }else if(tag==2){
            OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                    .addParams("capacity", String.valueOf(capacity2))
                    .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                    .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                    .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ptrl.finishRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ptrl.finishRefresh();
                            if (KindFragment.this.tag != tag) {
                                return;
                            }
                            ProductList productList = new Gson().fromJson(response, ProductList.class);
                            list.clear();
                            if (productList.getStatus() == 0) {
                                list.addAll(productList.getContent());
                                for(ProductList.ContentBean contentBean:list){
                                    if(contentBean.getLeftMillisecond()>20000){
                                        contentBean.setLeftMillisecond(5000);
                                        contentBean.setTag(false);
                                    }
                                }
                                // Here the flag loop sits inside the status check. With a non-zero
                                // status the list is empty anyway, so the result matches tabs 0
                                // and 1.
                                for(ProductList.ContentBean contentBean:list){
                                    contentBean.setTag(false);
                                }
                            }
                            showList();
                        }
                    });
        }else if(tag==3){
            OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                    .addParams("capacity", String.valueOf(capacity3))
                    .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                    .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                    .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ptrl.finishRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ptrl.finishRefresh();
                            if (KindFragment.this.tag != tag) {
                                return;
                            }
                            ProductList productList = new Gson().fromJson(response, ProductList.class);
                            list.clear();
                            if (productList.getStatus() == 0) {
                                list.addAll(productList.getContent());
                                for(ProductList.ContentBean contentBean:list){
                                    if(contentBean.getLeftMillisecond()>20000){
                                        contentBean.setLeftMillisecond(5000);
                                        // From tab 3 on, the flag is cleared only here, on rows
                                        // whose time was over 20000 ms; rows at or below that keep
                                        // the flag value parsed from the answer.
                                        contentBean.setTag(false);
                                    }
                                }
                            }
                            // A non-zero status on a refresh leaves an empty list, while a failed
                            // request leaves the old rows in place.
                            showList();
                        }
                    });
        }else if(tag==4){
            OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                    .addParams("capacity", String.valueOf(capacity4))
                    .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                    .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                    .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ptrl.finishRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ptrl.finishRefresh();
                            if (KindFragment.this.tag != tag) {
                                return;
                            }
                            ProductList productList = new Gson().fromJson(response, ProductList.class);
                            list.clear();
                            if (productList.getStatus() == 0) {
                                list.addAll(productList.getContent());
                                for(ProductList.ContentBean contentBean:list){
                                    if(contentBean.getLeftMillisecond()>20000){
                                        contentBean.setLeftMillisecond(5000);
                                        contentBean.setTag(false);
                                    }
                                }
                            }
                            showList();
                        }
                    });
        }else if(tag==5){
            OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                    .addParams("capacity", String.valueOf(capacity5))
                    .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                    .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                    .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ptrl.finishRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ptrl.finishRefresh();
                            if (KindFragment.this.tag != tag) {
                                return;
                            }
                            ProductList productList = new Gson().fromJson(response, ProductList.class);
                            list.clear();
                            if (productList.getStatus() == 0) {
                                list.addAll(productList.getContent());
                                for(ProductList.ContentBean contentBean:list){
                                    if(contentBean.getLeftMillisecond()>20000){
                                        contentBean.setLeftMillisecond(5000);
                                        contentBean.setTag(false);
                                    }
                                }
                            }
                            showList();
                        }
                    });
        }else if(tag==6){
            // capacity6 is read when the pull fires, so a load more still in flight on tab 6 is
            // already counted, and the refresh asks for its rows as well.
            OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                    .addParams("capacity",String.valueOf(capacity6))
                    .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                    .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                    .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ptrl.finishRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ptrl.finishRefresh();
                            if (KindFragment.this.tag != tag) {
                                return;
                            }
                            ProductList productList = new Gson().fromJson(response, ProductList.class);
                            list.clear();
                            if (productList.getStatus() == 0) {
                                list.addAll(productList.getContent());
                                for(ProductList.ContentBean contentBean:list){
                                    if(contentBean.getLeftMillisecond()>20000){
                                        contentBean.setLeftMillisecond(5000);
                                        contentBean.setTag(false);
                                    }
                                }
                            }
                            showList();
                        }
                    });
        }else if(tag==7){
            OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                    .addParams("capacity", String.valueOf(capacity7))
                    .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                    .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                    .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ptrl.finishRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ptrl.finishRefresh();
                            if (KindFragment.this.tag != tag) {
                                return;
                            }
                            ProductList productList = new Gson().fromJson(response, ProductList.class);
                            list.clear();
                            if (productList.getStatus() == 0) {
                                list.addAll(productList.getContent());
                                for(ProductList.ContentBean contentBean:list){
                                    if(contentBean.getLeftMillisecond()>20000){
                                        contentBean.setLeftMillisecond(5000);
                                        contentBean.setTag(false);
                                    }
                                }
                            }
                            showList();
                        }
                    });
        }else if(tag==8){
            OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                    .addParams("capacity", String.valueOf(capacity8))
                    .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                    .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                    .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ptrl.finishRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ptrl.finishRefresh();
                            if (KindFragment.this.tag != tag) {
                                return;
                            }
                            ProductList productList = new Gson().fromJson(response, ProductList.class);
                            list.clear();
                            if (productList.getStatus() == 0) {
                                list.addAll(productList.getContent());
                                for(ProductList.ContentBean contentBean:list){
                                    if(contentBean.getLeftMillisecond()>20000){
                                        contentBean.setLeftMillisecond(5000);
                                        contentBean.setTag(false);
                                    }
                                }
                            }
                            showList();
                        }
                    });
        }else if(tag==9){
            OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                    .addParams("capacity", String.valueOf(capacity9))
                    .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                    .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                    .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ptrl.finishRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ptrl.finishRefresh();
                            if (KindFragment.this.tag != tag) {
                                return;
                            }
                            ProductList productList = new Gson().fromJson(response, ProductList.class);
                            list.clear();
                            if (productList.getStatus() == 0) {
                                list.addAll(productList.getContent());
                                for(ProductList.ContentBean contentBean:list){
                                    if(contentBean.getLeftMillisecond()>20000){
                                        contentBean.setLeftMillisecond(5000);
                                        contentBean.setTag(false);
                                    }
                                }
                            }
                            showList();
                        }
                    });
        }else if(tag==10){
            // Tab 10 is the last branch. tag is only ever set to 0 through 10, so every pull lands
            // in one of these branches.
            OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", "0")
                    .addParams("capacity", String.valueOf(capacity10))
                    .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                    .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                    .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ptrl.finishRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ptrl.finishRefresh();
                            if (KindFragment.this.tag != tag) {
                                return;
                            }
                            ProductList productList = new Gson().fromJson(response, ProductList.class);
                            list.clear();
                            if (productList.getStatus() == 0) {
                                list.addAll(productList.getContent());
                                for(ProductList.ContentBean contentBean:list){
                                    if(contentBean.getLeftMillisecond()>20000){
                                        contentBean.setLeftMillisecond(5000);
                                        contentBean.setTag(false);
                                    }
                                }
                            }
                            showList();
                        }
                    });
        }
    }
    /**
     * Appends the next page of 10 items for the given tab to the shared list, then shows it. The
     * tab's counter is the offset of the next page, and once it passes 200 the pull ends without a
     * request. A tab therefore pages in at most 210 items: the pull at 200 raises the counter to
     * 210 and asks for items 200 to 209. An answer for a tab that is no longer selected is
     * dropped, but the counter stays raised, so the next click on that tab, which asks for the
     * counter's count from index 0, brings those items in.
     */
    private void loadMoreData(int tag){
        if(tag==0){
            if(capacity0<=200) {
                // The counter is raised before the request, and startIndex is the value before the
                // raise. Example: capacity0 goes from 10 to 20 and the request asks for 10 items
                // from index 10. The counter has already moved when the response arrives; onError
                // moves it back, so a failed request is asked for again by the next pull.
                capacity0 += 10;
                OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", String.valueOf(capacity0 - 10))
                        .addParams("capacity", String.valueOf(10))
                        .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                        .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                        .addParams("category", String.valueOf(0))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ptrl.finishLoadMore();
                                capacity0 -= 10;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // finishLoadMore comes first so the gesture ends even when the
                                // answer is dropped below.
                                ptrl.finishLoadMore();
                                Log.d("TAG", "response:" + response);
                                if (KindFragment.this.tag != tag) {
                                    return;
                                }
                                ProductList productList = new Gson().fromJson(response, ProductList.class);
                                if(productList.getStatus()==0) {
                                    // New rows go after the existing ones, at positions from the
                                    // old size on, so the rows already on screen keep their
                                    // positions.
                                    list.addAll(productList.getContent());
                                    // The loop walks the whole list, not only the new page, so
                                    // rows loaded earlier whose polled time is now 20000 ms or
                                    // more are set back to 5000 as well.
                                    for(int i=0;i<list.size();i++){
                                        if(list.get(i).getLeftMillisecond()>=20000){
                                            list.get(i).setLeftMillisecond(5000);
                                        }
                                    }
                                }
                                // showList runs for a non-zero status too; list is then unchanged
                                // and the call only notifies.
                                showList();
                            }
                        });
            }else{
                // Past the cap the gesture is only closed: no request is sent and the counter does
                // not change.
                ptrl.finishLoadMore();
            }
        }else if(tag==1){
            // Tab 1 pages through type 1 with category 0, as on its tab click.
            if(capacity1<=200) {
                capacity1 += 10;
                OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", String.valueOf(capacity1 - 10))
                        .addParams("capacity", String.valueOf(10))
                        .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                        .addParams("type", String.valueOf(tag))//参数：区分是精品还是全部 0：全部 1：精品
                        .addParams("category", String.valueOf(0))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Example: capacity1 at 20 goes to 30 for the pull and back to 20
                                // on failure, so the next pull asks again from index 20.
                                ptrl.finishLoadMore();
                                capacity1 -= 10;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ptrl.finishLoadMore();
                                Log.d("TAG", "response:" + response);
                                if (KindFragment.this.tag != tag) {
                                    return;
                                }
                                ProductList productList = new Gson().fromJson(response, ProductList.class);
                                if(productList.getStatus()==0) {
                                    list.addAll(productList.getContent());
                                    for(int i=0;i<list.size();i++){
                                        if(list.get(i).getLeftMillisecond()>=20000){
                                            list.get(i).setLeftMillisecond(5000);
                                        }
                                    }
                                }
                                showList();
                            }
                        });
            }else{
                ptrl.finishLoadMore();
            }
        }else if(tag==2){
            // Each request asks for a fixed 10 items from startIndex; the counter is the offset,
            // not the page size.
            if(capacity2<=200) {
                capacity2 += 10;
                OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", String.valueOf(capacity2 - 10))
                        .addParams("capacity", String.valueOf(10))
                        .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                        .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                        .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ptrl.finishLoadMore();
                                capacity2 -= 10;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ptrl.finishLoadMore();
                                Log.d("TAG", "response:" + response);
                                if (KindFragment.this.tag != tag) {
                                    return;
                                }
                                ProductList productList = new Gson().fromJson(response, ProductList.class);
                                if(productList.getStatus()==0) {
                                    list.addAll(productList.getContent());
                                    for(int i=0;i<list.size();i++){
                                        if(list.get(i).getLeftMillisecond()>=20000){
                                            list.get(i).setLeftMillisecond(5000);
                                        }
                                    }
                                }
                                showList();
                            }
                        });
            }else{
                ptrl.finishLoadMore();
            }
        }else if(tag==3){
            if(capacity3<=200) {
                capacity3 += 10;
                OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", String.valueOf(capacity3-10))
                        .addParams("capacity", String.valueOf(10))
                        .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                        .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                        .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ptrl.finishLoadMore();
                                capacity3 -= 10;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ptrl.finishLoadMore();
                                Log.d("TAG", "response:" + response);
                                if (KindFragment.this.tag != tag) {
                                    return;
                                }
                                ProductList productList = new Gson().fromJson(response, ProductList.class);
                                if(productList.getStatus()==0) {
                                    list.addAll(productList.getContent());
                                    for(int i=0;i<list.size();i++){
                                        if(list.get(i).getLeftMillisecond()>=20000){
                                            list.get(i).setLeftMillisecond(5000);
                                        }
                                    }
                                }
                                showList();
                            }
                        });
            }else{
                ptrl.finishLoadMore();
            }
        }else if(tag==4){
            // Two pulls before the first answer raise capacity4 twice, to 30, asking for items 10
            // to 19 and 20 to 29. The pages are appended in the order their answers arrive.
            if(capacity4<=200) {
                capacity4 += 10;
                OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", String.valueOf(capacity4-10))
                        .addParams("capacity", String.valueOf(10))
                        .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                        .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                        .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ptrl.finishLoadMore();
                                capacity4 -= 10;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ptrl.finishLoadMore();
                                Log.d("TAG", "response:" + response);
                                if (KindFragment.this.tag != tag) {
                                    return;
                                }
                                ProductList productList = new Gson().fromJson(response, ProductList.class);
                                if(productList.getStatus()==0) {
                                    list.addAll(productList.getContent());
                                    for(int i=0;i<list.size();i++){
                                        if(list.get(i).getLeftMillisecond()>=20000){
                                            list.get(i).setLeftMillisecond(5000);
                                        }
                                    }
                                }
                                showList();
                            }
                        });
            }else{
                ptrl.finishLoadMore();
            }
        }else if(tag==5){
            // With capacity5 equal to 200 this branch still runs, raising the counter to 210 and
            // asking for items 200 to 209; the next pull then only closes the gesture.
            if(capacity5<=200) {
                capacity5 += 10;
                OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", String.valueOf(capacity5-10))
                        .addParams("capacity", String.valueOf(10))
                        .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                        .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                        .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ptrl.finishLoadMore();
                                capacity5 -= 10;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ptrl.finishLoadMore();
                                Log.d("TAG", "response:" + response);
                                if (KindFragment.this.tag != tag) {
                                    return;
                                }
                                ProductList productList = new Gson().fromJson(response, ProductList.class);
                                if(productList.getStatus()==0) {
                                    list.addAll(productList.getContent());
                                    for(int i=0;i<list.size();i++){
                                        if(list.get(i).getLeftMillisecond()>=20000){
                                            list.get(i).setLeftMillisecond(5000);
                                        }
                                    }
                                }
                                showList();
                            }
                        });
            }else{
                ptrl.finishLoadMore();
            }
        }else if(tag==6){
            if(capacity6<=200) {
                capacity6 += 10;
                OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", String.valueOf(capacity6-10))
                        .addParams("capacity", String.valueOf(10))
                        .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                        .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                        .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ptrl.finishLoadMore();
                                capacity6 -= 10;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ptrl.finishLoadMore();
                                Log.d("TAG", "response:" + response);
                                if (KindFragment.this.tag != tag) {
                                    return;
                                }
                                ProductList productList = new Gson().fromJson(response, ProductList.class);
                                if(productList.getStatus()==0) {
                                    list.addAll(productList.getContent());
                                    for(int i=0;i<list.size();i++){
                                        if(list.get(i).getLeftMillisecond()>=20000){
                                            list.get(i).setLeftMillisecond(5000);
                                        }
                                    }
                                }
                                showList();
                            }
                        });
            }else{
                ptrl.finishLoadMore();
            }
        }else if(tag==7){
            if(capacity7<=200) {
                capacity7 += 10;
                OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", String.valueOf(capacity7-10))
                        .addParams("capacity", String.valueOf(10))
                        .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                        .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                        .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ptrl.finishLoadMore();
                                capacity7 -= 10;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ptrl.finishLoadMore();
                                Log.d("TAG", "response:" + response);
                                if (KindFragment.this.tag != tag) {
                                    return;
                                }
                                ProductList productList = new Gson().fromJson(response, ProductList.class);
                                if(productList.getStatus()==0) {
                                    list.addAll(productList.getContent());
                                    for(int i=0;i<list.size();i++){
                                        if(list.get(i).getLeftMillisecond()>=20000){
                                            list.get(i).setLeftMillisecond(5000);
                                        }
                                    }
                                }
                                showList();
                            }
                        });
            }else{
                ptrl.finishLoadMore();
            }
        }else if(tag==8){
            if(capacity8<=200) {
                capacity8 += 10;
                OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", String.valueOf(capacity8-10))
                        .addParams("capacity", String.valueOf(10))
                        .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                        .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                        .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ptrl.finishLoadMore();
                                capacity8 -= 10;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ptrl.finishLoadMore();
                                Log.d("TAG", "response:" + response);
                                if (KindFragment.this.tag != tag) {
                                    return;
                                }
                                ProductList productList = new Gson().fromJson(response, ProductList.class);
                                if(productList.getStatus()==0) {
                                    list.addAll(productList.getContent());
                                    for(int i=0;i<list.size();i++){
                                        if(list.get(i).getLeftMillisecond()>=20000){
                                            list.get(i).setLeftMillisecond(5000);
                                        }
                                    }
                                }
                                showList();
                            }
                        });
            }else{
                ptrl.finishLoadMore();
            }
        }else if(tag==9){
            if(capacity9<=200) {
                capacity9 += 10;
                OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", String.valueOf(capacity9-10))
                        .addParams("capacity", String.valueOf(10))
                        .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                        .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                        .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ptrl.finishLoadMore();
                                capacity9 -= 10;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ptrl.finishLoadMore();
                                Log.d("TAG", "response:" + response);
                                if (KindFragment.this.tag != tag) {
                                    return;
                                }
                                ProductList productList = new Gson().fromJson(response, ProductList.class);
                                if(productList.getStatus()==0) {
                                    list.addAll(productList.getContent());
                                    for(int i=0;i<list.size();i++){
                                        if(list.get(i).getLeftMillisecond()>=20000){
                                            list.get(i).setLeftMillisecond(5000);
                                        }
                                    }
                                }
                                showList();
                            }
                        });
            }else{
                ptrl.finishLoadMore();
            }
        }else if(tag==10){
            // The last tab pages with the category pk at index 10, as its click and refresh do.
            if(capacity10<=200) {
                capacity10 += 10;
                OkHttpUtils.get().url(NetworkApi.productListUrl()).addParams("startIndex", String.valueOf(capacity10-10))
                        .addParams("capacity", String.valueOf(10))
                        .addParams("uid", String.valueOf(uid))//参数：登录用户的id号
                        .addParams("type", "0")//参数：区分是精品还是全部 0：全部 1：精品
                        .addParams("category", String.valueOf(productKind.getContent().get(tag).getPk()))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ptrl.finishLoadMore();
                                capacity10 -= 10;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ptrl.finishLoadMore();
                                Log.d("TAG", "response:" + response);
                                if (KindFragment.this.tag != tag) {
                                    return;
                                }
                                ProductList productList = new Gson().fromJson(response, ProductList.class);
                                if(productList.getStatus()==0) {
                                    list.addAll(productList.getContent());
                                    for(int i=0;i<list.size();i++){
                                        if(list.get(i).getLeftMillisecond()>=20000){
                                            list.get(i).setLeftMillisecond(5000);
                                        }
                                    }
                                }
                                showList();
                            }
                        });
            }else{
                ptrl.finishLoadMore();
            }
        }
    }

    /**
     * Shows the shared list. Until a list has been shown there is no adapter: it is made here and
     * the polling chain in update starts with it, as on the tab paths.
     */
    private void showList() {
        // Left before the reply came: nothing to show.
        if (getActivity() == null) {
            return;
        }
        if (adapter1 == null) {
            adapter1 = new KindAuctionAdapter(getActivity(), list);
            lv1.setAdapter(adapter1);
            update(list);
        } else {
            adapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();

    }

    @Override
    public void onPause() {
        super.onPause();
        // adapter1 is null until a list has been shown, so a pause before that skips the call.
        if(adapter1!=null){
            adapter1.cancelAllTimers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
