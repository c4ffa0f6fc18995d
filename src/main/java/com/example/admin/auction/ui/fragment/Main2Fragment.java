/*
 * Shows the auction home screen: a header with a rolling banner and category tiles sits above a
 * grid of products that is fetched page by page. initData, refreshData and loadMoreData all fill
 * the one shared list the adapter is built around, so each answer changes that list and then
 * either creates the adapter or notifies it. capacity1 counts the products paged in so far;
 * loadMoreData raises it by 10 per page, and initData and refreshData request that many from index
 * 0. onResume reads the user id and starts the banner rolling before the first fetch, and onPause
 * stops the rolling. The customer-service tile opens a chat only when a stored token exists,
 * otherwise the login screen.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.Main2AuctionAdapter;
import com.example.admin.auction.bean.Banner;
import com.example.admin.auction.bean.ProductList;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.ui.activity.CommodityDetial2Activity;
import com.example.admin.auction.ui.activity.LoginActivity;
import com.example.admin.auction.ui.activity.Type1Activity;
import com.example.admin.auction.ui.activity.Type2Activity;
import com.example.admin.auction.ui.activity.Type3Activity;
import com.example.admin.auction.util.ToastUtil;
import com.example.admin.auction.widget.AutoRollLayout2;
import com.example.admin.auction.widget.HeaderGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//mjb 主界面
public class Main2Fragment extends Fragment implements View.OnClickListener {

    private View mView;
    private HeaderGridView gvAuction;
    //下拉刷新
    private PullToRefreshLayout pullToRefreshLayout;
    private Main2AuctionAdapter adapter;
    /**
     * Shared with the adapter: the list object is never replaced, only cleared and refilled, so
     * notifyDataSetChanged is enough to show new data without building a new adapter.
     */
    private List<ProductList.ContentBean> list = new ArrayList<>();

    private View view;
    private String token;
    private LoadingDialog dialog;
    /**
     * Number of products loaded so far, starting at one page of 10. loadMoreData raises it in
     * steps of 10 up to 210, and initData and refreshData use it as the request size.
     */
    private int capacity1 = 10;
    /**
     * User id read from the "login" preferences on each onResume, 0 when none is stored; it is
     * sent with every product request.
     */
    private int uid;
    //自动滚动的Banner控件
    private AutoRollLayout2 arl;
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;

    private TextView tvEmpty;
    private RelativeLayout rl4;

    /**
     * Inflates the product grid and attaches a header holding the banner and category tiles. The
     * loading dialog shown at the end is closed by initData's first answer or failure.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("TAG", "MainFragmentonCreateView");
        mView = inflater.inflate(R.layout.fragment_main2, container, false);
        tvEmpty = (TextView) mView.findViewById(R.id.tv_empty);
        gvAuction = (HeaderGridView) mView.findViewById(R.id.gv_auction);

        // Inflated with the grid as parent but not attached, so it gets layout params for the
        // grid; addHeaderView then places it above the items.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.header_view2, gvAuction, false);
        //添加头部个分类
        gvAuction.addHeaderView(view);
        //添加适配器
        gvAuction.setAdapter(adapter);
        arl = (AutoRollLayout2) view.findViewById(R.id.arl);
        rl1 = (RelativeLayout) view.findViewById(R.id.rl_1);
        rl2 = (RelativeLayout) view.findViewById(R.id.rl_2);
        rl3 = (RelativeLayout) view.findViewById(R.id.rl_3);
        rl4 = (RelativeLayout) view.findViewById(R.id.rl_4);
        iv1 = (ImageView) view.findViewById(R.id.iv1);
        iv2 = (ImageView) view.findViewById(R.id.iv2);
        iv3 = (ImageView) view.findViewById(R.id.iv3);

        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        // First banner load; it runs again on every pull-down and pull-up.
        initBanner();
        //初始化上拉下拉刷新控件
        pullToRefreshLayout = (PullToRefreshLayout) mView.findViewById(R.id.ptrl);
        //设置刷新头部的高度
        pullToRefreshLayout.setAllHeight(10);
        //设置刷新监听
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {

            // A pull-down reloads the list from index 0 and the banner; a pull-up appends one page
            // and also reloads the banner.
            @Override
            public void refresh() {
                refreshData();
                initBanner();
            }

            @Override
            public void loadMore() {
                loadMoreData();
                initBanner();
            }
        });
        dialog = new LoadingDialog(getActivity());
        dialog.setLoadingText("加载中...")
                .setInterceptBack(false)
                .show();
        return mView;
    }

    /**
     * Requests the banner endpoint and, once any answer arrives, sets four bundled images as the
     * rolling items and installs the tap handler. A failed request changes nothing.
     */
    private void initBanner() {
        OkHttpUtils
                .get()
                .url(NetworkApi.banner())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", response);
                        Gson gson = new Gson();
                        List<Banner> list = gson.fromJson(response, new TypeToken<List<Banner>>() {
                        }.getType());
                        List<Integer> items = new ArrayList<Integer>();
                        items.add(R.mipmap.mjb_banner1);
                        items.add(R.mipmap.mjb_banner2);
                        items.add(R.mipmap.mjb_banner3);
                        items.add(R.mipmap.mjb_banner4);
                        //设置数据源
                        arl.setItems(items);
                        arl.setOnItemClickListener(new AutoRollLayout2.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {

                                // Positions 2 and 3 open the product detail screen with a fixed pk
                                // extra; any other position does nothing.
                                switch (position){
                                    case 2:
                                        Intent intent3 = new Intent(getActivity(), CommodityDetial2Activity.class);
                                        intent3.putExtra("pk", 305);
                                        startActivity(intent3);
                                        break;
                                    case 3:
                                        Intent intent4 = new Intent(getActivity(), CommodityDetial2Activity.class);
                                        intent4.putExtra("pk", 308);
                                        startActivity(intent4);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取uid
        Log.d("TAG", "MainFragmentonResume");
        // Re-read on every resume, so a login made on another screen takes effect on the next
        // fetch.
        SharedPreferences login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        uid = login.getInt("uid", 0);
        //开启自动滚动
        arl.setAutoRoll(true);
        arl.setFocusable(true);
        // Runs on every resume, not only the first. With capacity1 at 30 after two extra pages, it
        // requests 30 items from index 0, so the user keeps everything already paged through.
        initData(capacity1);


    }


    /**
     * Replaces the shared list with up to capacity items from index 0 and closes the loading
     * dialog. Status 0, -89 and -99 are accepted; any other status leaves the list empty, which
     * shows the empty text.
     */
    private void initData(int capacity) {
        OkHttpUtils
                .get()
                .url(NetworkApi.mjbProductList())
                .addParams("startIndex", "0")
                .addParams("uid", String.valueOf(uid))
                .addParams("capacity", String.valueOf(capacity))
                .addParams("ios_type", "0")
                .addParams("ios_package_identifier", "4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Once the fragment is detached, getActivity() is null and the toast has
                        // no context, so nothing is done.
                        if (getActivity() == null) {
                            return;
                        }
                        // The loading dialog closes on failure too, and the user is told.
                        dialog.close();
                        ToastUtil.showToast(getActivity(), "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Left before the reply came: nothing to show or store.
                        if (getActivity() == null) {
                            return;
                        }
                        Log.d("TAG", "productListUrl:" + response);
                        dialog.close();
                        Gson gson = new Gson();
                        ProductList productList = gson.fromJson(response, ProductList.class);
                        // Cleared before the status check, so a rejected answer empties the grid
                        // instead of keeping the old items.
                        list.clear();
                        if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                            //成功
                            list.addAll(productList.getContent());
                            // Any product with more than 20000 ms left is set to 5000. For
                            // example, 45000 becomes 5000, while exactly 20000 stays as it is.
                            for (ProductList.ContentBean contentBean : list) {
                                if (contentBean.getLeftMillisecond() > 20000) {
                                    contentBean.setLeftMillisecond(5000);
                                }
                            }
                        }

                        // Whichever of the three fetches answers first creates the adapter around
                        // the shared list; later answers only notify it.
                        if (adapter == null) {
                            adapter = new Main2AuctionAdapter(getActivity(), list);
                            gvAuction.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        if (list.isEmpty()) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            tvEmpty.setVisibility(View.GONE);
                        }
                    }

                });
    }


    /**
     * Same request and handling as initData, driven by the pull-down. It ends the refresh spinner
     * instead of the dialog, and it also sets the tag to false on each product it clamps.
     */
    private void refreshData() {
        OkHttpUtils
                .get()
                .url(NetworkApi.mjbProductList())
                .addParams("startIndex", "0")
                .addParams("uid", String.valueOf(uid))
                .addParams("capacity", String.valueOf(capacity1))
                .addParams("ios_type", "0")
                .addParams("ios_package_identifier", "4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The spinner is ended on failure as well, and the list is left unchanged.
                        pullToRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Left before the reply came: nothing to show or store.
                        if (getActivity() == null) {
                            return;
                        }
                        pullToRefreshLayout.finishRefresh();
                        Log.d("TAG", "response:" + response);
                        Gson gson = new Gson();
                        ProductList productList = gson.fromJson(response, ProductList.class);
                        list.clear();
                        if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                            //成功
                            list.addAll(productList.getContent());
                            for (ProductList.ContentBean contentBean : list) {
                                if (contentBean.getLeftMillisecond() > 20000) {
                                    contentBean.setLeftMillisecond(5000);
                                    // Only products whose time was clamped get their tag set to
                                    // false; the others keep the tag they had.
                                    contentBean.setTag(false);
                                }
                            }
                        }
                        if (adapter == null) {
                            adapter = new Main2AuctionAdapter(getActivity(), list);
                            //添加适配器
                            gvAuction.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        if (list.isEmpty()) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            tvEmpty.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Appends one page of 10. capacity1 is raised before the request, so startIndex is the old
     * value; for example 10 becomes 20 and items 10 to 19 are requested. A failed request or a
     * rejected status lowers it again, so the next pull asks for the same page.
     */
    private void loadMoreData() {
        // The cap lets capacity1 reach at most 210. At 200, one more page (items 200 to 209) is
        // requested; after that, a pull only ends the spinner.
        if (capacity1 <= 200) {
            capacity1 = capacity1 + 10;
            OkHttpUtils
                    .get()
                    .url(NetworkApi.mjbProductList())
                    .addParams("startIndex", String.valueOf(capacity1 - 10))
                    .addParams("capacity", String.valueOf(10))
                    .addParams("uid", String.valueOf(uid))
                    .addParams("ios_type", "0")
                    .addParams("ios_package_identifier", "4")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            pullToRefreshLayout.finishLoadMore();
                            capacity1 = capacity1 - 10;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Left before the reply came: nothing to show or store.
                            if (getActivity() == null) {
                                return;
                            }
                            pullToRefreshLayout.finishLoadMore();
                            Log.d("TAG", "response:" + response);
                            Gson gson = new Gson();
                            ProductList productList = gson.fromJson(response, ProductList.class);
                            // Unlike initData, the list is not cleared here, so the new items are
                            // appended after those already shown.
                            if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                                //成功
                                list.addAll(productList.getContent());
                                // The clamp walks the whole list, not only the new page, and uses
                                // >=, so a product with exactly 20000 left also becomes 5000.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getLeftMillisecond() >= 20000) {
                                        list.get(i).setLeftMillisecond(5000);
                                    }
                                }
                            } else {
                                capacity1 = capacity1 - 10;
                            }
                            if (adapter == null) {
                                adapter = new Main2AuctionAdapter(getActivity(), list);
                                //添加适配器
                                gvAuction.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            if (list.isEmpty()) {
                                tvEmpty.setVisibility(View.VISIBLE);
                            } else {
                                tvEmpty.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            // Past the cap no request is made, but the load-more spinner still has to be ended.
            pullToRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("TAG", "MainFragmentonPause");
        //取消自动滚动
        arl.setAutoRoll(false);
        arl.setFocusable(false);

    }

    /**
     * Routes taps on the header: rl_1, rl_2 and rl_4 open category screens, iv1 and iv2 open
     * product details with fixed pk values, and rl_3 starts customer service.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_1:
                Intent intent1 = new Intent(getActivity(), Type1Activity.class);
                startActivity(intent1);
                break;
            case R.id.rl_2:
                Intent intent2 = new Intent(getActivity(), Type2Activity.class);
                startActivity(intent2);
                break;
            case R.id.rl_3:
                //客服
                SharedPreferences tokenPrefs = getActivity().getSharedPreferences("Token", Context.MODE_PRIVATE);
                // Read on each tap from the "Token" preferences. With no token stored the user is
                // sent to log in; the chat is tried only when a token exists.
                token = tokenPrefs.getString("token", null);
                Log.d("TAG", "token" + token);
                if (token==null){
                    Intent intent3 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent3);
                }else {
                    connect(token);
                }
                break;
            case R.id.rl_4:
                Intent intent4 = new Intent(getActivity(), Type3Activity.class);
                startActivity(intent4);
                break;

            case R.id.iv1:
                Intent intent5 = new Intent(getActivity(), CommodityDetial2Activity.class);
                intent5.putExtra("pk", 299);
                startActivity(intent5);
                break;
            case R.id.iv2:
                Intent intent6 = new Intent(getActivity(), CommodityDetial2Activity.class);
                intent6.putExtra("pk", 310);
                startActivity(intent6);
                break;
            default:
                break;
        }

    }

    /**
     * Connects the RongIM client with the stored token and, on success, opens a customer-service
     * chat from the current activity. An incorrect token or an error is only logged, so the user
     * sees nothing in those cases.
     */
    private void connect(String token) {

        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.d("wtt","--onTokenIncorrect");
            }
            @Override
            public void onSuccess(String userid) {
                Log.d("wtt","--onSuccess"+userid);

                CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder().nickName("融云").build();
                RongIM.getInstance().startCustomerServiceChat(getActivity(), "YOUR_CUSTOMER_SERVICE_ID", "在线客服", csInfo);
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.d("wtt","--onError"+errorCode);
            }
        });
    }
}
