/*
 * Binds live auction products to ListView rows, showing current price, name and thumbnail, plus
 * one of three display states chosen by the remaining milliseconds. Each position's last shown
 * price is kept in its own preferences file, so a changed price gets a shake animation on the next
 * bind. Countdown timers are tied to each row's time TextView through leftTimeMap, so a recycled
 * row cancels its old timer before starting a new one. cancelAllTimers stops every tracked timer
 * at once. A tag on each product marks a finished period so later binds do not restart its
 * countdown.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.Login;
import com.example.admin.auction.bean.ProductList;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.ui.activity.CommodityDetialActivity;
import com.example.admin.auction.util.CountDownUtil;
import com.example.admin.auction.widget.PicassoTransformation;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KindAuctionAdapter extends BaseAdapter {

    private final Activity activity;
    private final LayoutInflater inflater;
    private List<ProductList.ContentBean> productList;
    private  ImageView ivProduct;
    private TextView tvAuction,tvName,tvPrice;
    private CountDownUtil cdu;
    /**
     * Maps each row's countdown TextView to the timer last started on it; keys are recycled row
     * views, so there is at most one entry per row view.
     */
    private Map<TextView,CountDownUtil> leftTimeMap=new HashMap<>();
    private int uid;
    private String jwt;
    private Login login;

    public KindAuctionAdapter(Activity activity, List<ProductList.ContentBean> productList) {
        this.activity = activity;
        inflater= LayoutInflater.from(activity);
        this.productList=productList;
    }

    @Override
    public int getCount() {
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
        // A new row is inflated and its children cached in a holder stored as the tag; a recycled
        // row takes its holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_lv_product_kind1, null);
            viewHolder.rlAcutionItem = (RelativeLayout) convertView.findViewById(R.id.rl_auction_item);
            viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.iv_item_pic);
            viewHolder.ivAucionEd = (ImageView) convertView.findViewById(R.id.iv_auction_ed);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_time);
            viewHolder.tvTime1 = (TextView) convertView.findViewById(R.id.tv_item_time1);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_item_money);
            viewHolder.tvMoney2 = (TextView) convertView.findViewById(R.id.tv_item_money2);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_item_name);
            viewHolder.btnAuction = (TextView) convertView.findViewById(R.id.btn_auction);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ProductList.ContentBean productList = (ProductList.ContentBean) getItem(position);
        Log.d("TAG","aaaaaaaaaaaaaaaa"+productList.getCur_price()+"iiiiiiiii"+position);
        if (productList != null && viewHolder != null) {
            // An empty thumbnail uses a bundled image; otherwise the path goes through
            // NetworkApi.imageUrl with a transformation and a loading placeholder.
            if (productList.getThumbnail().equals("")) {
                Picasso.with(activity).load(R.mipmap.test_main_item_pic).into(viewHolder.ivPic);
            } else {
                PicassoTransformation transformation = new PicassoTransformation(convertView, 2);
                Picasso.with(activity).load(NetworkApi.imageUrl(productList.getThumbnail())).
                        transform(transformation).
                        placeholder(R.mipmap.load).
                        into(viewHolder.ivPic);

            }

          // The listener is reset on every bind, so a recycled row opens its current product,
          // passing pk, period and type to CommodityDetialActivity.
          viewHolder.rlAcutionItem.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  Intent i=new Intent(activity, CommodityDetialActivity.class);
                  i.putExtra("pk",productList.getPk());
                  i.putExtra("period",productList.getCur_period());
                  i.putExtra("type",productList.getType());
                  activity.startActivity(i);
              }
          });
            // A preferences file named by position, such as "price3" for the fourth row, holds the
            // price last shown there. If it differs from the current price, the money text gets
            // the shake animation. The first bind of a position has no stored price and does not
            // animate.
            SharedPreferences lastPricePrefs=activity.getSharedPreferences("price"+position, Context.MODE_PRIVATE);
            if(lastPricePrefs!=null){
                String price=lastPricePrefs.getString("price",null);
                if(price!=null) {
                    if (!price.equals(String.valueOf(productList.getCur_price()))) {
                        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.price_change);
                        viewHolder.tvMoney.setAnimation(shake);
                    }
                }
            }

            viewHolder.tvMoney.setText("￥" + productList.getCur_price());
            viewHolder.tvMoney2.setText("￥" + productList.getCur_price());
            viewHolder.tvName.setText(productList.getHit_shelves_name());
            SharedPreferences p = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
            uid = p.getInt("uid", 0);
            jwt = p.getString("jwt", null);
            // Stores the new price for the next comparison; commit writes synchronously before the
            // bind goes on.
            SharedPreferences.Editor editor=activity.getSharedPreferences("price"+position, Context.MODE_PRIVATE).edit();
            editor.putString("price", String.valueOf(productList.getCur_price()));
            editor.commit();
            // A value of -1 selects the first state and values from 0 to 19999 select the
            // countdown state. Anything else, including 20000 and above or negatives other than
            // -1, falls to the finished state.
            long leftMillis = (long) productList.getLeftMillisecond();
            Log.d("TAG", "leftSeconds" + leftMillis);
            if (leftMillis == -1) {
                viewHolder.ivAucionEd.setImageResource(R.mipmap.cut);
                viewHolder.ivAucionEd.setVisibility(View.VISIBLE);
                viewHolder.tvTime.setVisibility(View.GONE);
                viewHolder.tvTime1.setVisibility(View.VISIBLE);
            } else if (leftMillis < 20000&& leftMillis>=0) {
                // Only products not yet marked finished start a timer. Any timer already tied to
                // this recycled TextView is cancelled first so it stops writing into the row.
                if (!productList.isTag()) {
                    CountDownUtil tc = leftTimeMap.get(viewHolder.tvTime);
                    if (tc != null) {
                        tc.cancel();

                    }
                    // The timer runs for countdown_seconds times 1000 minus leftMillis and ticks
                    // every second: 20 seconds with leftMillis 5000 gives 15000 ms.
                    cdu = new CountDownUtil(productList.getCountdown_seconds() * 1000 - leftMillis, 1 * 1000, viewHolder.tvTime, productList.getPk());
                    cdu.start();
                    leftTimeMap.put(viewHolder.tvTime, cdu);
                    viewHolder.tvTime.setVisibility(View.VISIBLE);
                    viewHolder.tvTime1.setVisibility(View.GONE);
                }
                // The button is styled as active even for a tagged product that starts no timer.
                viewHolder.ivAucionEd.setVisibility(View.GONE);
                viewHolder.btnAuction.setBackgroundResource(R.drawable.shape_ff2643_20);
                viewHolder.btnAuction.setText("参与竞拍");
            } else {
                viewHolder.ivAucionEd.setVisibility(View.VISIBLE);
                viewHolder.btnAuction.setBackgroundResource(R.drawable.shape_3d3d3d_30);
                viewHolder.btnAuction.setText("本期结束");
                // Tagging the product keeps later binds in the countdown branch from starting a
                // timer for it. The price fields then show the last winning price instead of the
                // current one.
                productList.setTag(true);
                CountDownUtil tc = leftTimeMap.get(viewHolder.tvTime);
                if (tc != null) {
                    tc.cancel();
                }

                viewHolder.tvTime.setVisibility(View.GONE);
                viewHolder.tvTime1.setVisibility(View.VISIBLE);
                viewHolder.tvMoney.setText("￥" + productList.getLastWinningPrice());
                viewHolder.tvMoney2.setText("￥" + productList.getLastWinningPrice());
            }


        }
        return convertView;
    }

    /**
     * Cancels every tracked timer, ignoring an exception from any single one so the rest are still
     * cancelled, then empties the map so later binds start with no entries.
     */
    public void cancelAllTimers() {
            Set<Map.Entry<TextView, CountDownUtil>> s = leftTimeMap.entrySet();
            Iterator<Map.Entry<TextView, CountDownUtil>> it = s.iterator();
            while (it.hasNext()) {
                try {
                    Map.Entry<TextView, CountDownUtil> entry = it.next();
                        CountDownUtil cdt = entry.getValue();
                        cdt.cancel();
                } catch (Exception e) {
                }
            }
        leftTimeMap.clear();
    }

    private static class ViewHolder {
        TextView tvName, tvTime, tvTime1, tvMoney, tvMoney2, btnAuction;
        ImageView ivAucionEd, ivPic;
        RelativeLayout rlAcutionItem;
    }
}
