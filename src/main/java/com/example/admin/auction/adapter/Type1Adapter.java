/*
 * Binds a product list to rows that are recycled through a ViewHolder kept in each view's tag.
 * Each row shows an image, the iOS discount price, the market price struck through, the product
 * name, and a button that opens CommodityDetial2Activity with the item's pk, current period and
 * type. An empty thumbnail loads a bundled picture. Any other thumbnail loads the remote image
 * with a placeholder and a PicassoTransformation.
 */
package com.example.admin.auction.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.Login;
import com.example.admin.auction.bean.ProductList;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.ui.activity.CommodityDetial2Activity;
import com.example.admin.auction.util.CountDownUtil;
import com.example.admin.auction.widget.PicassoTransformation;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Type1Adapter extends BaseAdapter {

    private Map<Integer, Boolean> map = new HashMap<>();
    private LayoutInflater inflater;
    private List<ProductList.ContentBean> productList = null;
    private double cur_price;
    private final Activity activity;
    private ImageView ivAucionEd;
    public TextView tvMoney2;
    public TextView tvName;
    public RelativeLayout rlPriceBg;
    public TextView tvTime;
    public TextView tvMoney;
    public ImageView ivPic;
    private RelativeLayout rlAcutionItem;
    private long time;
    private CountDownUtil cdu;
    private Map<TextView, CountDownUtil> leftTimeMap = new HashMap<>();

    /**
     * productList may be null, and getCount and getItem both treat null as an empty list.
     */
    public Type1Adapter(Activity activity, List<ProductList.ContentBean> productList) {


        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.productList = productList;
    }

    @Override
    public int getCount() {
        return productList != null ? productList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getView casts this result back to ContentBean, so the list must hold only that type.
        return productList != null ? productList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    private String jwt;
    private int uid;
    private Login login;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        Log.d("TAG", "iiiiiiiiiiiiiiiiiiiiiiiiiii" + position);
        // holds for every position, so every row gets bound
        if (position != 0 || position != 1) {

            ViewHolder viewHolder ;
            // New views are created only in this branch, and each gets a ViewHolder tag. Every
            // recycled convertView from this adapter therefore carries a holder that can be cast
            // back.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_type1, null);
                viewHolder.btnAuctionItem = (Button) convertView.findViewById(R.id.btn_auction_item);
                viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_item_pic);
                viewHolder.tvMarketPrice = (TextView) convertView.findViewById(R.id.tv_market_price);
                viewHolder.tvPrice2 = (TextView) convertView.findViewById(R.id.tv_price2);
                viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final ProductList.ContentBean productItem = (ProductList.ContentBean) getItem(position);
            Log.d("TAG", "aaaaaaaaaaaaaaaa" + productItem.getCur_price() + "iiiiiiiii" + position);
            if (productItem != null && viewHolder != null) {

                // An empty thumbnail string selects the bundled mipmap picture instead of a
                // network request.
                if (productItem.getThumbnail().equals("")) {
                    Picasso.with(activity).load(R.mipmap.test_main_item_pic).into(viewHolder.ivPic);
                } else {
                    // The transformation is built for this row's view with the argument 2, and a
                    // new one is made for each bind.
                    PicassoTransformation transformation = new PicassoTransformation(convertView, 2);
                    Picasso.with(activity).load(NetworkApi.imageUrl(productItem.getThumbnail()))
                            .transform(transformation)
                            .placeholder(R.mipmap.load)
                            .into(viewHolder.ivPic);
                }

                // A new listener replaces the one left from the view's previous position, so a
                // recycled row opens the product it currently shows.
                viewHolder.btnAuctionItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent;
                        intent = new Intent(activity, CommodityDetial2Activity.class);
                        intent.putExtra("pk", productItem.getPk());
                        intent.putExtra("period", productItem.getCur_period());
                        intent.putExtra("type", productItem.getType());
                        activity.startActivity(intent);
                    }
                });
                // tvMarketPrice displays the iOS discount price, while the market price goes into
                // tvPrice2 below.
                viewHolder.tvMarketPrice.setText("￥" + String.valueOf(productItem.getIos_discount_price()));
                // setFlags replaces the paint's whole flag set with the strike-through flag rather
                // than adding to it, and it is reapplied on every bind of a recycled view.
                viewHolder.tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.tvPrice2.setText("￥" + String.valueOf(productItem.getMarket_price()));
                viewHolder.tvProductName.setText(productItem.getHit_shelves_name());
            }
        }

        // The view is returned even when the item or holder was null, in which case it keeps
        // whatever its last bind set.
        return convertView;

    }

    private int recLen = 10;


    /**
     * The static nested class holds no reference to the adapter. It caches the row's views, which
     * are looked up once at inflation.
     */
    private static class ViewHolder {

        Button btnAuctionItem;
        ImageView ivPic;
        //商品名称
        TextView tvProductName;

        TextView tvMarketPrice;

        TextView tvPrice2;

        public ViewHolder() {
            super();
        }
    }

}
