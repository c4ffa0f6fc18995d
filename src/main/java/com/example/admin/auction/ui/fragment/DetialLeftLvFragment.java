/*
 * Shows the winner records for the item whose pk the host CommodityDetialActivity supplies, and
 * lets other code reload them through a static hook. The first onCreateView inflates the layout,
 * keeps it in mView and fetches ten records; later calls return the cached view without fetching
 * again. recvMessage reaches the live instance held in instans, which onCreateView sets and
 * onDestroy clears, and asks winnerRecord for a new count. Each reply replaces the list adapter,
 * and tapping a row reopens CommodityDetialActivity for the same pk with the tapped record's
 * period.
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
import com.example.admin.auction.adapter.DetialLeftAdapter;
import com.example.admin.auction.bean.WinnerRecord;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.ui.activity.CommodityDetialActivity;
import com.example.admin.auction.widget.MyListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class DetialLeftLvFragment extends Fragment {
    /**
     * Root view kept across view recreation, so inflating and the first fetch happen once per
     * fragment instance.
     */
    private View mView;
    /**
     * Static handle for recvMessage: it points at the instance whose view was inflated most
     * recently, and the onDestroy of any instance sets it back to null.
     */
    private static DetialLeftLvFragment instans=null;
    private MyListView lvLeft;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            instans=this;
            mView = inflater.inflate(R.layout.fragment_left, container, false);

            lvLeft = (MyListView) mView.findViewById(R.id.lv_left);
            winnerRecord(10);
        }
        return mView;
    }

    /**
     * Reloads the first capacity records. It does nothing when no instance is alive.
     */
    public static void recvMessage(int capacity){
        if(instans!=null){
            instans.winnerRecord(capacity);
        }
    }

    private void winnerRecord(int capacity) {
        // The cast requires the host to be CommodityDetialActivity; pk is final so the click
        // listener below can capture it.
        final int pk= ((CommodityDetialActivity)getActivity()).getPk();
        // startIndex is always 0, so each call fetches the first capacity records. For example, 10
        // and then 20 gives a growing list, not a separate page.
        OkHttpUtils.post()
                .url(NetworkApi.winnerRecord())
                .addParams("hitShelvesPk", String.valueOf(pk))
                .addParams("startIndex", String.valueOf(0))
                .addParams("capacity", String.valueOf(capacity))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", response);
                        // The body is read as a JSON array of WinnerRecord, and a new adapter
                        // replaces the old one, so the list shows only this reply.
                        List<WinnerRecord> winnerRecord = new Gson().fromJson(response, new TypeToken<List<WinnerRecord>>(){}.getType());
                        lvLeft.setAdapter(new DetialLeftAdapter(getActivity(),winnerRecord));
                        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), CommodityDetialActivity.class);
                                intent.putExtra("pk", pk);
                                // position is used as an index into the parsed list the adapter
                                // was built from, and that record's period is sent along with the
                                // unchanged pk.
                                intent.putExtra("period", winnerRecord.get(position).getPeriod());
                                getActivity().startActivity(intent);
                            }
                        });
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instans=null;
    }
}
