/*
 * Binds a list of WinnerRecord entries to ListView rows, one record per row, showing portrait,
 * nickname, market price, current price, saved percentage and bid time. Only the two-argument
 * constructor with a non-null activity sets the list. Otherwise the list stays null, getCount
 * reports zero rows and getItem returns null.
 */
package com.example.admin.auction.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.WinnerRecord;
import com.example.admin.auction.widget.ShapeImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/*
 *数据填充适配器
 */
public class DetialLeftAdapter extends BaseAdapter {
    /**
     * Row views are held as fields, so they always point at whichever row was bound last.
     */
    private  Activity activity;
    private ShapeImageView ivHeader;
    private TextView tvName,tvPriceSell,tvPriceAuction,tvSavePresent,tvTime;
    private List<WinnerRecord> winnerRecord;
    private LayoutInflater inflater;

    public DetialLeftAdapter(Activity activity){
        this.activity=activity;
        inflater=LayoutInflater.from(activity);
    }

    public DetialLeftAdapter(FragmentActivity activity, List<WinnerRecord> winnerRecord) {
        // With a null activity nothing is assigned, so the activity, the inflater and the list all
        // stay null.
        if (activity!=null){
            this.activity=activity;
            inflater=activity.getLayoutInflater();
            this.winnerRecord=winnerRecord;
        }
    }

    @Override
    public int getCount() {
        return winnerRecord==null?0:winnerRecord.size();
    }

    @Override
    public Object getItem(int i) {
        return winnerRecord==null?null:winnerRecord.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids are not tied to a particular record.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused when one is given, but its child views are looked up again on
        // every bind because no holder is kept.
        if (view==null){
            view=inflater.inflate(R.layout.item_lv_auction_left,null);
        }
            ivHeader=(ShapeImageView)view.findViewById(R.id.iv_header);
            tvName=(TextView)view.findViewById(R.id.tv_name);
            tvPriceSell=(TextView)view.findViewById(R.id.tv_price_sell);
            tvPriceAuction=(TextView)view.findViewById(R.id.tv_price_auction);
            tvSavePresent=(TextView)view.findViewById(R.id.tv_save_persent);
            tvTime=(TextView)view.findViewById(R.id.tv_time);
            // A null portrait falls back to a fixed default portrait address; a non-null one is
            // loaded exactly as given.
            String url= winnerRecord.get(i).getPortrait();
            Picasso.with(activity)
                    .load(url==null?"http://images.example/portrait/defaultPortrait.jpg":winnerRecord.get(i).getPortrait())
                    .into(ivHeader);
            tvName.setText(winnerRecord.get(i).getNickname());
            tvPriceSell.setText("市场价："+winnerRecord.get(i).getMarket_price());
            tvPriceAuction.setText("￥"+ winnerRecord.get(i).getCur_price());
            double savePresent=winnerRecord.get(i).getSavePercentage();
            // Turns the saved fraction into a percentage with two decimals: 0.12345 times 10000 is
            // 1234.5, which rounds to 1235, then divides to 12.35 and is shown as 12.35%.
            savePresent=Math.round(savePresent*10000)/100.00;
            tvSavePresent.setText(savePresent+"%");
            tvTime.setText(winnerRecord.get(i).getBid_time());
        return view;
    }
}
