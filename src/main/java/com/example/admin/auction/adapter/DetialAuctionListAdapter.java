/*
 * Shows at most the first three entries of a bid history, with the same row layout and first-row
 * styling as AuctionListAdapter. Each row shows nickname, current price and a location joined from
 * two levels with no separator.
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

public class DetialAuctionListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<AuctionHistory.ContentBean> auctionHistory;
    public ImageView ivIcon;
    public TextView tvName;
    public TextView tvWin;
    public TextView tvAddress;
    public TextView tvPrice;

    public DetialAuctionListAdapter(Activity activity, List<AuctionHistory.ContentBean> content) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.auctionHistory = content;
    }

    /**
     * Caps the rows at 3: sizes 0 to 3 pass through, and a list of 5 gives 3. The list is read
     * here without a null check, so it must not be null.
     */
    @Override
    public int getCount() {
        return auctionHistory.size() < 4 ? auctionHistory.size() : 3;
    }

    @Override
    public Object getItem(int item) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A fresh row is inflated on each call and convertView is ignored; the public view fields
        // below are overwritten, so they always hold the row inflated last.
        View itemView = inflater.inflate(R.layout.item_lv_auction, null);
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvWin = (TextView) itemView.findViewById(R.id.tv_win);
        tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        tvPrice = (TextView) itemView.findViewById(R.id.tv_price);

        tvName.setText(auctionHistory.get(position).getNickname());
        tvPrice.setText("￥" + auctionHistory.get(position).getCur_price());
        tvAddress.setText(auctionHistory.get(position).getUser_location_lvl1() + auctionHistory.get(position).getUser_location_lvl2());

        // Position 0 gets the leading style; winer must follow the assignments above, as it styles
        // the fields as they stand.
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
