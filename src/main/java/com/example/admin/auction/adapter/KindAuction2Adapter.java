/*
 * Binds product entries to ListView rows, showing a thumbnail, the market price and the shelf
 * name, and opens CommodityDetial2Activity when a row is tapped. Row child views are cached in a
 * ViewHolder kept as the row's tag, so a recycled row skips the lookups. The list is the same
 * reference passed to the constructor, so changes to it show on the next rebind.
 */
package com.example.admin.auction.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class KindAuction2Adapter extends BaseAdapter {

    private final Activity activity;
    private final LayoutInflater inflater;
    private List<ProductList.ContentBean> productList;
    private  ImageView ivProduct;
    private TextView tvAuction,tvName,tvPrice;
    private CountDownUtil cdu;
    private Map<TextView,CountDownUtil> leftTimeMap=new HashMap<>();
    private int uid;
    private String jwt;
    private Login login;

    public KindAuction2Adapter(Activity activity, List<ProductList.ContentBean> productList) {
        this.activity = activity;
        inflater= LayoutInflater.from(activity);
        this.productList=productList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, and getItem then returns null.
        return productList==null?0:productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList==null?null:productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means a new row: it is inflated and its children are looked up once
        // into the holder stored as the tag; otherwise the holder comes back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_lv_product_kind2, null);
            viewHolder.rlAcutionItem = (RelativeLayout) convertView.findViewById(R.id.rl_auction_item);
            viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_item_pic);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_item_money);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_item_name);
            viewHolder.btnAuction = (TextView) convertView.findViewById(R.id.btn_auction);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ProductList.ContentBean productList = (ProductList.ContentBean) getItem(position);
        Log.d("TAG","aaaaaaaaaaaaaaaa"+productList.getCur_price()+"iiiiiiiii"+position);
        if (productList != null && viewHolder != null) {
            // An empty thumbnail uses a bundled image. Otherwise the thumbnail path is turned into
            // a URL by NetworkApi.imageUrl, transformed, and shown behind a loading placeholder
            // until it arrives.
            if (productList.getThumbnail().equals("")) {
                Picasso.with(activity).load(R.mipmap.test_main_item_pic).into(viewHolder.ivPic);
            } else {
                PicassoTransformation transformation = new PicassoTransformation(convertView, 2);
                Picasso.with(activity).load(NetworkApi.imageUrl(productList.getThumbnail())).
                        transform(transformation).
                        placeholder(R.mipmap.load).
                        into(viewHolder.ivPic);

            }

          // The listener is replaced on every bind, so a recycled row opens the product it now
          // shows; pk, current period and type travel to the detail screen as extras.
          viewHolder.rlAcutionItem.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  Intent i=new Intent(activity, CommodityDetial2Activity.class);
                  i.putExtra("pk",productList.getPk());
                  i.putExtra("period",productList.getCur_period());
                  i.putExtra("type",productList.getType());
                  activity.startActivity(i);
              }
          });
            // This layout shows the market price, not the current bid price.
            viewHolder.tvMoney.setText("￥" + productList.getMarket_price());
            viewHolder.tvName.setText(productList.getHit_shelves_name());
            // uid and jwt are re-read from the login preferences on every bind, overwriting the
            // fields each time.
            SharedPreferences p = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
            uid = p.getInt("uid", 0);
            jwt = p.getString("jwt", null);


        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvName, tvMoney, btnAuction;
        ImageView ivPic;
        RelativeLayout rlAcutionItem;
    }
}
