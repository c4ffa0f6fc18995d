/*
 * Shows completed default buys from DefaultBuy entries as display-only rows. Each getView call
 * inflates item_lv_auction_default_buy and fills in the image, name, market price, amount paid, a
 * derived saving and the pay time. No click listeners are attached anywhere in the adapter.
 */
package com.example.admin.auction.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.DefaultBuy;
import com.example.admin.auction.net.NetworkApi;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AuctionDefaultBuyAdapter extends BaseAdapter {
    private List<DefaultBuy.ContentBean> auctionList;
    private FragmentActivity activity;
    private LayoutInflater inflater;

    /**
     * With a null activity nothing is assigned, so the list stays null and getCount returns 0.
     */
    public AuctionDefaultBuyAdapter(FragmentActivity activity, List<DefaultBuy.ContentBean> auctionList) {
        if (activity != null) {
            this.inflater = LayoutInflater.from(activity);
            this.auctionList = auctionList;
            this.activity = activity;
        }
    }

    @Override
    public int getCount() {
        return auctionList == null ? 0 : auctionList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every call and convertView is ignored.
        View view = inflater.inflate(R.layout.item_lv_auction_default_buy, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_auction_default);
        ImageView ivProductPic = (ImageView) view.findViewById(R.id.iv_product_pic);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvPriceSell = (TextView) view.findViewById(R.id.tv_price_sell);
        TextView tvPriceAuction = (TextView) view.findViewById(R.id.tv_price_auction);
        TextView tvSavePersent = (TextView) view.findViewById(R.id.tv_save_persent);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvReturnAuction = (TextView) view.findViewById(R.id.tv_return_auction);
        ImageView ivSuccess = (ImageView) view.findViewById(R.id.iv_success);
        TextView tvBuy = (TextView) view.findViewById(R.id.tv_buy);
        Picasso.with(activity).load(NetworkApi.imageUrl(auctionList.get(position).getThumbnail())).into(ivProductPic);
        tvName.setText(auctionList.get(position).getHit_shelves_name());
        tvPriceSell.setText("市场价：" + auctionList.get(position).getMarket_price() + "");
        // The price is what the buy paid, the saving what it took off the market price (as a
        // percent with at most two decimals), the time when it was paid.
        tvPriceAuction.setText("￥" + auctionList.get(position).getPay_amount() + "");
        // The saving is computed here from the two prices instead of being read from the entry.
        // With pay 30.0 and market price 120.0, 1 - 0.25 is 0.75; times 10000 that is 7500, and
        // 7500 / 100.0 shows "75.0%".
        double value = 1 - auctionList.get(position).getPay_amount() / auctionList.get(position).getMarket_price();
        double saveP = Math.round(value * 10000) / 100.0;
        tvSavePersent.setText(saveP + "%");
        // The time shown is the pay time, unlike the bid time in the other adapters.
        tvTime.setText(auctionList.get(position).getTime_pay());
        // Every row shows the success state without checking any paid flag.
        tvReturnAuction.setVisibility(View.GONE);
        tvBuy.setVisibility(View.GONE);
        ivSuccess.setVisibility(View.VISIBLE);


        return view;
    }
}
