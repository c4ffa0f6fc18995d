/*
 * Backs a shopping-coin list in which each freshly inflated row shows the product thumbnail loaded
 * by Picasso, the refund total cut to whole coins, and the product name. The list comes from the
 * constructor or from setData. Both only store the reference, so the list redraws once
 * notifyDataSetChanged is called on the adapter.
 */
package com.example.admin.auction.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.ShoppingCoinList;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.util.CountDownUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCoinDefaultAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ShoppingCoinList.ContentBean> auctionList;
    private FragmentActivity activity;
    private TextView tvCountDown;


    private Map<TextView, CountDownUtil> leftTimeMap = new HashMap<>();
    private CountDownUtil cdu;

    /**
     * All three fields are set only for a non-null activity, and getView depends on inflater and
     * activity being set.
     */
    public ShoppingCoinDefaultAdapter(FragmentActivity activity, List<ShoppingCoinList.ContentBean> auctionList) {
        if (activity != null) {
            inflater = LayoutInflater.from(activity);
            this.activity = activity;
            this.auctionList = auctionList;
        }
    }

    public void setData(List<ShoppingCoinList.ContentBean> auctionList) {
        this.auctionList = auctionList;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position in that case.
        return auctionList == null ? 0 : auctionList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read auctionList directly, so getItem and getItemId are not used to bind them.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        // A new row is inflated on every call and the recycled view v is ignored, so no view
        // holder or tag is needed.
        View itemView = inflater.inflate(R.layout.item_lv_shopping_coin_default, null);
        ImageView ivProductPic = (ImageView) itemView.findViewById(R.id.iv_product_pic);
        TextView tvShoppingCoin = (TextView) itemView.findViewById(R.id.tv_shopping_coin);
        TextView tvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);

        Picasso.with(activity).load(NetworkApi.imageUrl(auctionList.get(position).getThumbnail())).into(ivProductPic);
        // The int cast truncates toward zero, so a refund total of 12.8 shows as 12 followed by
        // the coin suffix.
        tvShoppingCoin.setText((int)auctionList.get(position).getTotalRefund()+"购物币");
        tvProductName.setText(auctionList.get(position).getHit_shelves_name());


        return itemView;
    }
}
