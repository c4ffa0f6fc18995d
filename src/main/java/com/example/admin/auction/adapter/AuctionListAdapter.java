/*
 * Shows the bid history of an auction, one row per entry with nickname, current price and a
 * location made of two levels joined with no separator. The first row is marked as leading through
 * winer, which styles the view fields getView has just filled.
 */
package com.example.admin.auction.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.AuctionHistory;

import java.util.List;

public class AuctionListAdapter extends BaseAdapter {

    /**
     * Held as given; a null list yields zero rows and getItem returns null.
     */
    private final List<AuctionHistory.ContentBean> auctionHistory;
    private Activity activity;

    private LayoutInflater inflater;
    /**
     * Public and overwritten on each getView, so they hold the views of the row inflated last;
     * winer depends on that.
     */
    public ImageView ivIcon;
    public TextView tvName;
    public TextView tvWin;
    public TextView tvAddress;
    public TextView tvPrice;

    public AuctionListAdapter(Activity activity, List<AuctionHistory.ContentBean> content) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.auctionHistory = content;
    }

    @Override
    public int getCount() {
        return auctionHistory == null ? 0 : auctionHistory.size();
    }

    @Override
    public Object getItem(int item) {
        return auctionHistory == null ? null : auctionHistory.get(item);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        View itemView = inflater.inflate(R.layout.item_lv_auction, null);
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvWin = (TextView) itemView.findViewById(R.id.tv_win);
        tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        tvPrice = (TextView) itemView.findViewById(R.id.tv_price);

        tvName.setText(auctionHistory.get(position).getNickname());
        tvPrice.setText("￥" + auctionHistory.get(position).getCur_price());
        tvAddress.setText(auctionHistory.get(position).getUser_location_lvl1() + auctionHistory.get(position).getUser_location_lvl2());

        // winer must run after the fields above are assigned, since it styles whatever they point
        // to at that moment.
        if (position == 0){
            winer();
        }

        return itemView;
    }
    /**
     * Swaps in the auction_list_item_icon_red image, sets the leading label and gives all four
     * texts the color #ff2643.
     */
    private void winer() {
        ivIcon.setImageResource(R.mipmap.auction_list_item_icon_red);
        tvWin.setText("领先");
        tvName.setTextColor(Color.parseColor("#ff2643"));
        tvWin.setTextColor(Color.parseColor("#ff2643"));
        tvAddress.setTextColor(Color.parseColor("#ff2643"));
        tvPrice.setTextColor(Color.parseColor("#ff2643"));
    }

}
