/*
 * Shows the auctions for the given uid that the myAuction endpoint returns with status 3, in a
 * pull-to-refresh list paged by ten up to a hundred through the capacity field. onResume calls
 * initData and the pull-down calls refreshData; both load rows 0 to capacity-1 into the list
 * field. A pull at the bottom raises capacity, and loadMoreData appends the next ten. A reply with
 * status 12 makes the loader retry with the reply's string as the Authorization header and also
 * writes that string to the "login" preferences under "jwt". reLogin posts stored third-party
 * login data and, on success, stores a new uid and jwt and reruns the loader its argument picks.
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
import com.example.admin.auction.adapter.AuctionIngAdapter;
import com.example.admin.auction.bean.Login;
import com.example.admin.auction.bean.MyAuction;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.net.NetworkConfig;
import com.example.admin.auction.util.ToastUtil;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AuctionIngFragment extends Fragment {

    /**
     * Rows loaded so far and the end of the next window. It starts at 10, steps by 10 up to 100,
     * and is stepped back by 10 when a load-more fails.
     */
    private int capacity = 10;
    private int uid;
    private String jwt;
    private AuctionIngAdapter adapter;
    private ListView lv;
    private PullToRefreshLayout ptrl;
    /**
     * Rows shared by every adapter built here. initData and refreshData refill it, and
     * loadMoreData appends to it.
     */
    private List<MyAuction.ContentBean> list = new ArrayList<>();

    /**
     * The uid and jwt are stored in the arguments bundle, which onCreateView reads back, so they
     * are restored when the system recreates the fragment.
     */
    public static Fragment getInstance(int uid, String jwt) {
        AuctionIngFragment instance = new AuctionIngFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putString("jwt", jwt);
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_auction_ing, container, false);
        uid = getArguments().getInt("uid");
        jwt = getArguments().getString("jwt");
        lv = (ListView) mView.findViewById(R.id.lv);
        // On the first view this adapter is null, so rows appear only after initData's reply
        // builds one. A later view gets the adapter built earlier.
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
                // Example: capacity 30 becomes 40 and rows 30 to 39 are requested. At 100 the end
                // toast shows once, and further pulls only close the spinner.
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
        // Every resume reloads all pages pulled so far in one request.
        initData(capacity, jwt);
    }

    /**
     * Fetches rows 0 to capacity-1 for the pull-down gesture and closes the refresh spinner on
     * success or error.
     */
    private void refreshData(final int capacity, final String jwt) {
        OkHttpUtils.get().url(NetworkApi.myAuction())
                .addParams("uid", String.valueOf(uid))
                .addParams("status", String.valueOf(3))
                .addParams("startIndex", String.valueOf(0))
                .addParams("capacity", String.valueOf(capacity))
                .addHeader("Authorization", jwt == null ? "" : jwt)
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
                        MyAuction auction = new Gson().fromJson(response, MyAuction.class);
                        if (auction.getStatus() == 0) {
                            // The adapter shows the list field, so that load-more appends to it.
                            list.clear();
                            if (auction.getContent() != null) {
                                list.addAll(auction.getContent());
                            }
                            adapter = new AuctionIngAdapter(getActivity(), list);
                            lv.setAdapter(adapter);
                        } else if (auction.getStatus() == 12) {
                            // The retry is sent before the preference write, but it passes the new
                            // string directly, so it does not wait on the write. The jwt field is
                            // left unchanged, so later pulls still send the value from the
                            // arguments.
                            refreshData(capacity, auction.getStr());
                            // commit writes the "login" preferences synchronously on this thread
                            // before returning.
                            SharedPreferences sp = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("jwt",auction.getStr());
                            edit.commit();
                        }
                    }
                });
    }

    /**
     * Same request as refreshData, made on resume. A network error is ignored here.
     */
    private void initData(final int capacity, final String jwt) {
        OkHttpUtils.get().url(NetworkApi.myAuction())
                .addParams("uid", String.valueOf(uid))
                .addParams("status", String.valueOf(3))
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
                        // This closes the load-more spinner, although this is the resume load. The
                        // refresh spinner is closed only by refreshData.
                        ptrl.finishLoadMore();
                        Log.d("TAG", "myAuction" + response);
                        MyAuction auction = new Gson().fromJson(response, MyAuction.class);
                        if (auction.getStatus() == 0) {
                            list.clear();
                            if (auction.getContent() != null) {
                                list.addAll(auction.getContent());
                            }
                            adapter = new AuctionIngAdapter(getActivity(), list);
                            lv.setAdapter(adapter);
                        } else if (auction.getStatus() == 12) {
                            // Retries the resume load with the reply's string as the token and
                            // stores that string the same way refreshData does.
                            initData(capacity, auction.getStr());
                            SharedPreferences sp = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("jwt", auction.getStr());
                            edit.commit();
                        }
                    }
                });
    }

    /**
     * The parameter is the new end of the window and shadows the field. Example: capacity 60
     * requests startIndex 50 and 10 rows, appended after the 50 held.
     */
    private void loadMoreData(int capacity, final String jwt) {
        OkHttpUtils.get().url(NetworkApi.myAuction())
                .addParams("uid", String.valueOf(uid))
                .addParams("status", String.valueOf(3))
                .addParams("startIndex", String.valueOf(capacity - 10))
                .addParams("capacity", String.valueOf(10))
                .addHeader("Authorization", jwt == null ? "" : jwt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ptrl.finishLoadMore();
                        // Put back, so that the next pull asks for the same page.
                        AuctionIngFragment.this.capacity -= 10;
                        ToastUtil.showToast(ptrl.getContext(), "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Left before the reply came: nothing to show or store.
                        if (getActivity() == null) {
                            return;
                        }
                        ptrl.finishLoadMore();
                        MyAuction auction = new Gson().fromJson(response, MyAuction.class);
                        if (auction.getStatus() == 0) {
                            if (auction.getContent() != null) {
                                list.addAll(auction.getContent());
                            }
                            // If no init or refresh reply has arrived yet, no adapter exists, so
                            // one is built over list.
                            if (adapter == null) {
                                adapter = new AuctionIngAdapter(getActivity(), list);
                                lv.setAdapter(adapter);
                            } else {
                                // The adapter is handed the list field again before notifying.
                                adapter.setData(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else if (auction.getStatus() == 12) {
                            // Retries the same window with the new string; capacity was already
                            // advanced by loadMore, so it is not changed here.
                            loadMoreData(capacity, auction.getStr());
                            SharedPreferences sp = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("jwt", auction.getStr());
                            edit.commit();
                        }
                    }
                });
    }

    /**
     * The stauts argument picks the loader to rerun with the new token: 1 is initData, 2 is
     * refreshData, 3 is loadMoreData. Any other value only stores the login.
     */
    private void reLogin(final int stauts) {
        SharedPreferences sp = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        Map<String, ?> all = sp.getAll();
        // An empty preference file means nothing was stored, so no request is made.
        if (!all.isEmpty()) {
            String pla = sp.getString("pla", null);
            String thirdUid = sp.getString("thirdUid", null);
            String name = sp.getString("name", null);
            String gender = sp.getString("gender", null);
            String portrait = sp.getString("portrait", null);
            // Only pla and thirdUid are required. Name, gender and portrait are sent as read, and
            // may be null.
            if (pla != null && thirdUid != null) {
                OkHttpUtils.post().url(NetworkApi.thirdLogin())
                        .addParams("pla", pla)
                        .addParams("uid", thirdUid)
                        .addParams("name", name)
                        .addParams("gender", gender)
                        .addParams("portrait", portrait)
                        .addParams("app_store", NetworkConfig.APP_STORE)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.d("TAG", "asdfsdgafdghdhaf" + e.getStackTrace().toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The login response carries the token, so it is not logged
                                Log.d("TAG", "asdfsdgafdghdhaf");
                                Login login = new Gson().fromJson(response, Login.class);
                                // Only status 0 stores anything; the reply's content supplies the
                                // new uid and jwt.
                                if (login.getStatus() == 0) {
                                    SharedPreferences sp = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();
                                    // The stored uid changes, but the uid field used in the
                                    // request params keeps the value from the arguments.
                                    edit.putInt("uid", login.getContent().getUid());
                                    edit.putString("jwt", login.getContent().getJwt());
                                    edit.commit();
                                    // Each loader gets the capacity field, so choice 3 requests
                                    // the window ending at the current capacity again.
                                    if (stauts == 1) {
                                        initData(capacity, login.getContent().getJwt());
                                    } else if (stauts == 2) {
                                        refreshData(capacity, login.getContent().getJwt());
                                    } else if (stauts == 3) {
                                        loadMoreData(capacity, login.getContent().getJwt());
                                    }
                                }
                            }
                        });
            }
        }
    }
}
