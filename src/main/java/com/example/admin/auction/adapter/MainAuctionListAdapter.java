/*
 * Shows recent auction winners as a list, with each row built from the LastestWinner entry at the
 * same position. Every getView call inflates a new row and ignores the recycled view, then fills
 * in the image, name, winning price, market price, bid time and saving percentage. getItem returns
 * null and getItemId returns 0 for every position.
 */
package com.example.admin.auction.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.LastestWinner;
import com.example.admin.auction.net.NetworkApi;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MainAuctionListAdapter extends BaseAdapter{
	private final Activity activity;
	private LayoutInflater inflater;
	private List<LastestWinner> lastestWinner;
	private ImageView ivProductPic;
	private TextView tvName;
	private TextView tvPriceAuction;
	private TextView tvPriceSell;
	private TextView tvSavePersent;
	private TextView tvTime;
	public MainAuctionListAdapter(Activity activity, List<LastestWinner> lastestWinner) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.lastestWinner = lastestWinner;
	}
	
	@Override
	public int getCount() {
		return lastestWinner == null ? 0 :lastestWinner.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		// A fresh row each time means the view fields only ever point at the row being built.
		view = inflater.inflate(R.layout.item_lv_main_auction, null);
		
		ivProductPic = (ImageView) view.findViewById(R.id.iv_product_pic);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		tvPriceAuction = (TextView) view.findViewById(R.id.tv_price_auction);
		tvPriceSell = (TextView) view.findViewById(R.id.tv_price_sell);
		tvSavePersent = (TextView) view.findViewById(R.id.tv_save_persent);
		tvTime = (TextView) view.findViewById(R.id.tv_time);

		Picasso.with(activity).load(NetworkApi.imageUrl(lastestWinner.get(i).getThumbnail())).into(ivProductPic);
		tvName.setText(lastestWinner.get(i).getNickname());
		tvPriceAuction.setText("￥"+lastestWinner.get(i).getCur_price());
		tvPriceSell.setText("市场价："+lastestWinner.get(i).getMarket_price());
		tvTime.setText(lastestWinner.get(i).getBid_time());
		// Turns the saving fraction into a percent with two decimals: 0.12345 × 10000 = 1234.5
		// rounds to 1235, and dividing by 100 gives 12.35, shown as 12.35%.
		double persent = (double)Math.round(lastestWinner.get(i).getSavePercentage()*10000)/100;
		tvSavePersent.setText(persent+"%");
		return view;
	}
}
