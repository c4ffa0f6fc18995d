/*
 * Turns the user's auction entries into list rows of three kinds, chosen per position by
 * getItemViewType from the winner and involved user ids: won, still being bid on, and lost.
 * getView inflates and binds a new row for each call, so recycled views never carry state over.
 * Won rows start a per-position countdown tracked in leftTimeMap. Once a won row is paid,
 * orderInfo fetches the order, and its delayed response rewrites the row's status text and pay
 * button. Confirming receipt posts to the server and then calls orderInfo again to redraw. The jwt
 * read from the "login" preferences at construction is sent as the Authorization header on both
 * requests.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.Auction;
import com.example.admin.auction.bean.MyAuction;
import com.example.admin.auction.bean.OrderInfo;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.ui.activity.CommodityDetialActivity;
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

public class AuctionAllAdapter extends BaseAdapter {
    /**
     * Rows read this list by position both when they are bound and when they are clicked, so after
     * setData a click on an old row acts on the entry now at that index. A null list gives zero
     * rows.
     */
    private List<MyAuction.ContentBean> auctionList;
    /**
     * Maps each position to the timer now driving its countdown (rows are made afresh), so a new
     * timer for the same position can cancel the old one first. Entries are replaced per position
     * and never removed.
     */
    private Map<Integer, CountDownUtil> leftTimeMap = new HashMap<>();
    private FragmentActivity activity;
    private LayoutInflater inflater;
    /**
     * cdu and tvCountDown hold only the timer and countdown view of the won row bound most
     * recently. Each won bind overwrites them, which is why per-position timers live in
     * leftTimeMap instead.
     */
    private CountDownUtil cdu;
    private TextView tvCountDown;
    /**
     * Read once in the constructor and null when the preference is missing, in which case both
     * requests send an empty Authorization header. A login made after construction is not seen by
     * this adapter.
     */
    private String jwt;

    /**
     * With a null activity nothing is assigned: the list stays null, getCount returns 0 and
     * getView is never asked for a row, so the null inflater is not reached.
     */
    public AuctionAllAdapter(FragmentActivity activity, List<MyAuction.ContentBean> auctionList) {
        if (activity != null) {
            this.activity = activity;
            this.inflater = LayoutInflater.from(activity);
            this.auctionList = auctionList;
            SharedPreferences sp = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
            jwt = sp.getString("jwt", null);
        }
    }


    /**
     * Only swaps the list; the caller must still call notifyDataSetChanged for rows to redraw.
     * Timers in leftTimeMap stay keyed by position and are cancelled only when that position is
     * bound again.
     */
    public void setData(List<MyAuction.ContentBean> auctionList) {
        this.auctionList = auctionList;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are bound only when inflated, so a recycled one would show the previous item:
        // every row is made afresh, as in the other adapters.
        convertView = null;
        View view = convertView;
        // Values are 1 for won, 2 for still bidding and 3 for lost; every case inflates its own
        // layout because convertView is null here.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                //已中拍
                if (convertView == null) {
                    view = inflater.inflate(R.layout.item_lv_auction_ed, null);
                    ImageView ivProductPic = (ImageView) view.findViewById(R.id.iv_product_pic);
                    TextView tvPriceSell = (TextView) view.findViewById(R.id.tv_price_sell);
                    TextView tvPriceAuction = (TextView) view.findViewById(R.id.tv_price_auction);
                    TextView tvAuctionTimes = (TextView) view.findViewById(R.id.tv_auction_times);
                    TextView tvSavePersent = (TextView) view.findViewById(R.id.tv_save_persent);
                    TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
                    tvCountDown = (TextView) view.findViewById(R.id.tv_count_down);
                    Button btnPay = (Button) view.findViewById(R.id.btn_pay);
                    ImageView ivBuyDefault = (ImageView) view.findViewById(R.id.iv_buy_default);
                    final TextView tvCountDownText = (TextView) view.findViewById(R.id.tv_count_down_text);
                    Picasso.with(activity).load(NetworkApi.imageUrl(auctionList.get(position).getThumbnail())).into(ivProductPic);
                    tvPriceSell.setText("市场价：" + auctionList.get(position).getMarket_price() + "");
                    tvPriceAuction.setText("￥" + auctionList.get(position).getHammerPrice() + "");
                    tvAuctionTimes.setText("我出价：" + auctionList.get(position).getTimes() + "次");
                    // Turns the saving fraction into a percent with two decimals. For example,
                    // 0.12345 times 10000 is 1234.5, which rounds to 1235, and 1235 / 100.0 gives
                    // 12.35, shown as "12.35%".
                    double value = auctionList.get(position).getSavePercentage();
                    double saveP = Math.round(value * 10000) / 100.0;
                    tvSavePersent.setText(saveP + "%");
                    tvTime.setText(auctionList.get(position).getBid_time());
                    // Remaining time in milliseconds, truncated to long. A negative value on an
                    // unpaid row hides the pay controls further down.
                    long leftTime = (long) auctionList.get(position).getLeftMillisecond();
                    // cancel the countdown still running for this position before starting a new one
                    CountDownUtil oldCountDown = leftTimeMap.get(position);
                    if (oldCountDown != null) {
                        oldCountDown.cancel();
                    }
                    // Ticks every 1000 ms into this row's countdown view. It is started and
                    // recorded even when the row is paid or expired and its view is hidden below.
                    cdu = new CountDownUtil(leftTime, 1000, tvCountDown, 0);
                    cdu.start();
                    leftTimeMap.put(position, cdu);
                    // Paid rows hide the countdown and leave the status text and pay button to
                    // orderInfo. Until its response arrives they show the layout defaults.
                    if (auctionList.get(position).isIsPaid()) {
                        //已支付
                        tvCountDown.setVisibility(View.GONE);
                        // The request answers later, after the pay listener below has been
                        // attached, so for order statuses 1 to 4 the listener set in the callback
                        // replaces that one.
                        orderInfo(position, tvCountDownText, btnPay);
                    } else {
                        //未支付
                        if (leftTime < 0) {
                            btnPay.setVisibility(View.GONE);
                            tvCountDownText.setVisibility(View.GONE);
                            tvCountDown.setVisibility(View.GONE);
                            ivBuyDefault.setVisibility(View.VISIBLE);
                        }
                    }

                    // The listener looks up the entry by position at click time, not when the row
                    // is bound.
                    btnPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, SureOrderActivity.class);
                            // This won-row purchase sends no orderType (0) or fee. The not-won
                            // rows below send orderType -3 and fee.
                            intent.putExtra("hitShelvesPk", auctionList.get(position).getHit_shelves_pk());
                            intent.putExtra("period", auctionList.get(position).getPeriod());
                            intent.putExtra("ship_type", auctionList.get(position).getShip_type());
                            activity.startActivity(intent);
                        }
                    });
                }
                return view;
            case 2:
                // A row still being bid on shows only the image, name and the two prices. Tapping
                // it opens the details with the shelf key alone.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.item_lv_auction_ing, null);
                    RelativeLayout rlAuctionIng = (RelativeLayout) view.findViewById(R.id.rl_auction_ing);
                    ImageView ivProductPic = (ImageView) view.findViewById(R.id.iv_product_pic);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    TextView tvPriceSell = (TextView) view.findViewById(R.id.tv_price_sell);
                    TextView tvPriceAuction = (TextView) view.findViewById(R.id.tv_price_auction);
                    TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
                    rlAuctionIng.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, CommodityDetialActivity.class);
                            //商品主键
                            intent.putExtra("pk", auctionList.get(position).getHit_shelves_pk());
                            activity.startActivity(intent);
                        }
                    });
                    Picasso.with(activity).load(NetworkApi.imageUrl(auctionList.get(position).getThumbnail())).into(ivProductPic);
                    tvName.setText(auctionList.get(position).getHit_shelves_name());
                    tvPriceSell.setText("市场价：" + auctionList.get(position).getMarket_price() + "");
                    tvPriceAuction.setText("￥" + auctionList.get(position).getHammerPrice() + "");
                }
                return view;
            // A lost auction: the row opens details with "pk" and "period", and "buy" starts an
            // order with orderType -3 (bought with shopping coins, as AuctionDefaultAdapter does).
            case 3:
                if (convertView == null) {
                    view = inflater.inflate(R.layout.item_lv_auction_default, null);
                    RelativeLayout rlAuctionDefault = (RelativeLayout) view.findViewById(R.id.rl_auction_default);
                    ImageView ivProductPic = (ImageView) view.findViewById(R.id.iv_product_pic);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    TextView tvPriceSell = (TextView) view.findViewById(R.id.tv_price_sell);
                    TextView tvPriceAuction = (TextView) view.findViewById(R.id.tv_price_auction);
                    TextView tvSavePersent = (TextView) view.findViewById(R.id.tv_save_persent);
                    TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
                    TextView tvReturnAuction = (TextView) view.findViewById(R.id.tv_return_auction);
                    TextView tvBuy = (TextView) view.findViewById(R.id.tv_buy);
                    ImageView ivSuccess = (ImageView) view.findViewById(R.id.iv_success);
                    Picasso.with(activity).load(NetworkApi.imageUrl(auctionList.get(position).getThumbnail())).into(ivProductPic);
                    rlAuctionDefault.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, CommodityDetialActivity.class);
                            //商品主键
                            intent.putExtra("pk", auctionList.get(position).getHit_shelves_pk());
                            intent.putExtra("period", auctionList.get(position).getPeriod());
                            activity.startActivity(intent);
                        }
                    });
                    tvName.setText(auctionList.get(position).getHit_shelves_name());
                    tvPriceSell.setText("市场价：" + auctionList.get(position).getMarket_price() + "");
                    tvPriceAuction.setText("￥" + auctionList.get(position).getHammerPrice() + "");
                    // Same two-decimal rounding as the won rows: a fraction of 0.5 becomes 5000,
                    // then 5000 / 100.0 gives "50.0%".
                    double value = auctionList.get(position).getSavePercentage();
                    double saveP = Math.round(value * 10000) / 100.0;
                    tvSavePersent.setText(saveP + "%");
                    tvTime.setText(auctionList.get(position).getBid_time());
                    tvReturnAuction.setText("已返还" + auctionList.get(position).getRefund() + "购物币");

                    // Paid rows replace the refund text and buy action with the success image.
                    // Unpaid rows keep the layout's refund text and buy action.
                    if (auctionList.get(position).isIsPaid()) {
                        tvReturnAuction.setVisibility(View.GONE);
                        tvBuy.setVisibility(View.GONE);
                        ivSuccess.setVisibility(View.VISIBLE);
                    }
                    tvBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, SureOrderActivity.class);
                            intent.putExtra("hitShelvesPk", auctionList.get(position).getHit_shelves_pk());
                            intent.putExtra("period", auctionList.get(position).getPeriod());
                            intent.putExtra("orderType", -3);
                            intent.putExtra("fee", auctionList.get(position).getFee());
                            intent.putExtra("ship_type", auctionList.get(position).getShip_type());
                            activity.startActivity(intent);
                        }
                    });
                }
                return view;
        }
        return view;
    }

    /**
     * A winner id of 0 means no winner yet, giving type 2. A winner equal to the involved user is
     * a win, giving 1; any other winner gives 3. For example, winner 7 with involved 7 gives 1,
     * and winner 7 with involved 9 gives 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (auctionList.get(position).getWinnerUserId() != 0) {
            if (auctionList.get(position).getWinnerUserId() == auctionList.get(position).getInvolvedUserId()) {
                //已中拍
                return 1;
            } else if (auctionList.get(position).getWinnerUserId() != auctionList.get(position).getInvolvedUserId()) {
                //未中拍
                return 3;
            }
        }
        //竞拍中
        return 2;
    }

    /**
     * ListView needs each returned type to be below this count. Types 1 to 3 all fit under 4, and
     * type 0 is never returned.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Fetches the order for this row's shelf key, period and winner id, then sets tvCountDownText
     * and btnPay from its order_status. A network error changes nothing because onError is empty,
     * and a non-zero response status also changes nothing. After a successful receipt confirmation
     * it runs again on the same views so they follow the new status.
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
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", "orderInfo:" + response);
                        final OrderInfo orderInfo = new Gson().fromJson(response, OrderInfo.class);
                        // Only a status of 0 is acted on; any other status leaves both views as
                        // they were.
                        if (orderInfo.getStatus() == 0) {
                            // For order statuses 1 to 5 the status text becomes a red-outlined
                            // link that opens LogisticsActivity with this order's pk. Any other
                            // order status hides the text.
                            if (orderInfo.getContent().getOrder_status() >= 1 && orderInfo.getContent().getOrder_status() <= 5) {
                                tvCountDownText.setText("物流详情");
                                tvCountDownText.setTextColor(Color.parseColor("#ff2643"));
                                tvCountDownText.setBackgroundResource(R.drawable.stroke_ff2643);
                                tvCountDownText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //物流详情
                                        Intent intent = new Intent(activity, LogisticsActivity.class);
                                        intent.putExtra("orderPk", orderInfo.getContent().getPk());
                                        activity.startActivity(intent);
                                    }
                                });

                                // Statuses 1 to 3 turn the button into a receipt confirmation, 4
                                // makes it open ShowActivity and 5 hides it. A status outside 1 to
                                // 5 only hides the text, so the button keeps the pay label and
                                // listener set in getView.
                                if (orderInfo.getContent().getOrder_status() >= 1 && orderInfo.getContent().getOrder_status() <= 3) {
                                    btnPay.setText("确认收货");
                                    btnPay.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //确认收货
                                            OkHttpUtils.post()
                                                    .url(NetworkApi.sureOrder())
                                                    .addParams("orderPk", String.valueOf(orderInfo.getContent().getPk()))
                                                    .addHeader("Authorization", jwt == null ? "" : jwt)
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {

                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            Log.d("TAG", "sureOrder" + response);
                                                            // The reply is parsed as Auction only to read its
                                                            // status.
                                                            Auction sureOrder = new Gson().fromJson(response, Auction.class);
                                                            if (sureOrder.getStatus() == 0) {
                                                                // Refetching lets the same row move on: if the order
                                                                // leaves statuses 1 to 3, this call swaps the
                                                                // confirm action for the status-4 or status-5
                                                                // handling.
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
                                            //晒单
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
