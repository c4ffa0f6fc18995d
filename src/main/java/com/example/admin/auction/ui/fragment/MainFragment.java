/*
 * Shows the auction home screen: a header with a rolling banner, shortcut tiles, a winner headline
 * and four tab buttons above a grid of products, with pull-to-refresh and load-more. All four tabs
 * share one product list and one adapter. Each tab request clears or extends that list, and each
 * reply checks the tab field, so a reply for a tab no longer selected is dropped. Per-tab counters
 * hold how many items each tab has asked for, so a refresh or tab switch reloads that many from
 * index 0. Once the adapter exists, update polls the server about every 1.5 seconds to patch the
 * visible cells and reload the headline. onResume reloads login data and the first tab, and
 * onPause stops the banner roll and the adapter's timers.
 */
package com.example.admin.auction.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.MainAuctionAdapter;
import com.example.admin.auction.bean.Banner;
import com.example.admin.auction.bean.HeadLine;
import com.example.admin.auction.bean.MsgStatus;
import com.example.admin.auction.bean.ProductList;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.ui.activity.ActiviteActivity;
import com.example.admin.auction.ui.activity.CommodityDetialActivity;
import com.example.admin.auction.ui.activity.CompensateActivity;
import com.example.admin.auction.ui.activity.DrawActivity;
import com.example.admin.auction.ui.activity.FirstRechargeActivity;
import com.example.admin.auction.ui.activity.HelpActivity;
import com.example.admin.auction.ui.activity.LoginActivity;
import com.example.admin.auction.ui.activity.MsgActivity;
import com.example.admin.auction.ui.activity.RechargeActivity;
import com.example.admin.auction.ui.activity.UserHelpActivity;
import com.example.admin.auction.util.ToastUtil;
import com.example.admin.auction.widget.AutoRollLayout;
import com.example.admin.auction.widget.HeaderGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MainFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view, kept across onCreateView calls so that the layout inflation, view lookups and
     * listener wiring run only once per fragment instance; later calls return this same view.
     */
    private View mView;
    /**
     * Header view added to the grid. The banner, tiles, tab buttons and headline views are looked
     * up in it, not in mView.
     */
    private View view;

    private ImageView ivMsg;
    private ImageView ivMsgRedPoint;
    private ImageView ivFirstRecharge;

    private TextView tvEmpty;
    private HeaderGridView gvAuction;
    private AutoRollLayout arl;

    private RadioGroup rgMain;
    private RadioButton rbHot;
    private RadioButton rb10;
    private RadioButton rbMe;
    private RadioButton rbCollect;

    private RelativeLayout rlActivite;
    private RelativeLayout rlCompensate;
    private RelativeLayout rlRecharge;
    private RelativeLayout rlDraw;
    private ImageView ivDraw;
    private RelativeLayout rlHelp;
    private LinearLayout llAuctionHeadline;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;


    /**
     * Logged-in user id, read from the login preferences in onResume. The default of 0, used when
     * none is stored, sends the user to the login screen from the banner and tiles that need an
     * account.
     */
    private int uid;
    /**
     * Token from the same preferences. It is sent as the Authorization header on the bidding-tab
     * requests, and an empty string goes out when it is null.
     */
    private String jwt;

    /**
     * Created once, by the first list reply that finds it null, over the shared list. After that
     * every tab reply only calls notifyDataSetChanged on it.
     */
    private MainAuctionAdapter adapter;
    private MainAuctionAdapter adapter2;
    private MainAuctionAdapter adapter4;


    /**
     * The single list behind the grid for all four tabs. A tab reply clears and refills it, and a
     * load-more reply appends to it. update holds this same reference, so it always sees the
     * current tab's items.
     */
    private List<ProductList.ContentBean> list = new ArrayList<>();

    /**
     * Items requested so far for each tab: 1 is the type 0 product list, 2 the type 1 list, 3
     * bidding and 4 collected. Refresh and tab switch ask for this many items from index 0, so
     * after two load-mores on tab 1 (capacity1 at 30) a refresh fetches items 0 to 29. Only a
     * failed load-more lowers them, by 10.
     */
    private int capacity1 = 10;
    private int capacity2 = 10;
    private int capacity3 = 10;
    private int capacity4 = 10;

    private Runnable runnable = null;
    private final static String TAG = "FirstRechargeActivity_m";
    private LoadingDialog dialog;
    private PullToRefreshLayout pullToRefreshLayout;
    private String type = "0";
    /**
     * Selected tab, 1 to 4. Each reply compares it with the tab its request was sent for and drops
     * the reply when they differ, because all tabs write into the same list.
     */
    private int tag = 1;
    /**
     * Last parsed headline, kept so a click on the headline row can open its product. It stays
     * null until the first headline reply arrives.
     */
    private HeadLine headLine;

    public MainFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView()");
        // Only the first call inflates and wires the views. On later calls mView already exists
        // and is returned as it is, so listeners, the banner request and the dialog are not set up
        // twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_main, container, false);

            ivFirstRecharge = (ImageView) mView.findViewById(R.id.iv_first_recharge);
            ivMsg = (ImageView) mView.findViewById(R.id.iv_msg);
            ivMsgRedPoint = (ImageView) mView.findViewById(R.id.iv_msg_red_point);

            tvEmpty = (TextView) mView.findViewById(R.id.tv_empty);

            gvAuction = (HeaderGridView) mView.findViewById(R.id.gv_auction);
            ivMsg.setOnClickListener(this);
            // The header is inflated with the grid as parent for its layout params but is not
            // attached (false); addHeaderView attaches it.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.header_view, gvAuction, false);
            gvAuction.addHeaderView(view);
            // adapter is still null on first creation. The grid gets its real adapter when the
            // first list reply arrives and creates one.
            gvAuction.setAdapter(adapter);
            arl = (AutoRollLayout) view.findViewById(R.id.arl);
            rgMain = (RadioGroup) view.findViewById(R.id.rg_main);
            rbHot = (RadioButton) view.findViewById(R.id.rb_hot);
            rb10 = (RadioButton) view.findViewById(R.id.rb_10);
            rbMe = (RadioButton) view.findViewById(R.id.rb_me);
            rbCollect = (RadioButton) view.findViewById(R.id.rb_collect);

            rlActivite = (RelativeLayout) view.findViewById(R.id.rl_activite);
            rlCompensate = (RelativeLayout) view.findViewById(R.id.rl_compensate);
            rlRecharge = (RelativeLayout) view.findViewById(R.id.rl_recharge);
            rlDraw = (RelativeLayout) view.findViewById(R.id.rl_draw);
            ivDraw = (ImageView) view.findViewById(R.id.iv_draw);
            rlHelp = (RelativeLayout) view.findViewById(R.id.rl_help);
            llAuctionHeadline = (LinearLayout) view.findViewById(R.id.ll_auction_headline);
            tv1 = (TextView) view.findViewById(R.id.tv_auction_headlines1);
            tv2 = (TextView) view.findViewById(R.id.tv_auction_headlines2);
            tv3 = (TextView) view.findViewById(R.id.tv_auction_headlines3);
            tv4 = (TextView) view.findViewById(R.id.tv_auction_headlines4);

            rbHot.setOnClickListener(this);
            rb10.setOnClickListener(this);
            rbMe.setOnClickListener(this);
            rbCollect.setOnClickListener(this);


            rlRecharge.setOnClickListener(this);
            rlCompensate.setOnClickListener(this);
            rlActivite.setOnClickListener(this);
            rlDraw.setOnClickListener(this);
            rlHelp.setOnClickListener(this);
            ivFirstRecharge.setOnClickListener(this);
            // The banner reply fills arl, which is looked up just above, so this call must stay
            // after that lookup.
            initBanner();

            llAuctionHeadline.setOnClickListener(this);

            pullToRefreshLayout = (PullToRefreshLayout) mView.findViewById(R.id.ptrl);
            pullToRefreshLayout.setAllHeight(10);
            // Pull-down reloads the current tab from index 0, and pull-up appends its next page.
            // Both also re-request the banner. The tab requests end the pull with finishRefresh or
            // finishLoadMore on success and on error.
            pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
                @Override
                public void refresh() {
                    // 下拉刷新操作
                    refreshData(tag);
                    initBanner();
                }

                @Override
                public void loadMore() {
                    // 加载操作
                    loadMoreData(tag);
                    initBanner();
                }
            });
            // The dialog shows at once. The first list reply from initData or a tab button closes
            // it, and a failed initData closes it too.
            dialog = new LoadingDialog(getActivity());
            dialog.setLoadingText("加载中...") //显示的文字
                    .setInterceptBack(false) //是否拦截返回事件
                    .show();
        }
        return mView;
    }

    /**
     * Fetches the banner list and turns each entry's url into a full image address through
     * NetworkApi.imageUrl. The addresses go to the rolling layout in the same order, so a click
     * position indexes straight into bannerList. A failed request is ignored, and the banner keeps
     * its previous items.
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
                        final List<Banner> bannerList = gson.fromJson(response, new TypeToken<List<Banner>>() {
                        }.getType());
                        List<String> items = new ArrayList<>();
                        for (Banner banner : bannerList) {
                            String url = NetworkApi.imageUrl(banner.getUrl());
                            items.add(url);
                        }
                        arl.setItems(items);
                        // The click listener is replaced on each banner reply and captures that
                        // reply's bannerList, so positions always match the items just set.
                        arl.setOnItemClickListener(new AutoRollLayout.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The banner type picks the target. Type 1 opens the help page,
                                // type 2 opens product detail with its hit_shelves_pk, type 3
                                // opens first recharge after an analytics event, and type 4 opens
                                // the activity page, or login when uid is 0. Any other type does
                                // nothing.
                                if (bannerList.get(position).getType() == 1) {
                                    Intent intent = new Intent(getActivity(), UserHelpActivity.class);
                                    startActivity(intent);
                                } else if (bannerList.get(position).getType() == 2) {
                                    Intent intent = new Intent(getActivity(), CommodityDetialActivity.class);
                                    intent.putExtra("pk", bannerList.get(position).getHit_shelves_pk());
                                    startActivity(intent);
                                } else if (bannerList.get(position).getType() == 3) {
                                    // Records an analytics event through TCAgent with an empty
                                    // parameter map before opening the page.
                                    Map eventMap = new HashMap();

                                    TCAgent.onEvent(getActivity(), "banner", "首充", eventMap);
                                    Intent intent = new Intent(getActivity(), FirstRechargeActivity.class);
                                    startActivity(intent);
                                } else if (bannerList.get(position).getType() == 4) {
                                    // uid is read in onResume, so a login finished elsewhere
                                    // counts here once this fragment has resumed.
                                    if (uid == 0) {
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        startActivity(intent);

                                    } else {
                                        Map eventMap = new HashMap();

                                        TCAgent.onEvent(getActivity(), "banner", "充50送188", eventMap);
                                        Intent intent = new Intent(getActivity(), ActiviteActivity.class);
                                        getActivity().startActivity(intent);
                                    }

                                }

                            }
                        });
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() called");
        // Login data is re-read on each resume, so signing in or out in another screen changes uid
        // and jwt for every request made after this point.
        SharedPreferences preferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        uid = preferences.getInt("uid", 0);

        jwt = preferences.getString("jwt", null);
        // Restarts the banner roll that onPause stopped.
        arl.setAutoRoll(true);
        arl.setFocusable(true);
        // Reloads tab 1 with capacity1 items from index 0, so pages already loaded on that tab
        // stay loaded.
        initData(capacity1);
        // setChecked does not fire the OnClickListener, so tag is set here by hand. The reply's
        // tag != 1 check then passes unless another tab is picked before the reply arrives.
        rbHot.setChecked(true);
        tag = 1;
        // Refreshes the red dot on the message icon on each resume.
        msgPoint();
    }

    /**
     * Asks the server for unread message counts for uid. With status 0 the red dot is hidden when
     * both the system and winning counts are 0, and shown otherwise. Any other status, or a failed
     * request, leaves the dot as it was.
     */
    private void msgPoint() {
        OkHttpUtils
                .get()
                .url(NetworkApi.msgStatus())
                .addParams("uid", String.valueOf(uid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", "onResponse: " + response);
                        MsgStatus msgStatus = new Gson().fromJson(response, MsgStatus.class);
                        if (msgStatus.getStatus() == 0) {
                            if (msgStatus.getContent().getSysInfo() == 0 && msgStatus.getContent().getWinningInfo() == 0) {
                                ivMsgRedPoint.setVisibility(View.GONE);
                            } else {
                                ivMsgRedPoint.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the first capacity items of tab 1 (type 0) from index 0 and replaces the shared list
     * with them. It closes the loading dialog and starts the draw icon spin on each reply, before
     * the tab check, so both happen even when the reply is then dropped.
     */
    private void initData(int capacity) {
        OkHttpUtils.get()
                .url(NetworkApi.productListUrl())
                .addParams("startIndex", "0")
                .addParams("uid", String.valueOf(uid))
                .addParams("capacity", String.valueOf(capacity))
                .addParams("type", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // With no activity attached there is nothing to show a toast in, so the
                        // failure is ignored.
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
                        // Each reply starts a new animator on ivDraw: one full turn in 1000 ms,
                        // repeated without end, after a 2000 ms start delay.
                        ObjectAnimator anim = ObjectAnimator.ofFloat(ivDraw, "rotation", 0f, 360f);
                        anim.setRepeatCount(ValueAnimator.INFINITE);
                        anim.setRepeatMode(ValueAnimator.RESTART);
                        anim.setDuration(1000);
                        anim.setStartDelay(2000);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playSequentially(anim);
                        animatorSet.start();


                        // Another tab was picked meanwhile: its list stays.
                        if (tag != 1) {
                            return;
                        }
                        Gson gson = new Gson();
                        ProductList productList = gson.fromJson(response, ProductList.class);
                        // The list is cleared before the status check. A reply with any status
                        // other than 0, -89 or -99 therefore leaves the grid empty and shows the
                        // empty text.
                        list.clear();
                        if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                            list.addAll(productList.getContent());
                            // Any countdown above 20000 ms is set to 5000 ms: 45000 becomes 5000,
                            // while 15000 and exactly 20000 stay as they are. For visible items
                            // whose tag is false, update later overwrites this with the server's
                            // value.
                            for (ProductList.ContentBean product : list) {
                                if (product.getLeftMillisecond() > 20000) {
                                    product.setLeftMillisecond(5000);
                                }
                            }
                        }
                        // The adapter is assigned before update is called, so later replies find
                        // it non-null. update is therefore started by one reply only, and later
                        // replies just notify the existing adapter, which reads the same list.
                        if (adapter == null) {
                            adapter = new MainAuctionAdapter(getActivity(), list);
                            gvAuction.setAdapter(adapter);
                            update(list);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // The empty text follows the list after every reply, including the case
                        // where a bad status left the list cleared.
                        if (list.isEmpty()) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            tvEmpty.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * Reloads the given tab from index 0 with that tab's capacity count and replaces the shared
     * list, for pull-down. Tabs 1 and 2 use the product list with type 0 and type 1, tab 3 uses
     * the bidding list with the token, and any other value uses the collect list. The parameter
     * shadows the field, so replies compare MainFragment.this.tag, the tab shown now, with the tab
     * the refresh was for.
     */
    private void refreshData(int tag) {
        if (tag == 1) {
            OkHttpUtils.get()
                    .url(NetworkApi.productListUrl())
                    .addParams("startIndex", "0")
                    .addParams("uid", String.valueOf(uid))
                    .addParams("capacity", String.valueOf(capacity1))
                    .addParams("type", "0")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The pull indicator also ends on failure, and the list stays as it
                            // was.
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

                            // If the user switched tabs while the refresh was in flight, the list
                            // now belongs to the other tab and is left alone.
                            if (MainFragment.this.tag != tag) {
                                return;
                            }
                            Gson gson = new Gson();
                            ProductList productList = gson.fromJson(response, ProductList.class);
                            list.clear();
                            if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                                list.addAll(productList.getContent());
                                // Countdowns above 20000 ms are capped at 5000 ms as in initData,
                                // and those products also get their tag set to false. update only
                                // patches products whose tag is false, so capped items receive
                                // server values again.
                                for (ProductList.ContentBean product : list) {
                                    if (product.getLeftMillisecond() > 20000) {
                                        product.setLeftMillisecond(5000);
                                        product.setTag(false);
                                    }

                                }
                            }
                            if (adapter == null) {
                                adapter = new MainAuctionAdapter(getActivity(), list);
                                gvAuction.setAdapter(adapter);
                                update(list);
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
        } else if (tag == 2) {
            OkHttpUtils.get()
                    .url(NetworkApi.productListUrl())
                    .addParams("startIndex", "0")
                    .addParams("uid", String.valueOf(uid))
                    .addParams("capacity", String.valueOf(capacity2))
                    .addParams("type", "1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            pullToRefreshLayout.finishRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Left before the reply came: nothing to show or store.
                            if (getActivity() == null) {
                                return;
                            }
                            pullToRefreshLayout.finishRefresh();
                            Log.d("TAG", "productListUrl:" + response);
                            // Closes the loading dialog in case this refresh is the first reply
                            // since onCreateView.
                            dialog.close();
                            if (MainFragment.this.tag != tag) {
                                return;
                            }
                            Gson gson = new Gson();
                            ProductList productList = gson.fromJson(response, ProductList.class);
                            list.clear();
                            if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                                list.addAll(productList.getContent());
                                // Same capping as tab 1, with the tag cleared on each capped
                                // product.
                                for (ProductList.ContentBean product : list) {
                                    if (product.getLeftMillisecond() > 20000) {
                                        product.setLeftMillisecond(5000);
                                        product.setTag(false);
                                    }
                                }
                            }


                            if (adapter == null) {
                                adapter = new MainAuctionAdapter(getActivity(), list);
                                gvAuction.setAdapter(adapter);
                                update(list);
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
        } else if (tag == 3) {
            // The bidding list takes the token as the Authorization header. With no token stored,
            // the header is sent as an empty string.
            OkHttpUtils.get()
                    .url(NetworkApi.myBidding())
                    .addParams("startIndex", "0")
                    .addParams("capacity", String.valueOf(capacity3))
                    .addParams("uid", String.valueOf(uid))
//                    Authorization token
                    .addHeader("Authorization", (jwt == null) ? "" : jwt)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            pullToRefreshLayout.finishRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Left before the reply came: nothing to show or store.
                            if (getActivity() == null) {
                                return;
                            }
                            pullToRefreshLayout.finishRefresh();

                            Log.d("TAG", "productListUrl:" + response);
                            dialog.close();
                            if (MainFragment.this.tag != tag) {
                                return;
                            }
                            Gson gson = new Gson();
                            ProductList productList = gson.fromJson(response, ProductList.class);
                            list.clear();
                            if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                                list.addAll(productList.getContent());
                                for (ProductList.ContentBean product : list) {
                                    if (product.getLeftMillisecond() > 20000) {
                                        product.setLeftMillisecond(5000);
                                        product.setTag(false);
                                    }
                                }
                            }

                            if (adapter == null) {
                                adapter = new MainAuctionAdapter(getActivity(), list);
                                gvAuction.setAdapter(adapter);
                                update(list);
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
            // Any tag other than 1, 2 or 3 lands here and loads the collect list.
            OkHttpUtils.get()
                    .url(NetworkApi.myCollect())
                    .addParams("startIndex", "0")
                    .addParams("capacity", String.valueOf(capacity4))
                    .addParams("uid", String.valueOf(uid))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            pullToRefreshLayout.finishRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Left before the reply came: nothing to show or store.
                            if (getActivity() == null) {
                                return;
                            }
                            pullToRefreshLayout.finishRefresh();
                            Log.d("TAG", "productListUrl:" + response);
                            dialog.close();
                            if (MainFragment.this.tag != tag) {
                                return;
                            }
                            Gson gson = new Gson();
                            ProductList productList = gson.fromJson(response, ProductList.class);
                            list.clear();
                            if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                                list.addAll(productList.getContent());
                                for (ProductList.ContentBean product : list) {
                                    if (product.getLeftMillisecond() > 20000) {
                                        product.setLeftMillisecond(5000);
                                        product.setTag(false);
                                    }
                                }
                            }

                            if (adapter == null) {
                                adapter = new MainAuctionAdapter(getActivity(), list);
                                gvAuction.setAdapter(adapter);
                                update(list);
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


    }

    /**
     * Appends the next page of 10 items for the current tab. capacityN counts the items requested
     * so far. With capacity1 at 10, a load raises it to 20 and asks for startIndex 10, capacity
     * 10, i.e. items 10 to 19. The counter is raised before the request and lowered again when
     * the load fails, so the next pull asks for the same page. An answer that comes after another
     * tab was picked is dropped.
     */
    private void loadMoreData(int tag) {
        if (tag == 1) {
            // Tab 1 allows load-more while capacity1 is at most 200, so the counter tops out at
            // 210. At 200 one more page is fetched (items 200 to 209); at 210 the pull just ends.
            if (capacity1 <= 200) {
                capacity1 += 10;
                OkHttpUtils.get()
                        .url(NetworkApi.productListUrl())
                        .addParams("startIndex", String.valueOf(capacity1 - 10))
                        .addParams("capacity", String.valueOf(10))
                        .addParams("uid", String.valueOf(uid))
                        .addParams("type", "0")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                pullToRefreshLayout.finishLoadMore();
                                capacity1 -= 10;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Left before the reply came: nothing to show or store.
                                if (getActivity() == null) {
                                    return;
                                }
                                // The pull ends before the tab check, so a reply that is then
                                // dropped still closes the indicator.
                                pullToRefreshLayout.finishLoadMore();
                                Log.d("TAG", "response:" + response);

                                if (MainFragment.this.tag != tag) {
                                    return;
                                }
                                Gson gson = new Gson();
                                ProductList productList = gson.fromJson(response, ProductList.class);
                                // The page is appended without clearing, and then every item in
                                // the list is re-capped, not only the new page. Tab 1 caps at
                                // 20000 ms or more, so an item with exactly 20000 ms becomes 5000
                                // here but not in the other tabs.
                                if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                                    list.addAll(productList.getContent());
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getLeftMillisecond() >= 20000) {
                                            list.get(i).setLeftMillisecond(5000);
                                        }
                                    }
                                }
                                // adapter is normally set by now. The null branch covers a
                                // load-more reply that arrives before any list reply has created
                                // it.
                                if (adapter == null) {
                                    adapter = new MainAuctionAdapter(getActivity(), list);
                                    gvAuction.setAdapter(adapter);
                                    update(list);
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
                // The limit is reached, so no request is sent and the pull-up indicator is just
                // ended.
                pullToRefreshLayout.finishLoadMore();
            }
        } else if (tag == 2) {
            // Tabs 2 to 4 stop at a capacity of 110, because growth is allowed only while the
            // counter is at most 100.
            if (capacity2 <= 100) {
                capacity2 += 10;
                OkHttpUtils
                        .get()
                        .url(NetworkApi.productListUrl())
                        .addParams("startIndex", String.valueOf(capacity2 - 10))
                        .addParams("capacity", "10")
                        .addParams("uid", String.valueOf(uid))
                        .addParams("type", "1")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                pullToRefreshLayout.finishLoadMore();
                                capacity2 -= 10;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Left before the reply came: nothing to show or store.
                                if (getActivity() == null) {
                                    return;
                                }
                                Log.d("TAG", "productListUrl:" + response);
                                pullToRefreshLayout.finishLoadMore();
                                dialog.close();
                                if (MainFragment.this.tag != tag) {
                                    return;
                                }
                                Gson gson = new Gson();
                                ProductList productList = gson.fromJson(response, ProductList.class);
                                if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                                    list.addAll(productList.getContent());
                                    for (ProductList.ContentBean product : list) {
                                        if (product.getLeftMillisecond() > 20000) {
                                            product.setLeftMillisecond(5000);
                                        }
                                    }
                                }

                                if (adapter == null) {
                                    adapter = new MainAuctionAdapter(getActivity(), list);
                                    gvAuction.setAdapter(adapter);
                                    update(list);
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
                pullToRefreshLayout.finishLoadMore();
            }
        } else if (tag == 3) {
            if (capacity3 <= 100) {
                capacity3 += 10;
                // Same paging as tab 2, on the bidding list and with the token header.
                OkHttpUtils.get()
                        .url(NetworkApi.myBidding())
                        .addParams("startIndex", String.valueOf(capacity3 - 10))
                        .addParams("capacity", "10")
                        .addParams("uid", String.valueOf(uid))
//                    Authorization token
                        .addHeader("Authorization", (jwt == null) ? "" : jwt)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                pullToRefreshLayout.finishLoadMore();
                                capacity3 -= 10;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Left before the reply came: nothing to show or store.
                                if (getActivity() == null) {
                                    return;
                                }
                                Log.d("TAG", "productListUrl:" + response);
                                pullToRefreshLayout.finishLoadMore();
                                dialog.close();
                                if (MainFragment.this.tag != tag) {
                                    return;
                                }
                                Gson gson = new Gson();
                                ProductList productList = gson.fromJson(response, ProductList.class);
                                if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                                    list.addAll(productList.getContent());
                                    for (ProductList.ContentBean product : list) {
                                        if (product.getLeftMillisecond() > 20000) {
                                            product.setLeftMillisecond(5000);
                                        }
                                    }
                                }

                                if (adapter == null) {
                                    adapter = new MainAuctionAdapter(getActivity(), list);
                                    gvAuction.setAdapter(adapter);
                                    update(list);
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
                pullToRefreshLayout.finishLoadMore();
            }
        } else if (tag == 4) {
            if (capacity4 <= 100) {
                capacity4 += 10;
                OkHttpUtils.get()
                        .url(NetworkApi.myCollect())
                        .addParams("startIndex", String.valueOf(capacity4 - 10))
                        .addParams("capacity", "10")
                        .addParams("uid", String.valueOf(uid))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                pullToRefreshLayout.finishLoadMore();
                                capacity4 -= 10;
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Left before the reply came: nothing to show or store.
                                if (getActivity() == null) {
                                    return;
                                }
                                Log.d("TAG", "productListUrl:" + response);
                                pullToRefreshLayout.finishLoadMore();
                                dialog.close();
                                if (MainFragment.this.tag != tag) {
                                    return;
                                }
                                Gson gson = new Gson();
                                ProductList productList = gson.fromJson(response, ProductList.class);
                                if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                                    list.addAll(productList.getContent());
                                    for (ProductList.ContentBean product : list) {
                                        if (product.getLeftMillisecond() > 20000) {
                                            product.setLeftMillisecond(5000);
                                        }
                                    }
                                }

                                if (adapter == null) {
                                    adapter = new MainAuctionAdapter(getActivity(), list);
                                    gvAuction.setAdapter(adapter);
                                    update(list);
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
                pullToRefreshLayout.finishLoadMore();
            }
        }
    }


    /**
     * Polls the server for the visible products of productList and patches them in place. It
     * builds a comma list of visible pks, asks freshProductList for them, copies countdown, price,
     * nickname and last winning price into the matching items and redraws those cells. It then
     * schedules itself again 1500 ms after the reply or the failure, and each cycle also reloads
     * the headline. The chain ends only when getActivity() returns null.
     */
    void update(List<ProductList.ContentBean> productList) {
        Log.d("TAG", "freshProductList");
        String pkId = "";
        // Grid positions count the two header positions, and the loop below turns them into list
        // indices.
        int startShownIndex = gvAuction.getFirstVisiblePosition();
        Log.d("TAG", "startShownIndex" + startShownIndex);
        int endShownIndex = gvAuction.getLastVisiblePosition();
        Log.d("TAG", "startShownIndex:" + startShownIndex + "endShownIndex:" + endShownIndex);
        // The loop treats the first two grid positions as the header added in onCreateView, so
        // grid position p maps to list index p - 2, and negative indices are skipped. Each pk is
        // followed by a comma, so visible products with pk 5 and 9 give "5,9,". With nothing
        // visible the parameter is an empty string. The shown cells may still be those of a longer
        // list that a tab switch or refresh has just replaced, until the next layout: indices past
        // the list's end are skipped.
        for (int i = startShownIndex - 2; i <= endShownIndex - 2; i++) {
            if (i >= 0 && i < productList.size()) {
                int productPk = productList.get(i).getPk();
                if (i != endShownIndex) {
                    pkId = pkId + productPk + ",";
                } else {
                    pkId = pkId + productPk;
                }

            }
        }
        pkId = "" + pkId;
        Log.d("TAG", "sssssssssss" + pkId);

        // When no product is visible, an empty pkListStr is sent as it is.
        OkHttpUtils.get()
                .url(NetworkApi.freshProductList())
                .addParams("pkListStr", pkId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // The next cycle runs even after a failure. A background thread sleeps
                        // 1500 ms, then runs update on the UI thread, because views may only be
                        // touched there, and only if the fragment still has an activity.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(1500);
                                if (getActivity() != null) {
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
                        ProductList productListFresh = new Gson().fromJson(response, ProductList.class);

                        // Patching needs status 0, -89 or -99 and a non-empty content list;
                        // otherwise only the reschedule below happens.
                        if (productListFresh.getStatus() == 0 || productListFresh.getStatus() == -89 || productListFresh.getStatus() == -99) {
                            if (productListFresh.getContent().size() != 0) {
                                if (productListFresh != null) {
                                    Log.d("TAG", "freshProductList：" + productListFresh);
                                    // The visible range is read again because the grid may have
                                    // scrolled while the request was out.
                                    int startShownIndex2 = gvAuction.getFirstVisiblePosition();
                                    Log.d("TAG", "startShownIndex2" + startShownIndex2);
                                    int endShownIndex2 = gvAuction.getLastVisiblePosition();
                                    Log.d("TAG", "endShownIndex2" + endShownIndex2);
                                    for (int i = startShownIndex2 - 2; i <= endShownIndex2 - 2; i++) {
                                        if (i >= 0 && i < productList.size()) {
                                            for (int j = 0; j < productListFresh.getContent().size(); j++) {
                                                // Items whose tag is true are skipped. refreshData
                                                // clears the tag on the products it capped.
                                                if (!productList.get(i).isTag()) {
                                                    // Matches a list item's pk against the fresh entry's
                                                    // hit_shelves_pk.
                                                    if (productList.get(i).getPk() == productListFresh.getContent().get(j).getHit_shelves_pk()) {
                                                        // The countdown is always copied, but the price only
                                                        // while 0 < remaining < 20000 ms. With 15000 the new
                                                        // price is copied; with 0 or 25000 the old price
                                                        // stays.
                                                        productList.get(i).setLeftMillisecond(productListFresh.getContent().get(j).getLeftMillisecond());
                                                        if (productListFresh.getContent().get(j).getLeftMillisecond() < 20000 && productListFresh.getContent().get(j).getLeftMillisecond() > 0) {
                                                            productList.get(i).setCur_price(productListFresh.getContent().get(j).getCur_price());
                                                        }
                                                        // The nickname is copied whatever the countdown is.
                                                        productList.get(i).setNickName(productListFresh.getContent().get(j).getNickName());
                                                        // an ended period shows its final price
                                                        productList.get(i).setLastWinningPrice(productListFresh.getContent().get(j).getLastWinningPrice());


                                                        Log.d("TAG", "getLeftMillisecond" + productList.get(0).getLeftMillisecond());
                                                        Log.d("TAG", "productListFresh" + productListFresh.getContent().get(j).getLeftMillisecond()
                                                                + "productListFresh" + productListFresh.getContent().get(j).getCur_price()
                                                                + "productListFresh" + productListFresh.getContent().get(j).getHit_shelves_pk());
                                                        if (i >= startShownIndex2 - 2 && i <= endShownIndex2 - 2) {
                                                            // Child views are numbered from the first visible
                                                            // position, so list index i is grid position i + 2
                                                            // and child i - first + 2. For example, with first
                                                            // visible 3 and i = 4 it is child 3. Passing that
                                                            // view to getView rebinds only this cell instead of
                                                            // notifying the whole grid.
                                                            View itemView1 = gvAuction.getChildAt(i - startShownIndex2 + 2);// 获取可视范围之内的item
                                                            adapter.getView(i, itemView1, gvAuction);
                                                        } else {
                                                            Log.d("TAG", "aaaaaaaaaaaaaaaa");

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }

                        // Reschedules after every reply, whatever its status, with the same list
                        // reference, so the loop follows tab switches and refreshes.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(1500);
                                // A null getActivity() ends the chain, and no further request is
                                // made.
                                if (getActivity() != null) {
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

        // The headline request runs in every cycle alongside the fresh request. A failure leaves
        // the four texts as they were.
        OkHttpUtils
                .get()
                .url(NetworkApi.headLine())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", response);
                        if (response != null) {
                            Log.d("TAG", "headLine" + response);
                            // headLine is kept for the headline click in onClick.
                            headLine = new Gson().fromJson(response, HeadLine.class);
                            if (headLine != null) {
                                tv1.setText("恭喜");
                                tv2.setText(headLine.getNickname());
                                tv3.setText("获得");
                                tv4.setText(headLine.getHit_shelves_name());
                            }
                        }
                    }
                });

    }

    /**
     * Stops the banner roll and the adapter's timers while the fragment is paused, and onResume
     * restarts the roll and reloads tab 1. The update polling is not touched here and keeps
     * running while getActivity() is non-null.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause() called");
        arl.setAutoRoll(false);
        arl.setFocusable(false);
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
    }

    @Override
    public void onClick(View view) {
        // Handles every view that was given this fragment as its click listener: the message and
        // first-recharge icons, the tab buttons, the tiles and the headline row.
        switch (view.getId()) {
            case R.id.iv_msg:
                Intent intent = new Intent(getActivity(), MsgActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.iv_first_recharge:
                // intent and eventMap are declared in earlier case labels. All cases share one
                // switch scope, so later cases assign them rather than declare them again.
                intent = new Intent(getActivity(), FirstRechargeActivity.class);
                getActivity().startActivity(intent);
                Map eventMap = new HashMap();

                TCAgent.onEvent(getActivity(), "主页", "首充", eventMap);
                break;
            case R.id.rb_hot:
                // Tab 1 goes through initData, which keeps capacity1, so switching back shows
                // every page already loaded on that tab.
                tag = 1;
                initData(capacity1);
                break;
            case R.id.rb_10:
                // tag is set before the request, so replies for the tab just left see a different
                // tag and are dropped. The request loads capacity2 items of type 1 from index 0. A
                // failure is ignored, and the grid keeps the previous tab's items.
                tag = 2;
                OkHttpUtils.get()
                        .url(NetworkApi.productListUrl())
                        .addParams("startIndex", "0")
                        .addParams("uid", String.valueOf(uid))
                        .addParams("capacity", String.valueOf(capacity2))
                        .addParams("type", "1")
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
                                Log.d("TAG", "productListUrl:" + response);
                                dialog.close();
                                // Here tag is the field, since no parameter shadows it. The reply
                                // is dropped if another tab was picked while it was in flight.
                                if (tag != 2) {
                                    return;
                                }
                                Gson gson = new Gson();
                                ProductList productList = gson.fromJson(response, ProductList.class);
                                list.clear();
                                // Same status check and countdown cap as initData, without
                                // touching the products' tag.
                                if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                                    list.addAll(productList.getContent());
                                    for (ProductList.ContentBean product : list) {
                                        if (product.getLeftMillisecond() > 20000) {
                                            product.setLeftMillisecond(5000);
                                        }
                                    }
                                }


                                // The first list reply may come from here, in which case it
                                // creates the adapter and starts update.
                                if (adapter == null) {
                                    adapter = new MainAuctionAdapter(getActivity(), list);
                                    gvAuction.setAdapter(adapter);
                                    update(list);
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
                break;
            case R.id.rb_me:
                // Bidding tab: the same flow as tab 2, against myBidding and with the token
                // header.
                tag = 3;
                OkHttpUtils.get()
                        .url(NetworkApi.myBidding())
                        .addParams("startIndex", "0")
                        .addParams("capacity", String.valueOf(capacity3))
                        .addParams("uid", String.valueOf(uid))
//                    Authorization token
                        .addHeader("Authorization", (jwt == null) ? "" : jwt)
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
                                Log.d("TAG", "productListUrl:" + response);
                                dialog.close();
                                if (tag != 3) {
                                    return;
                                }
                                Gson gson = new Gson();
                                ProductList productList = gson.fromJson(response, ProductList.class);
                                list.clear();
                                if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                                    list.addAll(productList.getContent());
                                    for (ProductList.ContentBean product : list) {
                                        if (product.getLeftMillisecond() > 20000) {
                                            product.setLeftMillisecond(5000);
                                        }
                                    }
                                }
                                if (adapter == null) {
                                    adapter = new MainAuctionAdapter(getActivity(), list);
                                    gvAuction.setAdapter(adapter);
                                    update(list);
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
                break;
            case R.id.rb_collect:
                // Collect tab: the same flow, against myCollect.
                tag = 4;
                OkHttpUtils.get()
                        .url(NetworkApi.myCollect())
                        .addParams("startIndex", "0")
                        .addParams("capacity", String.valueOf(capacity4))
                        .addParams("uid", String.valueOf(uid))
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
                                Log.d("TAG", "productListUrl:" + response);
                                dialog.close();
                                if (tag != 4) {
                                    return;
                                }
                                Gson gson = new Gson();
                                ProductList productList = gson.fromJson(response, ProductList.class);
                                list.clear();
                                if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                                    list.addAll(productList.getContent());
                                    for (ProductList.ContentBean product : list) {
                                        if (product.getLeftMillisecond() > 20000) {
                                            product.setLeftMillisecond(5000);
                                        }
                                    }
                                }
                                if (list.isEmpty()) {
                                    tvEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    tvEmpty.setVisibility(View.GONE);
                                }
                                if (adapter == null) {
                                    adapter = new MainAuctionAdapter(getActivity(), list);
                                    gvAuction.setAdapter(adapter);
                                    update(list);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        });
                break;
            case R.id.rl_recharge:
                intent = new Intent(getActivity(), RechargeActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_compensate:
                // The compensate tile logs an analytics event and opens its page with no login
                // check.
                eventMap = new HashMap();

                TCAgent.onEvent(getActivity(), "主页", "包赔", eventMap);

                intent = new Intent(getActivity(), CompensateActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_activite:
                // The activity and draw tiles need a login. With uid 0 they open the login screen
                // instead.
                if (uid == 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);

                } else {
                    eventMap = new HashMap();

                    TCAgent.onEvent(getActivity(), "主页", "充50得188", eventMap);
                    intent = new Intent(getActivity(), ActiviteActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.rl_draw:
                if (uid == 0) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);

                } else {
                    eventMap = new HashMap();
                    TCAgent.onEvent(getActivity(), "主页", "转盘抽奖", eventMap);
                    intent = new Intent(getActivity(), DrawActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.rl_help:
                intent = new Intent(getActivity(), HelpActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_auction_headline:
                // Does nothing until the first headline reply in update has stored headLine. After
                // that it opens that product with its pk and period as extras.
                if (headLine != null) {
                    intent = new Intent(getActivity(), CommodityDetialActivity.class);
                    intent.putExtra("pk", Integer.valueOf(headLine.getHit_shelves_pk()));
                    intent.putExtra("period", headLine.getPeriod());
                    getActivity().startActivity(intent);
                }
        }
    }
}
