/*
 * Fills a four-cell grid of fixed exchange offers, each with a bundled image, a name and a points
 * cost. Every cell's action view gets a click handler that only shows an insufficient-points
 * toast. The offers are hard-coded in getView by position, so getItem returns null, every id is 0
 * and the count is four whatever list is passed in.
 */
package com.example.admin.auction.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.Exchange;
import com.example.admin.auction.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExchangeAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Exchange> list;


    /**
     * Reads uid and jwt from the private "login" preferences once, into final fields, so later
     * changes to the stored login are not seen by this instance.
     */
    public ExchangeAdapter(Activity activity, List<Exchange>list) {
        this.activity = activity;
        inflater=LayoutInflater.from(activity);
        this.list=list;
        SharedPreferences p = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
        uid = p.getInt("uid", 0);
        jwt = p.getString("jwt", null);
    }

    @Override
    public int getCount() {
        // Fixed at four to match the positions handled in getView; any higher position would show
        // only the layout defaults plus the click handler.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    private  final int uid;
    private final  String jwt;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A fresh cell is inflated on every call and convertView is ignored, so no view is ever
        // reused.
        view=inflater.inflate(R.layout.item_gv_exchange, null);
        ImageView ivItemPic=(ImageView)view.findViewById(R.id.iv_item_pic);
        TextView tvName=(TextView)view.findViewById(R.id.tv_name);
        TextView tvPoint=(TextView)view.findViewById(R.id.tv_point);
        TextView tvAuction=(TextView)view.findViewById(R.id.tv_auction);
        // The position alone picks the offer, and the image resource, name and point cost are
        // literals for each position.
        if(position==0){
            Picasso.with(activity).load(R.mipmap.exchange1).into(ivItemPic);
            tvName.setText("iPhoneX 256G");
            tvPoint.setText("50000");
        }else if(position==1){
            Picasso.with(activity).load(R.mipmap.exchange2).into(ivItemPic);
            tvName.setText("Galaxy S8 128G");
            tvPoint.setText("30000");
        }else if (position==2) {
            Picasso.with(activity).load(R.mipmap.exchange3).into(ivItemPic);
            tvName.setText("iPadmini4 128G");
            tvPoint.setText("20000");

        }else if((position==3)){
            Picasso.with(activity).load(R.mipmap.exchange4).into(ivItemPic);
            tvPoint.setText("?9");

        }
        tvAuction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToast(activity,"积分不足");
            }
        });
        return view;
    }
}
