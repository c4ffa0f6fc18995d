/*
 * Lists the latest winners from the lastestWinner endpoint in a pull-to-refresh list and opens
 * CommodityDetialActivity for a tapped row. The item field is the page cursor shared by the
 * gesture listener and both loaders. Refresh and onResume fetch rows 0 to item-1 and replace the
 * list field. A pull at the bottom advances item by ten, up to a hundred, and appends the next
 * ten. Requests carry no user or token, and each reply is parsed as a JSON array of LastestWinner.
 */
package com.example.admin.auction.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.MainAuctionListAdapter;
import com.example.admin.auction.bean.LastestWinner;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.ui.activity.CommodityDetialActivity;
import com.example.admin.auction.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AuctionFragment extends Fragment{
    private View mView;
    private ListView lvMainAuctionList;
    private MainAuctionListAdapter adapter;
    /**
     * Rows loaded so far. It starts at 10, grows by 10 per load-more up to 100, and is stepped
     * back by 10 when a load-more fails.
     */
    private int item = 10;
    private PullToRefreshLayout ptrl;
    private boolean isFirst = true;
    /**
     * Rows behind the adapter. Refresh replaces them and load-more appends, so tap positions index
     * into it.
     */
    private List<LastestWinner> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only on the first call and kept in mView. Later calls
        // return that same view, with its listener and current adapter.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_auction, container, false);
            lvMainAuctionList = (ListView) mView.findViewById(R.id.lv_main_auction_list);
            ptrl = (PullToRefreshLayout) mView.findViewById(R.id.ptrl);
            ptrl.setAllHeight(10);
            ptrl.setRefreshListener(new BaseRefreshListener() {
                @Override
                public void refresh() {
                    refreshData(item);
                }

                @Override
                public void loadMore() {
                    if (item < 100) {
                        item += 10;
                        // loadMoreData fetches the window ending at item
                        // and appends it. Example: item 30 asks for startIndex 20, count 10.
                        loadMoreData(item);
                        if (item == 100) {
                            ToastUtil.showToast(getContext(), "已经到底了~");
                        }
                    } else {
                        // Item is already 100 here, so no request is made and only the spinner is
                        // closed.
                        ptrl.finishLoadMore();
                    }
                }
            });
        }
        return mView;
    }

    /**
     * Refresh fetches rows 0 to item-1 in one request; they replace the rows in the list field.
     */
    private void refreshData(int item) {
        OkHttpUtils.get().url(NetworkApi.lastestWinner())
                .addParams("startIndex", String.valueOf(0))
                .addParams("capacity", String.valueOf(item))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ptrl.finishRefresh();
                        ToastUtil.showToast(ptrl.getContext(), "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Left before the reply came: nothing to show it on.
                        if (getActivity() == null) {
                            return;
                        }
                        Log.d("TAG", "lastestWinner:" + response);
                        ptrl.finishRefresh();
                        // Kept as a local so the click listener below reads from this reply. Right
                        // after the refill it holds the same rows as list.
                        final List<LastestWinner> lastestWinner = new Gson().fromJson(response, new TypeToken<List<LastestWinner>>() {
                        }.getType());

                        list.clear();
                        list.addAll(lastestWinner);
                        adapter = new MainAuctionListAdapter(getActivity(), list);
                        lvMainAuctionList.setAdapter(adapter);
                        // The listener is replaced on every refresh and load-more, so a tap
                        // resolves its position against the rows now shown.
                        lvMainAuctionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(getActivity(), CommodityDetialActivity.class);
                                // The tapped row's pk and period are passed as extras to the
                                // detail screen.
                                intent.putExtra("pk",lastestWinner.get(i).getPk());
                                intent.putExtra("period",lastestWinner.get(i).getPeriod());
                                getActivity().startActivity(intent);
                            }
                        });
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the rows loaded so far; loadMoreData would append the last window again.
        refreshData(item);
    }

    /**
     * The parameter shadows the field. Example: item 50 requests startIndex 40, count 10. On error
     * the field, not the parameter, is rolled back.
     */
    private void loadMoreData(int item) {
        OkHttpUtils.get().url(NetworkApi.lastestWinner())
                .addParams("startIndex", String.valueOf(item - 10))
                .addParams("capacity", String.valueOf(10))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ptrl.finishLoadMore();
                        // Put back, so that the next pull asks for the same window.
                        AuctionFragment.this.item -= 10;
                        ToastUtil.showToast(ptrl.getContext(), "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", "lastestWinner:" + response);
                        ptrl.finishLoadMore();
                        List<LastestWinner> lastestWinner = new Gson().fromJson(response, new TypeToken<List<LastestWinner>>() {
                        }.getType());

                        // Appends the window after the rows already held, so list order follows
                        // the server's index.
                        for (LastestWinner winner : lastestWinner) {
                            list.add(winner);
                        }
                        Log.d("TAG", "list:" + list.size());
                        // The adapter is null only if no refresh reply has arrived yet. Otherwise
                        // it already wraps list and only needs a change notice.
                        if (adapter == null) {
                            adapter = new MainAuctionListAdapter(getActivity(), list);
                            lvMainAuctionList.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // Reads from the list field rather than the reply, since positions past
                        // the first page exist only there after appending.
                        lvMainAuctionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(getActivity(), CommodityDetialActivity.class);
                                intent.putExtra("pk",list.get(i).getPk());
                                intent.putExtra("period",list.get(i).getPeriod());
                                getActivity().startActivity(intent);
                            }
                        });
                    }
                });
    }
}
