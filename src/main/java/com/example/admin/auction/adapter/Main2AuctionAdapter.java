/*
 * Fills the shop grid from a list of ProductList.ContentBean, kept by reference. getView reuses a
 * ViewHolder per cell view, loads the picture with Picasso, binds the texts, sets a tap handler
 * carrying the item's pk, and starts a CountDownUtil on the time view. leftTimeMap ties each time
 * view to the timer last started on it, so a recycled cell cancels its old timer before starting
 * the new one.
 */
package com.example.admin.auction.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.ProductList;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.ui.activity.CommodityDetial2Activity;
import com.example.admin.auction.util.CountDownUtil;
import com.example.admin.auction.widget.PicassoTransformation;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop grid cells: picture, name, discount price, struck-through market price and a countdown.
 * A tap opens CommodityDetial2Activity.
 */
public class Main2AuctionAdapter extends BaseAdapter {

    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * Kept as passed in; a null list gives an empty grid, since getCount then returns 0 and no
     * cell is asked for.
     */
    private List<ProductList.ContentBean> productList;
    /**
     * Keyed by the view, not the position, because cell views are recycled: if view V showed item
     * 3 and is reused for item 9, the lookup finds item 3's timer and cancels it.
     */
    private Map<TextView, CountDownUtil> leftTimeMap = new HashMap<>();

    public Main2AuctionAdapter(Activity activity, List<ProductList.ContentBean> productList) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.productList = productList;
    }

    @Override
    public int getCount() {
        return productList == null ? 0 : productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList == null ? null : productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated and its child views looked up once; a recycled cell brings them
        // back through its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_gv_main2_auction, null);
            viewHolder.rlAcutionItem = (RelativeLayout) convertView.findViewById(R.id.rl_auction_item);
            viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_item_pic);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_item_name);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_item_money);
            viewHolder.tvMarketPrice = (TextView) convertView.findViewById(R.id.tv_market_price);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This local shadows the list field: it is the item at this position, final so the tap
        // listener can read its pk.
        final ProductList.ContentBean productList = (ProductList.ContentBean) getItem(position);
        // An empty thumbnail path shows the bundled picture; otherwise the server path goes
        // through NetworkApi.imageUrl, with the load picture shown until the image arrives.
        if (productList.getThumbnail().equals("")) {
            Picasso.with(activity).load(R.mipmap.test_main_item_pic).into(viewHolder.ivPic);
        } else {
            PicassoTransformation transformation = new PicassoTransformation(convertView, 2);
            Picasso.with(activity).load(NetworkApi.imageUrl(productList.getThumbnail()))
                    .transform(transformation)
                    .placeholder(R.mipmap.load)
                    .into(viewHolder.ivPic);
        }
        // Set again on every bind, so a recycled cell opens the item it shows now, not the one it
        // was built for.
        viewHolder.rlAcutionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CommodityDetial2Activity.class);
                intent.putExtra("pk", productList.getPk());
                activity.startActivity(intent);
            }
        });
        viewHolder.tvName.setText(productList.getHit_shelves_name());
        viewHolder.tvMoney.setText("￥" + productList.getIos_discount_price());
        // setFlags replaces the paint's flags with strike-through plus anti-alias on each bind.
        viewHolder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        viewHolder.tvMarketPrice.setText("￥" + productList.getMarket_price());
        // One timer per recycled time view: the one started for its previous item is cancelled.
        CountDownUtil tc = leftTimeMap.get(viewHolder.tvTime);
        if (tc != null) {
            tc.cancel();
        }
        // The new timer counts down the item's leftMillisecond in 1000 ms ticks into tvTime and
        // gets the item's pk.
        CountDownUtil cdu = new CountDownUtil((long) productList.getLeftMillisecond(), 1000, viewHolder.tvTime, productList.getPk());
        cdu.start();
        leftTimeMap.put(viewHolder.tvTime, cdu);
        return convertView;
    }

    private static class ViewHolder {
        RelativeLayout rlAcutionItem;
        ImageView ivPic;
        TextView tvName;
        TextView tvMoney;
        TextView tvMarketPrice;
        TextView tvTime;
    }
}
