/*
 * Binds auction products to grid cells, one cell per list entry, and reuses inflated views through
 * a ViewHolder kept in each view's tag. For each cell, getView loads the thumbnail and compares
 * the current price with the value saved for that position to decide on a price animation. It then
 * sets the favourite checkbox from the item and from positions tapped here, and picks a cut, live
 * or ended look from the item's remaining milliseconds. Live cells get a CountDownUtil stored in
 * leftTimeMap under their time TextView, so a recycled view cancels its old timer before a new one
 * starts, and cancelAllTimers stops and forgets them all. Favourite taps post to the server with
 * the uid and token read from the login preferences.
 */
package com.example.admin.auction.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.Auction;
import com.example.admin.auction.bean.Login;
import com.example.admin.auction.bean.ProductList;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.net.NetworkConfig;
import com.example.admin.auction.ui.activity.CommodityDetialActivity;
import com.example.admin.auction.ui.activity.LoginActivity;
import com.example.admin.auction.util.CountDownUtil;
import com.example.admin.auction.widget.PicassoTransformation;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class MainAuctionAdapter extends BaseAdapter{
	private final Activity activity;
	private LayoutInflater inflater;
	private List<ProductList.ContentBean> productList = null;
	private CountDownUtil cdu;
	private int recLen = 10;
	/**
	 * Keyed by the time TextView rather than the position, so a recycled cell finds and cancels
	 * the countdown that its previous item started.
	 */
	private Map<TextView,CountDownUtil> leftTimeMap = new HashMap<TextView, CountDownUtil>();
	private long time;
	/**
	 * Positions tapped to favourite while logged in; an entry is added when the checkbox turns
	 * checked, removed when it turns unchecked, and read back in getView to keep the box checked.
	 */
	private Map<Integer, Boolean> favouritedPositions = new HashMap<>();
	private Login login;
	/**
	 * uid and jwt are overwritten from the login preferences on every getView call and read later
	 * by the favourite listeners, so a tap uses the values from the latest bound cell: 0 and null
	 * when nothing is stored.
	 */
	private int uid;
	private String jwt;
	private double cur_price;
	private ImageView ivAucionEd;
	private RelativeLayout rlAcutionItem;
	public ImageView ivPic;
	public RelativeLayout rlPriceBg;
	public TextView tvMoney;
	public TextView tvMoney2;
	public TextView tvName;
	public TextView tvTime;

	public MainAuctionAdapter(Activity activity, List<ProductList.ContentBean> productList) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.productList = productList;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid instead of failing.
		return productList == null ? 0 : productList.size();
	}

	@Override
	public Object getItem(int i) {
		return productList == null ? null : productList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		Log.d("TAG","iiiiiiiiiiiiiiiiiiiiiiiiiii"+i);
			ViewHolder viewHolder;
			// A view handed back for reuse already carries its ViewHolder in the tag, so the
			// findViewById lookups run only on first inflation.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = inflater.inflate(R.layout.item_gv_main_auction, null);
				viewHolder.rlAcutionItem = (RelativeLayout) view.findViewById(R.id.rl_auction_item);
				viewHolder.ivTen = (ImageView) view.findViewById(R.id.iv_ten);
				viewHolder.tvPk = (TextView) view.findViewById(R.id.tv_pk);
				viewHolder.ivPic = (ImageView) view.findViewById(R.id.iv_item_pic);
				viewHolder.ivAucionEd = (ImageView) view.findViewById(R.id.iv_auction_ed);
				viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_item_time);
				viewHolder.tvTime1 = (TextView) view.findViewById(R.id.tv_item_time1);
				viewHolder.tvMoney = (TextView) view.findViewById(R.id.tv_item_money);
				viewHolder.tvMoney2 = (TextView) view.findViewById(R.id.tv_item_money2);
				viewHolder.tvName = (TextView) view.findViewById(R.id.tv_item_name);
				viewHolder.tvMarketPrice = (TextView) view.findViewById(R.id.tv_market_price);
				viewHolder.cbCollect = (CheckBox) view.findViewById(R.id.cb_collect);
				viewHolder.btnAuction = (TextView) view.findViewById(R.id.btn_auction);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			final ProductList.ContentBean productList = (ProductList.ContentBean) getItem(i);
		Log.d("TAG","aaaaaaaaaaaaaaaa"+productList.getCur_price()+"iiiiiiiii"+i);
			//设置图片
			if (productList == null || viewHolder == null) {
				return view;
			}
			
			// An empty thumbnail path falls back to a bundled picture; otherwise the path goes
			// through NetworkApi.imageUrl and a PicassoTransformation built from the cell view and
			// 2, with a loading placeholder shown until the image arrives.
			if (productList.getThumbnail().equals("")) {
				Picasso.with(activity).load(R.mipmap.test_main_item_pic).into(viewHolder.ivPic);
			} else {
				PicassoTransformation transformation = new PicassoTransformation(view, 2);
				Picasso.with(activity)
						.load(NetworkApi.imageUrl(productList.getThumbnail()))
						.transform(transformation)
						.placeholder(R.mipmap.load)
						.into(viewHolder.ivPic);
			}
			// Opens the detail screen with the product's pk, current period and type as extras.
			viewHolder.rlAcutionItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(activity,CommodityDetialActivity.class);
					intent.putExtra("pk", productList.getPk());
					intent.putExtra("period",productList.getCur_period());
					intent.putExtra("type",productList.getType());
					activity.startActivity(intent);
				}
			});
			// Each position has its own preferences file, named price plus the index, holding the
			// price shown last time; it is written further down, so this comparison sees the
			// previous binding. Example: stored 12.5 and current 13.0 animate the price, while a
			// first binding with nothing stored does not.
			if (activity.getSharedPreferences("price" + i, Context.MODE_PRIVATE) != null) {
				SharedPreferences preference = activity.getSharedPreferences("price" + i, Context.MODE_PRIVATE);
				String price = preference.getString("price", null);
				if (price != null) {
					if (!price.equals(String.valueOf(productList.getCur_price()))) {
						Animation animation = AnimationUtils.loadAnimation(activity, R.anim.price_change);
						viewHolder.tvMoney.setAnimation(animation);
					}
				}
			}
			viewHolder.tvMoney.setText("￥"+productList.getCur_price());
			viewHolder.tvMoney2.setText("￥"+productList.getCur_price());
			viewHolder.tvPk.setText(String.valueOf(productList.getPk()));
			// Type 1 shows the ten-yuan marker; every other type hides it.
			if (productList.getType() == 1) {
				viewHolder.ivTen.setVisibility(View.VISIBLE);
			} else viewHolder.ivTen.setVisibility(View.GONE);
			viewHolder.tvName.setText(productList.getNickName());
			// Draws the market price with a strike-through and keeps anti-aliasing on.
			viewHolder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			viewHolder.tvMarketPrice.setText(String.valueOf(productList.getMarket_price()));


			//判断是否是收藏状态
			SharedPreferences sharedPreferences = activity.getSharedPreferences("login",Context.MODE_PRIVATE);
			// A uid of 0 is the default when nothing is stored and makes the checkbox open the
			// login screen instead of posting.
			uid = sharedPreferences.getInt("uid",0);
			jwt = sharedPreferences.getString("jwt",null);
			// isFavourite 0 means unchecked; any other value shows the collected icon and checks
			// the box.
			if (productList.getIsFavourite() == 0){
				viewHolder.cbCollect.setBackgroundResource(R.mipmap.collect);
				viewHolder.cbCollect.setChecked(false);
			}
			else{
				viewHolder.cbCollect.setBackgroundResource(R.mipmap.collected);
				viewHolder.cbCollect.setChecked(true);
			}

			// Final copy so the anonymous listener and its network callbacks can update this
			// cell's checkbox.
			final ViewHolder finalViewHolder = viewHolder;
			viewHolder.cbCollect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (uid == 0){
						Intent intent = new Intent(activity,LoginActivity.class);
						activity.startActivity(intent);
					}
					else {
						// By the time onClick runs the CheckBox has already toggled, so its new
						// state decides between adding and deleting; the local map changes before
						// the server answers.
						if (finalViewHolder.cbCollect.isChecked()) {
							favouritedPositions.put(i, true);
							addFavorite(jwt);
						} else {
							favouritedPositions.remove(i);
							deleteFavourite(jwt);
						}
					}
				}

				// Posts uid and product pk with the token in the Authorization header, or an empty
				// header when the token is null. Status 0 checks the box, sets the collected icon
				// and stores isFavourite 1 in the item so later bindings keep it. Status 12 takes
				// a new token from getStr, retries with it and saves it under jwt. Network errors
				// leave the box as the click set it.
				public void addFavorite(String jwt){
					OkHttpUtils
							.post()
							.url(NetworkApi.addFavourite())
							.addHeader("Authorization", jwt == null ? "" : jwt)
							.addParams("uid", String.valueOf(uid))
							.addParams("hitShelvesPk", String.valueOf(productList.getPk()))
							.build()
							.execute(new StringCallback() {
								@Override
								public void onError(Call call, Exception e, int id) {

								}

								@Override
								public void onResponse(String response, int id) {
									Log.d("TAG","addAddress");
									Map kv = new HashMap();
									// The analytics event is sent for every parsed response,
									// before the status is checked, with the product name and an
									// empty map.
									TCAgent.onEvent(activity, "收藏", productList.getHit_shelves_name(), kv );
									Auction auction =  new Gson().fromJson(response, Auction.class);
									if (auction.getStatus() == 0){
										finalViewHolder.cbCollect.setChecked(true);
										finalViewHolder.cbCollect.setBackgroundResource(R.mipmap.collected);
										productList.setIsFavourite(1);
									}
									else if (auction.getStatus() == 12){
										String newJwt = auction.getStr();
										// The retry passes the new token directly, so it does not
										// depend on the commit below having finished.
										addFavorite(newJwt);
										SharedPreferences sharedPreferences = activity.getSharedPreferences("login",Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = sharedPreferences.edit();
										editor.putString("jwt",auction.getStr());
										editor.commit();
									}
								}
							});
				}

			// Mirrors addFavorite against the delete endpoint: status 0 unchecks the box, restores
			// the plain icon and stores isFavourite 0, and status 12 retries with the new token
			// and saves it.
			public void deleteFavourite(String jwt){
				OkHttpUtils
						.post()
						.url(NetworkApi.deleteFavourite())
						.addHeader("Authorization", jwt == null ? "" : jwt)
						.addParams("uid", String.valueOf(uid))
						.addParams("hitShelvesPk", String.valueOf(productList.getPk()))
						.build()
						.execute(new StringCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {

							}

							@Override
							public void onResponse(String response, int id) {
								Log.d("TAG","deleteAddress");
								Auction auction =  new Gson().fromJson(response, Auction.class);
								if (auction.getStatus() == 0) {
									finalViewHolder.cbCollect.setChecked(false);
									finalViewHolder.cbCollect.setBackgroundResource(R.mipmap.collect);
									productList.setIsFavourite(0);
								}
								else if (auction.getStatus() == 12){
									String newJwt = auction.getStr();
									deleteFavourite(newJwt);
									SharedPreferences sharedPreferences = activity.getSharedPreferences("login",Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = sharedPreferences.edit();
									editor.putString("jwt",auction.getStr());
									editor.commit();
								}
							}
						});
			}

				//更新时获取jwt
				public void reLogin(final String type) {
					// Logs in again with the third-party fields saved at login, but only when the
					// preferences are not empty and both pla and thirdUid exist. On status 0 it
					// stores the new uid and jwt; only type add then retries addFavorite with the
					// fresh token.
					SharedPreferences sharedPreferences = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
					if (!sharedPreferences.getAll().isEmpty()) {
						String pla = sharedPreferences.getString("pla", null);
						String thirdUid = sharedPreferences.getString("thirdUid", null);
						String name = sharedPreferences.getString("name", null);
						String gender = sharedPreferences.getString("gender", null);
						String portrait = sharedPreferences.getString("portrait", null);
						if (pla != null && thirdUid != null) {
							OkHttpUtils
									.post()
									.url(NetworkApi.thirdLogin())
									.addParams("pla", pla)
									.addParams("uid", thirdUid)
									.addParams("name", name)
									.addParams("gender", gender)
									.addParams("portrait", portrait)
									.addParams("app_store", NetworkConfig.APP_STORE)
									.build()
									.execute(new StringCallback() {
										@Override
										public void onError(Call call, Exception e, int id) {
											Log.d("TAG", "asdfsdgafdghdhaf" + e.getStackTrace().toString());
										}

										@Override
										public void onResponse(String response, int id) {
											Log.d("TAG", "asdfsdgafdghdhaf");
											login = new Gson().fromJson(response, Login.class);
											if (login.getStatus() == 0) {
												SharedPreferences sharedPreferences = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
												SharedPreferences.Editor editor = sharedPreferences.edit();
												editor.putInt("uid", login.getContent().getUid());
												editor.putString("jwt", login.getContent().getJwt());
												editor.commit();
												if (type.equals("add")) {
													String jwt = login.getContent().getJwt();
													addFavorite(jwt);
												}
											}
										}
									});
						}
					}
				}
			});

			// Runs after the isFavourite branch: a position tapped to favourite stays checked, the
			// others keep the state that isFavourite gave them.
			if (favouritedPositions != null && favouritedPositions.containsKey(i)){
				viewHolder.cbCollect.setChecked(true);
			}

			// Saves the price just shown so the next binding of this position can compare against
			// it; commit writes synchronously before getView goes on.
			SharedPreferences price = activity.getSharedPreferences("price" + i, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = price.edit();
			editor.putString("price", String.valueOf(productList.getCur_price()));
			editor.commit();

		// The value is in milliseconds. -1 shows the cut image, 0 to 19999 is a live
		// auction, and anything else, including other negatives, is shown as ended.
		long leftMillis = (long) productList.getLeftMillisecond();
			Log.d("TAG","leftSeconds"+leftMillis);
			// The cut case shows the cut image and swaps the live time view for the ended one
			// without touching timers or the button.
			if (leftMillis == -1) {
				viewHolder.ivAucionEd.setImageResource(R.mipmap.cut);
				viewHolder.ivAucionEd.setVisibility(View.VISIBLE);
				viewHolder.tvTime.setVisibility(View.GONE);
				viewHolder.tvTime1.setVisibility(View.VISIBLE);
			} else if (leftMillis >= 0&&leftMillis < 20000) {
				// The tag is set only in the ended branch below; once set, a later live value
				// skips restarting the countdown but still gets the live button look.
				if (!productList.isTag()) {
				// The old timer for this TextView may belong to whichever item the recycled cell
				// showed before.
				CountDownUtil tc = leftTimeMap.get(viewHolder.tvTime);
				if (tc != null)
					tc.cancel();
					// Only the cancel call belongs to the if above; a new countdown always starts
					// here, for what is left of the product's countdown. Example: countdown_seconds
					// 10 and leftMillis 3000 give 10000 - 3000 = 7000 ms, ticking every 1000 ms.
					cdu = new CountDownUtil(productList.getCountdown_seconds() * 1000 - leftMillis, 1000, viewHolder.tvTime,productList.getPk());
				cdu.start();
				// Registered so that the next reuse of this cell and cancelAllTimers can find and
				// stop it.
				leftTimeMap.put(viewHolder.tvTime, cdu);
				viewHolder.tvTime.setVisibility(View.VISIBLE);
				viewHolder.tvTime1.setVisibility(View.GONE);
				}
				viewHolder.ivAucionEd.setVisibility(View.GONE);
				viewHolder.btnAuction.setBackgroundResource(R.drawable.shape_ff2643_20);
				viewHolder.btnAuction.setText("参与竞拍");
			} else {
				viewHolder.ivAucionEd.setVisibility(View.VISIBLE);
				viewHolder.ivAucionEd.setImageResource(R.mipmap.detial_auction_ed);
				viewHolder.btnAuction.setBackgroundResource(R.drawable.shape_3d3d3d_30);
				viewHolder.btnAuction.setText("本期结束");
				// Marks the item as ended so later bindings in this adapter skip the countdown
				// restart.
				productList.setTag(true);
				CountDownUtil tc = leftTimeMap.get(viewHolder.tvTime);
				if (tc != null) {
					tc.cancel();
				}
				viewHolder.tvTime.setVisibility(View.GONE);
				viewHolder.tvTime1.setVisibility(View.VISIBLE);
				// Ended cells show the last winning price in both price views, replacing the
				// current price set above.
				viewHolder.tvMoney.setText("￥"+productList.getLastWinningPrice());
				viewHolder.tvMoney2.setText("￥"+productList.getLastWinningPrice());
			}
			return view;
	}

	/**
	 * 取消所有的倒计时
	 */
	public void cancelAllTimers( ) {
		// Cancels each timer in the map and swallows exceptions per entry, so one failure does not
		// stop the rest; clearing the map afterwards leaves no stale view-to-timer links.
		Set<Map.Entry<TextView, CountDownUtil>> s = leftTimeMap.entrySet();
		Iterator<Map.Entry<TextView, CountDownUtil>> it = s.iterator();
		while (it.hasNext ()){
			try{
				Map.Entry<TextView, CountDownUtil> pairs = it.next();
			CountDownUtil cdt = pairs.getValue();
			cdt.cancel();
		} catch (Exception e) {

		}
		}
		leftTimeMap.clear();
	}

	/**
	 * Caches one cell's child views; it is created once per inflated view and stored as that
	 * view's tag.
	 */
	private static class ViewHolder {
		//竞拍详情
		RelativeLayout rlAcutionItem;
		//十元拍标识
		ImageView ivTen;
		//期数
		TextView tvPk;
		//宝贝图片
		ImageView ivPic;
		//已竞拍的图片
		ImageView ivAucionEd;
		//正在竞拍的时间
		TextView tvTime;
		//竞拍结束的时间
		TextView tvTime1;
		//当前价格
		TextView tvMoney;
		//竞拍结束的价格
		TextView tvMoney2;
		//物品名字
		TextView tvName;
		//市场价格
		TextView tvMarketPrice;
		RelativeLayout rlPriceBg;
		//是否收藏
		CheckBox cbCollect;
		//参与竞拍按钮
		TextView btnAuction;
	}
	}
