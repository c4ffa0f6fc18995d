/*
 * Lists the first five show posts for the item whose pk the host CommodityDetialActivity supplies,
 * fetched once when the view is first inflated. The reply is parsed into showList, which feeds a
 * new MainShowAdapter and also backs the row click, so a tap reads the latest response. A tapped
 * post is passed as the "show" extra to ShowDetialActivity, and rl_empty is registered as the
 * list's empty view.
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

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.MainShowAdapter;
import com.example.admin.auction.bean.ShowList;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.ui.activity.CommodityDetialActivity;
import com.example.admin.auction.ui.activity.ShowDetialActivity;
import com.example.admin.auction.widget.MyListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;


import okhttp3.Call;

public class DetialShowFragment extends Fragment {
    private MyListView lvShow;
    /**
     * Cached root view; a repeated onCreateView returns it without fetching again.
     */
    private View mView;
    private ShowList showList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_show, container, false);

            lvShow = (MyListView) mView.findViewById(R.id.lv_show);
            // rl_empty is shown in place of the list when the adapter has no rows.
            lvShow.setEmptyView(mView.findViewById(R.id.rl_empty));
            initData(5);
        }
        return mView;
    }

    /**
     * currPage is the end of a five-record window: startIndex is currPage - 5 and capacity is
     * fixed at 5, so initData(5) asks for records 0 to 4 and initData(10) would ask for records 5
     * to 9.
     */
    private void initData(int currPage) {
        // The cast requires the host to be CommodityDetialActivity.
        final  int pk= ((CommodityDetialActivity)getActivity()).getPk();
        OkHttpUtils.get()
                .url(NetworkApi.showList())
                .addParams("startIndex",String.valueOf(currPage-5))
                .addParams("capacity",String.valueOf(5))
                .addParams("hitShelvesPk", String.valueOf(pk))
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
                        Log.d("TAG", "showList"+response);
                        showList = new Gson().fromJson(response, ShowList.class);
                        MainShowAdapter adapter=new MainShowAdapter(getActivity(),showList.getContent());
                        lvShow.setAdapter(adapter);
                        lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A null content list means there is no row to open, so the tap is
                                // ignored.
                                if(showList.getContent()!=null){
                                    Intent intent = new Intent(getActivity(), ShowDetialActivity.class);
                                    intent.putExtra("show", showList.getContent().get(position));
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                });
    }
}
