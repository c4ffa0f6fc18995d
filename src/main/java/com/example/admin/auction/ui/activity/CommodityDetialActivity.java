/*
 * Drives the live view of one product period. onResume reads the login and calls addGroup, which
 * fetches the detail with the hub connection id; on status 0 initData draws it and loadAll fetches
 * the price spread, the auto-bid state and the latest bids. The static instance routes hub
 * messages from RecvMessage to this screen: a changed connection id rejoins, another user's bid
 * restarts the countdown, the user's own bid reloads everything, and an end shows the winner and
 * loads the next period after the hub's delay. Bid requests resend with the new jwt on status 12.
 */
package com.example.admin.auction.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.DetialAuctionListAdapter;
import com.example.admin.auction.bean.Auction;
import com.example.admin.auction.bean.AuctionHistory;
import com.example.admin.auction.bean.AutoBidding;
import com.example.admin.auction.bean.MsgEvent;
import com.example.admin.auction.bean.ProductDetial;
import com.example.admin.auction.bean.SignalABean;
import com.example.admin.auction.impl.AddGroupListener;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.ui.fragment.DetialLeftLvFragment;
import com.example.admin.auction.ui.fragment.DetialShowFragment;
import com.example.admin.auction.util.CountDownUtil;
import com.example.admin.auction.util.ToastUtil;
import com.example.admin.auction.widget.MyListView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Live auction detail of one product period. It joins the product's hub group, and the hub messages
 * (RecvMessage) bring every bid and the end of the period; bid, auto-bid, bid history, past winners
 * and shows.
 */
