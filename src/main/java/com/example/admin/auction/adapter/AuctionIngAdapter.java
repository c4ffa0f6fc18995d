/*
 * Lists the auctions still running for the user: each row shows thumbnail, name, market price and
 * hammer price. A tap on a row opens the commodity detail screen for that item's shelf key and
 * period. Rows are read by position from the list given to the constructor or replaced through
 * setData.
 */
package com.example.admin.auction.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.MyAuction;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.ui.activity.CommodityDetialActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AuctionIngAdapter extends BaseAdapter {
    private List<MyAuction.ContentBean> auctionList;
    private FragmentActivity activity;
    private LayoutInflater inflater;

    /**
     * With a null activity neither the inflater nor the list is stored.
     */
    public AuctionIngAdapter(FragmentActivity activity, List<MyAuction.ContentBean> auctionList) {
        if (activity != null) {
            inflater = LayoutInflater.from(activity);
            this.activity = activity;
            this.auctionList = auctionList;
        }
    }

    /**
     * Only swaps the reference; the list view redraws once the caller calls notifyDataSetChanged,
     * which BaseAdapter provides.
     */
    public void setData(List<MyAuction.ContentBean> list){
        auctionList = list;
    }

    @Override
    public int getCount() {
        return auctionList == null ? 0 : auctionList.size();
    }

    /**
     * Returns the bean at the position, or null when no list is set; the row id is the position
     * itself.
     */
    @Override
    public Object getItem(int position) {
        return auctionList == null ? null : auctionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Log.d("TAG", "iiiiiiiiiiiiiiiiiiiiiiiiiiii" + position);

        // A fresh row is inflated on each call and convertView is ignored, so texts and listeners
        // never carry over from another row.
        View itemView = inflater.inflate(R.layout.item_lv_auction_ing, null);
        RelativeLayout rlAuctionIng = (RelativeLayout) itemView.findViewById(R.id.rl_auction_ing);
        ImageView ivProductPic = (ImageView) itemView.findViewById(R.id.iv_product_pic);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
        TextView tvPriceSell = (TextView) itemView.findViewById(R.id.tv_price_sell);
        TextView tvPriceAuction = (TextView) itemView.findViewById(R.id.tv_price_auction);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);

        // The list is read when the click happens, so after setData it uses the new list's entry
        // at this position; the shelf key travels under the extra name "pk".
        rlAuctionIng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CommodityDetialActivity.class);
                intent.putExtra("pk", auctionList.get(position).getHit_shelves_pk());
                intent.putExtra("period", auctionList.get(position).getPeriod());
                activity.startActivity(intent);
            }
        });

        Picasso.with(activity).load(NetworkApi.imageUrl(auctionList.get(position).getThumbnail())).into(ivProductPic);
        tvName.setText(auctionList.get(position).getHit_shelves_name());
        tvPriceSell.setText("市场价：" + auctionList.get(position).getMarket_price());
        tvPriceAuction.setText("￥" +auctionList.get(position).getHammerPrice());


        return itemView;
    }
}
