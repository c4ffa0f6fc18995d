/*
 * Lists user show posts: each row gets the portrait, nickname, publish time, text and up to three
 * images from the post at that position. Rows are inflated anew on every call, so the recycled
 * view is never used, and getItem returns null and getItemId returns 0 for every position.
 */
package com.example.admin.auction.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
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

public class MainShowAdapter extends BaseAdapter{
	private final Activity activity;
	private List<ShowList.ContentBean> showList;
	private ImageView ivHeader;
	private ImageView iv1;
	private ImageView iv2;
	private LayoutInflater inflater;
	private TextView tvTime;
	private TextView tvName;
	private TextView tvContent;
	private ImageView iv3;

	public MainShowAdapter(Activity activity, List<ShowList.ContentBean> showList) {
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


		view = inflater.inflate(R.layout.item_lv_show, null);
		
		ivHeader = (ImageView) view.findViewById(R.id.iv_header);
		tvName = (TextView) view.findViewById(R.id.tv_user_name);
		tvTime = (TextView) view.findViewById(R.id.tv_time);
		tvContent = (TextView) view.findViewById(R.id.tv_content);
		iv1 = (ImageView) view.findViewById(R.id.iv_1);
		iv2 = (ImageView) view.findViewById(R.id.iv_2);
		iv3 = (ImageView) view.findViewById(R.id.iv_3);

		// The portrait is loaded as given, not passed through NetworkApi.imageUrl as the post
		// images are.
		Picasso.with(activity).load(showList.get(i).getPortrait()).into(ivHeader);
		tvName.setText(showList.get(i).getNickname());
		tvTime.setText(showList.get(i).getPub_time());
		tvContent.setText(showList.get(i).getContent());
		// Images come as one comma-separated string. split returns at least one element, so the
		// first slot is always tried, and the second and third load only when that many paths
		// exist. Example: a,b fills iv1 and iv2 and leaves iv3 as inflated.
		String[] images = showList.get(i).getImages().split(",");
		if (images[0] != null) {
			// RGB_565 stores two bytes per pixel without alpha, halving memory against the default
			// ARGB_8888 for these thumbnails.
			Picasso.with(activity).load(NetworkApi.imageUrl(images[0])).config(Bitmap.Config.RGB_565).into(iv1);
		}
		if (images.length > 1) {
			Picasso.with(activity).load(NetworkApi.imageUrl(images[1])).config(Bitmap.Config.RGB_565).into(iv2);
		}
		if (images.length > 2) {
			Picasso.with(activity).load(NetworkApi.imageUrl(images[2])).config(Bitmap.Config.RGB_565).into(iv3);
		}

		return view;
	}
}
