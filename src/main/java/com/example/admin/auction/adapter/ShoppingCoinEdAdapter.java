/*
 * Backs the list of shopping coins the user already holds. Each row shows the thumbnail, the
 * refund total cut to whole coins, the product name, and a days-until-expiry line measured from
 * the item's first bid time. Tapping the row opens ShoppingCoinDetialActivity with the item's
 * hit_shelves_pk and the item itself. Tapping the use area opens SureOrderActivity with the pk,
 * order type -3 and the item's ship type. setData only swaps the list reference, and a
 * notifyDataSetChanged call is needed before the rows change.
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
import com.example.admin.auction.bean.ShoppingCoinList;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.ui.activity.ShoppingCoinDetialActivity;
import com.example.admin.auction.ui.activity.SureOrderActivity;
import com.example.admin.auction.util.CountDownUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCoinEdAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ShoppingCoinList.ContentBean> auctionList;
    private FragmentActivity activity;
    private TextView tvCountDown;


    private Map<TextView, CountDownUtil> leftTimeMap = new HashMap<>();
    private CountDownUtil cdu;

    /**
     * The fields are set only for a non-null activity, and Picasso and both click handlers need
     * activity at bind and tap time.
     */
    public ShoppingCoinEdAdapter(FragmentActivity activity, List<ShoppingCoinList.ContentBean> auctionList) {
        if (activity != null) {
            inflater = LayoutInflater.from(activity);
            this.activity = activity;
            this.auctionList = auctionList;
        }
    }

    /**
     * The reference is replaced without notifying observers, so the caller must trigger the
     * refresh.
     */
    public void setData(List<ShoppingCoinList.ContentBean> auctionList) {
        this.auctionList = auctionList;
    }


    @Override
    public int getCount() {
        // A null list yields zero rows.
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
    public View getView(final int position, View v, ViewGroup parent) {

        // Each call inflates a new row and ignores v, so every row gets its own pair of listeners
        // bound to its position.
        View itemView = inflater.inflate(R.layout.item_lv_shopping_coin_ed, null);
        RelativeLayout rlShoppingCoinEd = (RelativeLayout) itemView.findViewById(R.id.rl_shopping_coin_ed);
        ImageView ivProductPic = (ImageView) itemView.findViewById(R.id.iv_product_pic);
        TextView tvShoppingCoin = (TextView) itemView.findViewById(R.id.tv_shopping_coin);
        TextView tvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        RelativeLayout rlUseShoppingCoin = (RelativeLayout) itemView.findViewById(R.id.rl_use_shopping_coin);


        Picasso.with(activity).load(NetworkApi.imageUrl(auctionList.get(position).getThumbnail())).into(ivProductPic);
        // The cast drops the fraction, so 15.6 shows as 15.
        tvShoppingCoin.setText((int)auctionList.get(position).getTotalRefund()+"购物币");
        tvProductName.setText(auctionList.get(position).getHit_shelves_name());


        String firstBidTime = auctionList.get(position).getFirstBidTime();
        // firstBidTime must follow this exact pattern and is read in the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        long daysLeft = 0;
        // Whole days elapsed are floored. After 3.5 days daysLeft is 27; past day 30 it goes
        // negative.
        try {
            long now = System.currentTimeMillis();
            long millionSeconds = sdf.parse(firstBidTime).getTime();

            // days left of the 30-day validity
            daysLeft = 30L - (now - millionSeconds) / 1000 / 60 / 60 / 24;
            // The text is set only when parsing succeeds. For example, a total of 15.6 with a
            // first bid 3.5 days ago reads 15 coins, expiring in 27 days.
            tvTime.setText((int)auctionList.get(position).getTotalRefund()+"购物币 "+daysLeft+"天后过期");
        } catch (Exception e) {
            // On a parse failure the error is printed and tvTime keeps its layout text, while the
            // rest of the row is still bound.
            e.printStackTrace();
        }




        // The handler reads auctionList when it is tapped, not when it is bound. If setData has
        // swapped the list in the meantime, it uses whatever item now sits at this index.
        rlShoppingCoinEd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


               Intent intent = new Intent(activity, ShoppingCoinDetialActivity.class);
                intent.putExtra("hitShelvesPk", auctionList.get(position).getHit_shelves_pk());
                // Only a Serializable or Parcelable value can go through this putExtra call, so
                // ContentBean has to stay one of those for this line to compile.
                intent.putExtra("auctionList", auctionList.get(position));
                activity.startActivity(intent);
            }
        });

        // Like the row handler, this reads the pk and ship type from the list as it stands at tap
        // time.
        rlUseShoppingCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SureOrderActivity.class);
                intent.putExtra("hitShelvesPk", auctionList.get(position).getHit_shelves_pk());
                intent.putExtra("orderType", -3);
                intent.putExtra("ship_type", auctionList.get(position).getShip_type());
                activity.startActivity(intent);
            }
        });
        return itemView;
    }
}
