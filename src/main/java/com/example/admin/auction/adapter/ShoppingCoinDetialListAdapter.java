/*
 * Lists the shopping-coin detail records for ShoppingCoinDetialActivity, one newly inflated row
 * per record. Each row shows the refund amount, product name, raw creation time, and a line giving
 * the days left before the coins expire. The days are worked out by parsing the record's
 * create_time string with the pattern yyyy/MM/dd HH:mm:ss and comparing it with the device clock.
 */
package com.example.admin.auction.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.ShoppingCoinDetial;
import com.example.admin.auction.ui.activity.ShoppingCoinDetialActivity;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 购物币明细
 */

public class ShoppingCoinDetialListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ShoppingCoinDetialActivity activity;
    private List<ShoppingCoinDetial.ContentBean> detial;

    public ShoppingCoinDetialListAdapter(ShoppingCoinDetialActivity activity, List<ShoppingCoinDetial.ContentBean> detial) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.detial = detial;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return detial == null ? 0 : detial.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view argument is ignored, and each call builds its row from scratch.
        View itemView = inflater.inflate(R.layout.item_lv_shopping_coin_detial,null);
        TextView tvShoppingCoin = (TextView) itemView.findViewById(R.id.tv_shopping_coin);
        TextView tvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        TextView tvDate = (TextView) itemView.findViewById(R.id.tv_date);

        tvShoppingCoin.setText(String.valueOf(detial.get(i).getRefund_amount()));
        tvProductName.setText(detial.get(i).getHit_shelves_name());
        // The raw creation string is shown as-is, whether or not it parses below.
        tvTime.setText(detial.get(i).getCreate_time());
        String createTime = detial.get(i).getCreate_time();
        // The pattern must match create_time exactly. SimpleDateFormat reads it in the device's
        // default time zone, so the day count depends on that zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        long daysLeft = 0;
        try {
            // Integer division floors the elapsed time to whole days. After 45 hours daysLeft is
            // 30 - 1 = 29. After more than 30 days daysLeft is negative and shows as such.
            long now = System.currentTimeMillis();
            // If the string does not match the pattern, parse throws and control jumps to the
            // catch before tvDate is written.
            long millionSeconds = sdf.parse(createTime).getTime();

            // days left of the 30-day validity
            daysLeft = 30L - (now - millionSeconds) / 1000 / 60 / 60 / 24;
            // The amount is printed unrounded here, unlike the cast used by the list adapters. For
            // example, 8.5 with 29 days left reads as 8.5 coins expiring in 29 days.
            tvDate.setText(detial.get(i).getRefund_amount()+"购物币 "+daysLeft+"天后过期");
        } catch (Exception e) {
            // A parse failure is only printed, and the row is still returned with tvDate left at
            // its layout text.
            e.printStackTrace();
        }

        return itemView;
    }
}
