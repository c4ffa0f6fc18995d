/*
 * Lists the user's won auctions on the show screen, one freshly inflated row per entry, with bid
 * time, thumbnail, winning price and market price. When an entry's status is above 1, the show
 * label gets the grey rounded background and its done text. getItem returns null and getItemId
 * returns 0 for every position.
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
import com.example.admin.auction.bean.ShowList;
import com.example.admin.auction.net.NetworkApi;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyShowAdapter extends BaseAdapter{
	private final Activity activity;
	private List<ShowList.ContentBean> showList;
	private LayoutInflater inflater;
	private TextView tvTime;
	private TextView tvShow;

	public MyShowAdapter(Activity activity, List<ShowList.ContentBean> showList) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.showList = showList;
	}
	
	@Override
	public int getCount() {
		return showList == null ? 0 : showList.size();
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

		view = inflater.inflate(R.layout.item_lv_my_show, null);
		
		tvTime = (TextView) view.findViewById(R.id.tv_time);
		ImageView ivProductPic = (ImageView) view.findViewById(R.id.iv_product_pic);
		TextView tvAuctionPrice = (TextView) view.findViewById(R.id.tv_auction_price);
		TextView tvSellPrice = (TextView) view.findViewById(R.id.tv_sell_price);
		tvShow = (TextView) view.findViewById(R.id.tv_show);

		tvTime.setText(showList.get(i).getBid_time());
		Picasso.with(activity).load(NetworkApi.imageUrl(showList.get(i).getThumbnail())).into(ivProductPic);
		// The winning price is shown as the bare number, without the currency sign used for prices
		// in the other adapters.
		tvAuctionPrice.setText(String.valueOf(showList.get(i).getCur_price()));
		tvSellPrice.setText("市场价："+showList.get(i).getMarket_price());
		// Only statuses greater than 1 restyle the label; for any other status it keeps the
		// layout's own look, and since every row is inflated fresh, no earlier row's style carries
		// over.
		if (showList.get(i).getStatus() > 1){
			tvShow.setBackgroundResource(R.drawable.shape_3d3d3d_30);
			tvShow.setText("已晒单");
		}


		return view;
	}
}
