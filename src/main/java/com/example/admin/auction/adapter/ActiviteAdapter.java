/*
 * Shows one row per String[] entry, reading date, bonus and status text from indexes 0, 1 and 2. A
 * row whose status reads "领取" gets a highlighted, clickable status. A tap posts the stored uid and
 * token to the bonus endpoint, and a reply with status 0 restyles that row's view in place. The
 * login uid and token are read once, when the adapter is built.
 */
package com.example.admin.auction.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.Auction;
import com.example.admin.auction.net.NetworkApi;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ActiviteAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Each array must hold at least three strings, in this order: date, bonus, status.
     */
    private List<String[]> list;
    private int uid;
    private String jwt;


    /**
     * Fields are set only for a non-null activity. uid falls back to 0 and jwt to null when the
     * "login" preferences lack them. Because they are read only here, a later login is not seen
     * until a new adapter is made.
     */
    public ActiviteAdapter(Activity activity, List<String[]> list) {
        if (activity != null) {
            this.activity = activity;
            inflater = LayoutInflater.from(this.activity);
            this.list = list;
            SharedPreferences sp = activity.getSharedPreferences("login",
                    Context.MODE_PRIVATE);
            uid = sp.getInt("uid", 0);
            jwt = sp.getString("jwt", null);

        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items: every position gives null here and 0 as its id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no style or click
        // listener from another row can carry over.
        convertView = inflater.inflate(R.layout.item_lv_activite, null);
        TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        TextView tv_bouns = (TextView) convertView.findViewById(R.id.tv_bouns);
        final TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        tv_date.setText(list.get(position)[0]);
        tv_bouns.setText(list.get(position)[1]);
        tv_status.setText(list.get(position)[2]);

        // Only an exact match of the status text gets the red style and the listener. Any other
        // status stays plain and cannot be tapped.
        if (tv_status.getText().equals("领取")) {
            tv_status.setTextColor(Color.parseColor("#ff2643"));
            tv_status.setBackgroundResource(R.drawable.shape_detial_num_bg);
            tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // uid is sent as a decimal string, so 0 becomes "0". A missing token is sent
                    // as an empty Authorization header.
                    OkHttpUtils.post().url(NetworkApi.getBonusToday()).addParams("uid", uid + "")
                            .addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {

                        // A failed request leaves the row as it was, so the status can be tapped
                        // again.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("TAG", "getBonusToday" + response);


                            Gson gson = new Gson();
                            Auction auction;
                            try {
                                auction = gson.fromJson(response, Auction.class);
                            } catch (JsonParseException e) {
                                auction = null;
                            }
                            // Only status 0 restyles the row; an empty body (null) or one that is
                            // not the reply's JSON changes nothing, as a failed request. The change
                            // is made on this view and not in the list, so a later getView for the
                            // row shows the list's status again.
                            switch (auction == null ? -1 : auction.getStatus()) {
                                case 0:
                                    tv_status.setText("已领取");
                                    tv_status.setTextColor(Color.parseColor("#000000"));
                                    tv_status.setBackgroundResource(0);
                                    break;
                            }
                        }


                    });

                }
            });
        }


        return convertView;
    }
}
