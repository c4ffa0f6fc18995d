/*
 * Lists the user's finished auctions: each row shows price, bid count, saved percentage and bid
 * time, runs a countdown for the remaining time, and picks its buttons from the paid flag. Unpaid
 * rows with time left keep a pay button that opens the order confirmation screen. Unpaid rows
 * whose remaining time is negative swap the buttons for a default image. Paid rows ask the server
 * for order info through orderInfo, which restyles the row's text and button by order status and,
 * after a confirm-receipt post succeeds, calls itself again to refresh that row. The login JWT
 * read once in the constructor goes in the Authorization header of both requests.
 */
package com.example.admin.auction.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.Auction;
import com.example.admin.auction.bean.MyAuction;
import com.example.admin.auction.bean.OrderInfo;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.ui.activity.LogisticsActivity;
import com.example.admin.auction.ui.activity.ShowActivity;
import com.example.admin.auction.ui.activity.SureOrderActivity;
import com.example.admin.auction.util.CountDownUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AuctionEdAdapter extends BaseAdapter {
    private List<MyAuction.ContentBean> auctionList;
    private FragmentActivity activity;
    private LayoutInflater inflater;
    /**
     * Read once from the "login" preferences; when absent it stays null and both requests send an
     * empty Authorization header.
     */
    private String jwt;
    /**
     * Keyed by the row's position, as every row is inflated afresh: the timer of the row last
     * drawn for a position is cancelled before a new one is attached.
     */
    private Map<Integer, CountDownUtil> leftTimeMap = new HashMap<>();
    /**
     * Reassigned on every getView, so it points at the countdown view of the row drawn last; each
     * timer gets the view it was created with.
     */
    private TextView tvCountDown;
    /**
     * Holds only the timer created last; cancellation relies on leftTimeMap, not on this field.
     */
    private CountDownUtil cdu;

    /**
     * With a null activity no field is set. The list is stored as given, not copied.
     */
    public AuctionEdAdapter(FragmentActivity activity, List<MyAuction.ContentBean> auctionList) {
        if (activity != null) {
            inflater = LayoutInflater.from(activity);
            this.activity = activity;
            this.auctionList = auctionList;
            SharedPreferences login = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
            jwt = login.getString("jwt", null);
        }
    }

    @Override
    public int getCount() {
        return auctionList == null ? 0 : auctionList.size();
    }

    /**
     * Rows are read straight from auctionList by position, so neither getItem nor getItemId
     * carries row data here.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, and inflating with a null parent means the layout parameters of
        // the row's root are not applied from the list.
        View itemView = inflater.inflate(R.layout.item_lv_auction_ed, null);
        ImageView ivProductPic = (ImageView) itemView.findViewById(R.id.iv_product_pic);
        TextView tvPriceSell = (TextView) itemView.findViewById(R.id.tv_price_sell);
        TextView tvPriceAuction = (TextView) itemView.findViewById(R.id.tv_price_auction);
        TextView tvAuctionTimes = (TextView) itemView.findViewById(R.id.tv_auction_times);
        TextView tvSavePersent = (TextView) itemView.findViewById(R.id.tv_save_persent);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        final TextView tvCountDownText = (TextView) itemView.findViewById(R.id.tv_count_down_text);
        tvCountDown = (TextView) itemView.findViewById(R.id.tv_count_down);
        final Button btnPay = (Button) itemView.findViewById(R.id.btn_pay);
        ImageView ivBuyDefault = (ImageView) itemView.findViewById(R.id.iv_buy_default);

        tvPriceSell.setText("市场价：" + auctionList.get(position).getMarket_price());
        Picasso.with(activity).load(NetworkApi.imageUrl(auctionList.get(position).getThumbnail())).into(ivProductPic);
        tvPriceAuction.setText("￥" + auctionList.get(position).getHammerPrice());
        tvAuctionTimes.setText("我出价：" + auctionList.get(position).getTimes() + "次");
        // Rounds the fraction to a percentage with two decimals: 0.12345 * 10000.0 = 1234.5,
        // Math.round gives 1235, and 1235 / 100.0 = 12.35, shown as "12.35%".
        double savePercent = Math.round(auctionList.get(position).getSavePercentage() * 10000.0) / 100.0;
        tvSavePersent.setText(savePercent + "%");
        tvTime.setText(auctionList.get(position).getBid_time());

        // A negative value selects the branch below that hides the buttons for unpaid rows.
        long leftMillis = (long) auctionList.get(position).getLeftMillisecond();
        // Cancel before start, so that at most one timer runs for this position.
        CountDownUtil oldCountDown = leftTimeMap.get(position);
        if (oldCountDown != null) {
            oldCountDown.cancel();
        }
        // The timer is created and started for every row, whichever branch follows; paid and
        // expired rows then hide its view.
        cdu = new CountDownUtil(leftMillis, 1000, tvCountDown, 0);
        cdu.start();
        leftTimeMap.put(position, cdu);

        // Paid rows hide the countdown and leave their buttons to the order-info reply, so until
        // it arrives they show the layout's defaults.
        if (auctionList.get(position).isIsPaid()) {

            tvCountDown.setVisibility(View.GONE);
            orderInfo(position, tvCountDownText, btnPay);
        } else {
            // Unpaid rows with remaining time of zero or more keep the pay button and the
            // countdown; below zero both texts and the button are hidden and the default image
            // shows.
            if (leftMillis < 0) {
                btnPay.setVisibility(View.GONE);
                tvCountDownText.setVisibility(View.GONE);
                tvCountDown.setVisibility(View.GONE);
                ivBuyDefault.setVisibility(View.VISIBLE);
            }
        }

        // Set before any reply arrives; for paid rows orderInfo later replaces this listener when
        // the order status is 1 to 4.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SureOrderActivity.class);
                intent.putExtra("hitShelvesPk", auctionList.get(position).getHit_shelves_pk());
                intent.putExtra("period", auctionList.get(position).getPeriod());
                intent.putExtra("ship_type", auctionList.get(position).getShip_type());
                AuctionEdAdapter.this.activity.startActivity(intent);
            }
        });

        return itemView;
    }

    /**
     * Fetches the order of the given row by shelf key, period and winner id, then styles the
     * passed views from the reply. The call is asynchronous; a failed request or a nonzero status
     * leaves the views as they were.
     */
    public void orderInfo(final int position, final TextView tvCountDownText, final Button btnPay) {
        OkHttpUtils.get()
                .url(NetworkApi.orderInfo())
                .addParams("hitShelvesPk", String.valueOf(auctionList.get(position).getHit_shelves_pk()))
                .addParams("period", String.valueOf(auctionList.get(position).getPeriod()))
                .addParams("winnerUid", String.valueOf(auctionList.get(position).getWinnerUserId()))
                .addHeader("Authorization", jwt == null ? "" : jwt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.d("TAG", "orderInfo:" + s);
                        // Gson maps the body onto OrderInfo; the status field must be 0 for any
                        // change to the row.
                        final OrderInfo orderInfo = new Gson().fromJson(s, OrderInfo.class);
                        if (orderInfo.getStatus() == 0) {
                            // Status 1 to 5 turns the countdown text into a logistics link
                            // carrying the order key, and any other status hides it. Example:
                            // status 4 gets the link plus the share button, status 5 the link with
                            // the button hidden.
                            if (orderInfo.getContent().getOrder_status() >= 1 && orderInfo.getContent().getOrder_status() <= 5) {
                                tvCountDownText.setText("物流详情");
                                tvCountDownText.setTextColor(Color.parseColor("#ff2643"));
                                tvCountDownText.setBackgroundResource(R.drawable.stroke_ff2643);
                                tvCountDownText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, LogisticsActivity.class);
                                        intent.putExtra("orderPk", orderInfo.getContent().getPk());
                                        activity.startActivity(intent);
                                    }
                                });

                                // Status 1 to 3 makes the button post a confirm-receipt request
                                // for this order's key.
                                if (orderInfo.getContent().getOrder_status() >= 1 && orderInfo.getContent().getOrder_status() <= 3) {
                                    btnPay.setText("确认收货");

                                    btnPay.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            OkHttpUtils.post()
                                                    .url(NetworkApi.sureOrder())
                                                    .addParams("orderPk", String.valueOf(orderInfo.getContent().getPk()))
                                                    .addHeader("Authorization", jwt == null ? "" : jwt)
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int i) {

                                                        }

                                                        @Override
                                                        public void onResponse(String s, int i) {
                                                            Log.d("TAG", "sureOrder" + s);
                                                            Auction sureOrder = new Gson().fromJson(s, Auction.class);
                                                            if (sureOrder.getStatus() == 0) {
                                                                // On success the order is fetched again, so the row
                                                                // picks up its new status and, once that leaves 1 to
                                                                // 3, its new button.
                                                                orderInfo(position, tvCountDownText, btnPay);
                                                            }
                                                        }
                                                    });
                                        }
                                    });

                                } else if (orderInfo.getContent().getOrder_status() == 4) {
                                    btnPay.setText("晒单有奖");
                                    btnPay.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(activity, ShowActivity.class);
                                            activity.startActivity(intent);
                                        }
                                    });
                                } else if (orderInfo.getContent().getOrder_status() == 5) {
                                    btnPay.setVisibility(View.GONE);
                                }
                            } else {
                                tvCountDownText.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }
}