public class CommodityDetialActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set on every onResume and cleared in onDestroy only while it still points here, so the
     * destroy of an older detail screen does not unhook a newer one; it stays set while paused.
     */
    public static CommodityDetialActivity instance;
    /**
     * period 0 asks for the current period; uid 0 means no login, and a bid tap then opens
     * LoginActivity.
     */
    private int pk, period, uid;
    /**
     * The id the product group was joined with; "" until the first addGroup, and while it is ""
     * nothing is removed on a change or on destroy.
     */
    private String jwt, connectionId = "";
    /**
     * Null until the first detail reply with status 0; message handling and the bid and more
     * buttons wait for it, and its cur_period is the period the history, spread and single-bid
     * requests name.
     */
    private ProductDetial productDetial;
    /**
     * The last biddingNotFinished reply; its autoBiddingPk is what cancelAutoiBid sends.
     */
    private AutoBidding autoBidding;
    private ImageView ivBack, ivProductPic;
    private TextView tvProductName, tvMarketPrice, tvCurPrice, tvLeftTime, tvWinner, tvTimes, tvPriceSpread;
    private TextView tvAutoBid, tvAutoLeft, tvCancelAuto;
    private EditText etTimes;
    private MyListView lvAuction;
    private View rlMore;
    private Button btnAuction;
    /**
     * The one timer given tvLeftTime; every restart or end cancels the previous one first.
     */
    private CountDownUtil countDownUtil;

    /**
     * After the detail: the user's spread and auto-bid, and the latest bids.
     */
    private AddGroupListener loadAll = new AddGroupListener() {
        @Override
        public void addGroup() {
            // Runs only after a detail reply, since priceSpread and auctionHistory read cur_period
            // from productDetial.
            priceSpread();
            biddingNotFinished();
            auctionHistory();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commondity_detial);
        // "period" 0 (or none) shows the current period.
        pk = getIntent().getIntExtra("pk", 0);
        period = getIntent().getIntExtra("period", 0);
        initView();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_left, new DetialLeftLvFragment())
                .add(R.id.fl_show, new DetialShowFragment())
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The most recently resumed detail screen is the one that gets hub messages.
        instance = this;
        SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid", 0);
        jwt = sharedPreferences.getString("jwt", null);
        // Rerun on each resume, so a login made in LoginActivity is applied and the whole screen
        // is reloaded.
        addGroup(loadAll);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivProductPic = (ImageView) findViewById(R.id.iv_product_pic);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvMarketPrice = (TextView) findViewById(R.id.tv_market_price);
        tvCurPrice = (TextView) findViewById(R.id.tv_cur_price);
        tvLeftTime = (TextView) findViewById(R.id.tv_left_time);
        tvWinner = (TextView) findViewById(R.id.tv_winner);
        tvTimes = (TextView) findViewById(R.id.tv_times);
        tvPriceSpread = (TextView) findViewById(R.id.tv_price_spread);
        etTimes = (EditText) findViewById(R.id.et_times);
        tvAutoBid = (TextView) findViewById(R.id.tv_auto_bid);
        tvAutoLeft = (TextView) findViewById(R.id.tv_auto_left);
        tvCancelAuto = (TextView) findViewById(R.id.tv_cancel_auto);
        rlMore = findViewById(R.id.rl_more);
        lvAuction = (MyListView) findViewById(R.id.lv_auction);
        btnAuction = (Button) findViewById(R.id.btn_auction);
        ivBack.setOnClickListener(this);
        tvAutoBid.setOnClickListener(this);
        tvCancelAuto.setOnClickListener(this);
        rlMore.setOnClickListener(this);
        btnAuction.setOnClickListener(this);
    }

    public int getPk() {
        return pk;
    }

    /**
     * Loads the detail with the hub's connection id, which joins the product's group (leaving it
     * with the id used before, if the hub connection changed), then calls the listener.
     */
    public void addGroup(final AddGroupListener addGroupListener) {
        // The hub's current id comes from the connection preferences, "" when none is saved.
        String id = getSharedPreferences("connection", MODE_PRIVATE).getString("connectionId", "");
        // Example: joined as a, the hub reconnects as b: a is removed from this product's group,
        // then the detail request joins with b; on the first call or with an unchanged id nothing
        // is removed.
        if (!connectionId.isEmpty() && !connectionId.equals(id)) {
            removeConnection(connectionId);
        }
        connectionId = id;
        OkHttpUtils.get()
                .url(NetworkApi.productDetialUrl())
                .addParams("hitShelvesPk", String.valueOf(pk))
                .addParams("period", String.valueOf(period))
                .addParams("uid", String.valueOf(uid))
                .addParams("connectionId", connectionId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", "productDetialUrl" + response);
                        ProductDetial detial = new Gson().fromJson(response, ProductDetial.class);
                        // Any other status leaves the screen as it was and skips the listener.
                        if (detial.getStatus() == 0) {
                            productDetial = detial;
                            initData();
                            addGroupListener.addGroup();
                        }
                    }
                });
    }

    private void initData() {
        ProductDetial.ContentBean content = productDetial.getContent();
        Picasso.with(this).load(NetworkApi.imageUrl(content.getThumbnail())).placeholder(R.mipmap.load).into(ivProductPic);
        tvProductName.setText("第" + content.getCur_period() + "期 " + content.getHit_shelves_name());
        tvMarketPrice.setText("市场价：￥" + content.getMarket_price());
        tvCurPrice.setText("￥" + content.getCur_price());
        tvTimes.setText("本期已出价" + content.getTimes() + "次，共" + content.getCurTotalBidAmount() + "拍币");
        // winnerId 0 means the period is still open. The timer length is countdown_seconds times
        // 1000 minus leftMillisecond, so 10 and 3000 give a 7000 ms countdown.
        if (content.getWinnerId() == 0) {
            tvWinner.setVisibility(View.GONE);
            btnAuction.setEnabled(true);
            btnAuction.setText("出价");
            initCountdown((long) (content.getCountdown_seconds() * 1000 - content.getLeftMillisecond()));
        } else {
            // For an ended period the winner's name is filled in afterwards by auctionHistory.
            showEnd();
        }
    }

    private void showEnd() {
        // The timer was given tvLeftTime, so it is cancelled before 已结束 is written there.
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        tvLeftTime.setText("已结束");
        tvWinner.setVisibility(View.VISIBLE);
        btnAuction.setEnabled(false);
        btnAuction.setText("本期已结束");
    }

    private void initCountdown(long millis) {
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        countDownUtil = new CountDownUtil(millis, 1000, tvLeftTime, pk);
        countDownUtil.start();
    }

    /**
     * A hub message, on the main thread: a new connection id makes the open detail join the group
     * with it; a bid or the end of the shown period updates the screen.
     */
    public static void RecvMessage(String message) {
        if (instance != null) {
            // Only the first argument of A is read.
            instance.recvMessage(new Gson().fromJson(message, SignalABean.class).getA().get(0));
        }
    }

    private void recvMessage(SignalABean.ContentBean msg) {
        if (msg.getConnectionId() != null) {
            // An id equal to the joined one is ignored; a different one reruns addGroup, which
            // also leaves the group under the old id.
            if (!msg.getConnectionId().equals(connectionId)) {
                addGroup(loadAll);
            }
            return;
        }
        // Drops messages that come before the detail is loaded, are for another product, or name a
        // period other than the shown cur_period; after an end, messages of the new period are
        // dropped until the delayed reload brings it in.
        if (productDetial == null || msg.getPk() != pk || msg.getPeriod() != productDetial.getContent().getCur_period()) {
            return;
        }
        // Set before the branches, so an end message also shows the closing price.
        tvCurPrice.setText("￥" + msg.getCur_price());
        if (msg.isEnd()) {
            // The last bidder won; the next period is shown once it starts.
            showEnd();
            // Taken from the message because productDetial still holds winnerId 0, so
            // auctionHistory will not set it.
            tvWinner.setText("获得者：" + msg.getNickName());
            auctionHistory();
            DetialLeftLvFragment.recvMessage(10);
            // Only the winner's device posts the win message.
            if (msg.getUid() == uid) {
                EventBus.getDefault().post(new MsgEvent("恭喜您成功竞拍到" + productDetial.getContent().getHit_shelves_name()
                        + ",请在3天内以成交价格" + msg.getCur_price() + "购买商品。"));
            }
            // Example: period 5 ends with next 3000, so 3000 ms later addGroup asks for period 6.
            period = msg.getPeriod() + 1;
            tvLeftTime.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addGroup(loadAll);
                }
            }, msg.getNext());
        } else if (msg.getUid() == uid) {
            // The user's own bid (or auto-bid): the spend and the auto-bid changed too.
            addGroup(loadAll);
        } else {
            // Another user's bid restarts the full countdown, so 10 seconds gives 10000 ms, with
            // the L keeping the product in long; the spread and auto-bid concern only the user and
            // stay as they are.
            initCountdown(productDetial.getContent().getCountdown_seconds() * 1000L);
            auctionHistory();
        }
    }

    /**
     * The latest three bids, the first one leading; for an ended period the first one won.
     */
    private void auctionHistory() {
        // Asks for three entries from index 0 of the shown period.
        OkHttpUtils.post()
                .url(NetworkApi.auctionHistory())
                .addParams("hitShelvesPk", String.valueOf(pk))
                .addParams("period", String.valueOf(productDetial.getContent().getCur_period()))
                .addParams("startIndex", String.valueOf(0))
                .addParams("capacity", String.valueOf(3))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AuctionHistory auctionHistory = new Gson().fromJson(response, AuctionHistory.class);
                        lvAuction.setAdapter(new DetialAuctionListAdapter(CommodityDetialActivity.this, auctionHistory.getContent()));
                        // winnerId comes from the last detail reply, so this fills the winner for
                        // a period that had already ended when it was loaded.
                        if (productDetial.getContent().getWinnerId() != 0 && auctionHistory.getContent().size() > 0) {
                            tvWinner.setText("获得者：" + auctionHistory.getContent().get(0).getNickname());
                        }
                    }
                });
    }

    /**
     * What the user would pay for the product after the spend on this period.
     */
    private void priceSpread() {
        OkHttpUtils.get()
                .url(NetworkApi.priceSpread())
                .addParams("uid", String.valueOf(uid))
                .addParams("hitShelvesPk", String.valueOf(pk))
                .addParams("period", String.valueOf(productDetial.getContent().getCur_period()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Auction auction = new Gson().fromJson(response, Auction.class);
                        // On any other status the previous spread text stays.
                        if (auction.getStatus() == 0) {
                            tvPriceSpread.setText("差价购买：￥" + auction.getStr());
                        }
                    }
                });
    }

    private void biddingNotFinished() {
        OkHttpUtils.get()
                .url(NetworkApi.biddingNotFinished())
                .addParams("uid", String.valueOf(uid))
                .addParams("hitShelvesPk", String.valueOf(pk))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        autoBidding = new Gson().fromJson(response, AutoBidding.class);
                        if (autoBidding.getStatus() == 0) {
                            // On status 0 the remaining count is setTimes minus usedTimes, so 20
                            // and 7 show 13, and the cancel link appears; otherwise both are
                            // cleared.
                            tvAutoLeft.setText("自动出价剩余" + (autoBidding.getContent().getSetTimes() - autoBidding.getContent().getUsedTimes()) + "次");
                            tvCancelAuto.setVisibility(View.VISIBLE);
                        } else {
                            tvAutoLeft.setText("");
                            tvCancelAuto.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void auctionOnce(final String jwt) {
        OkHttpUtils.post()
                .url(NetworkApi.auctionOnce())
                .addParams("uid", String.valueOf(uid))
                .addParams("hitShelvesPk", String.valueOf(pk))
                .addParams("period", String.valueOf(productDetial.getContent().getCur_period()))
                .addHeader("Authorization", jwt == null ? "" : jwt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply other than 12 is shown as a toast, success or not; the price and
                        // countdown change only when the hub reports the bid.
                        Auction auction = new Gson().fromJson(response, Auction.class);
                        if (auction.getStatus() == 12) {
                            saveJwt(auction.getStr());
                            // Repeats for each status 12 reply, with the token just saved.
                            auctionOnce(auction.getStr());
                        } else {
                            ToastUtil.showToast(CommodityDetialActivity.this, auction.getStr());
                        }
                    }
                });
    }

    private void autoBid(final String jwt) {
        // The times field is sent as typed; nothing here checks that it is a number.
        OkHttpUtils.post()
                .url(NetworkApi.autoBid())
                .addParams("uid", String.valueOf(uid))
                .addParams("hitShelvesPk", String.valueOf(pk))
                .addParams("times", etTimes.getText().toString())
                .addHeader("Authorization", jwt == null ? "" : jwt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Auction auction = new Gson().fromJson(response, Auction.class);
                        if (auction.getStatus() == 12) {
                            saveJwt(auction.getStr());
                            autoBid(auction.getStr());
                        } else {
                            ToastUtil.showToast(CommodityDetialActivity.this, auction.getStr());
                            // Reloads the auto-bid line so the new remaining count or the cancel
                            // link shows.
                            biddingNotFinished();
                        }
                    }
                });
    }

    private void cancelAutoiBid(final String jwt) {
        OkHttpUtils.post()
                .url(NetworkApi.cancelAutoiBid())
                .addParams("uid", String.valueOf(uid))
                .addParams("autoBiddingPk", String.valueOf(autoBidding.getContent().getAutoBiddingPk()))
                .addHeader("Authorization", jwt == null ? "" : jwt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Auction auction = new Gson().fromJson(response, Auction.class);
                        if (auction.getStatus() == 12) {
                            saveJwt(auction.getStr());
                            cancelAutoiBid(auction.getStr());
                        } else {
                            ToastUtil.showToast(CommodityDetialActivity.this, auction.getStr());
                            biddingNotFinished();
                        }
                    }
                });
    }

    private void saveJwt(String newJwt) {
        jwt = newJwt;
        // commit writes at once, so the next request and the next screen read the new token.
        getSharedPreferences("login", MODE_PRIVATE).edit().putString("jwt", newJwt).commit();
    }

    /**
     * Leaves this product's group under the given id; the reply is not read.
     */
    private void removeConnection(String id) {
        OkHttpUtils.post()
                .url(NetworkApi.removeConnection())
                .addParams("connectionId", id)
                .addParams("hitShelvesPk", String.valueOf(pk))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_auction:
            case R.id.tv_auto_bid:
                // Bids need a login; both also need the detail loaded.
                if (uid == 0) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (productDetial != null && v.getId() == R.id.btn_auction) {
                    auctionOnce(jwt);
                } else if (productDetial != null) {
                    autoBid(jwt);
                }
                break;
            case R.id.tv_cancel_auto:
                cancelAutoiBid(jwt);
                break;
            case R.id.rl_more:
                if (productDetial != null) {
                    // Opens the full bid list of the shown period.
                    Intent intent = new Intent(this, AuctionListActivity.class);
                    intent.putExtra("hitShelvesPk", pk);
                    intent.putExtra("period", productDetial.getContent().getCur_period());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        // Leaves the group only if one was joined.
        if (!connectionId.isEmpty()) {
            removeConnection(connectionId);
        }
        if (instance == this) {
            instance = null;
        }
    }
}
