/*
 * Builds one row per lost auction entry from item_lv_auction_default, inflating a new view on each
 * getView call and binding it at once. Tapping the row opens CommodityDetialActivity with the
 * entry's shelf key and period. The buy text opens SureOrderActivity. For paid entries the refund
 * text and buy action give way to a success image.
 */
package com.example.admin.auction.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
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
import com.example.admin.auction.ui.activity.SureOrderActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AuctionDefaultAdapter extends BaseAdapter {
    private List<MyAuction.ContentBean> auctionList;
    private FragmentActivity activity;
    private LayoutInflater inflater;

    /**
     * With a null activity nothing is assigned: the list stays null and getCount returns 0, so
     * getView is never called with the null inflater.
     */
    public AuctionDefaultAdapter(FragmentActivity activity, List<MyAuction.ContentBean> auctionList) {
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
        // convertView is ignored and a new row is inflated, so no visibility change from an
        // earlier paid entry can leak into an unpaid one.
        View view = inflater.inflate(R.layout.item_lv_auction_default, null);
        RelativeLayout rlAuctionDefault = (RelativeLayout) view.findViewById(R.id.rl_auction_default);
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
        rlAuctionDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CommodityDetialActivity.class);
                intent.putExtra("pk", auctionList.get(position).getHit_shelves_pk());
                intent.putExtra("period", auctionList.get(position).getPeriod());
                activity.startActivity(intent);
            }
        });
        tvName.setText(auctionList.get(position).getHit_shelves_name());
        tvPriceSell.setText("市场价：" + auctionList.get(position).getMarket_price() + "");
        tvPriceAuction.setText("￥" + auctionList.get(position).getHammerPrice() + "");
        // Saving fraction as a percent rounded to two decimals. For example, 0.2468 times 10000 is
        // 2468, and 2468 / 100.0 gives "24.68%".
        double value = auctionList.get(position).getSavePercentage();
        double saveP = Math.round(value * 10000) / 100.0;
        tvSavePersent.setText(saveP + "%");
        tvTime.setText(auctionList.get(position).getBid_time());
        // The refund amount is shown in shopping coins next to the "returned" label.
        tvReturnAuction.setText("已返还" + auctionList.get(position).getRefund() + "购物币");

        // Unpaid entries keep the refund text and buy action from the layout. Paid ones hide both
        // and show the success image.
        if (auctionList.get(position).isIsPaid()) {
            tvReturnAuction.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);
            ivSuccess.setVisibility(View.VISIBLE);
        }
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This buy sends orderType -3 with no period or fee. AuctionAllAdapter's not-won
                // rows also send orderType -3, but with period and fee.
                Intent intent = new Intent(activity, SureOrderActivity.class);
                intent.putExtra("hitShelvesPk", auctionList.get(position).getHit_shelves_pk());
                intent.putExtra("orderType", -3);
                intent.putExtra("ship_type", auctionList.get(position).getShip_type());
                activity.startActivity(intent);
            }
        });

        return view;
    }
}
