/*
 * Shows the details of one auction listing, identified by the "pk" intent extra, and lets the user
 * order it or open a customer-service chat. onCreate reads the extras and binds the views once.
 * Each onResume then reloads the login fields from the "login" preferences and fetches the item
 * again, so the uid sent with the request reflects any login done meanwhile. A successful response
 * fills the banner, prices, name, image and two countdown labels, with one timer kept per label in
 * leftTimeMap.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.ProductDetialMJB;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.util.CountDownUtil;
import com.example.admin.auction.widget.AutoRollLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 竞拍商详情页
 */
public class CommodityDetial2Activity extends Activity implements View.OnClickListener {

    private ImageView ivBack;

    /**
     * Set only in onResponse, so it stays null until the first fetch returns; onClick checks for
     * null before starting an order.
     */
    private ProductDetialMJB productDetial;

    private AutoRollLayout arl;

    private TextView tvPrice1, tvPrice2, tvPrice3, tvLeftTime, tvProductName, tvLeftTime2, tvBuy;

    private CountDownUtil countDownUtil;

    /**
     * Maps each countdown label to the timer driving it, so a refetch on resume can cancel that
     * timer before starting a new one.
     */
    private Map<TextView, CountDownUtil> leftTimeMap = new HashMap<>();

    private String jwt, user_location_lvl1, user_location_lvl2, connectionId, token;

    /**
     * A uid of 0 is the preference default and is read as not logged in; a pk of 0 skips the fetch
     * entirely.
     */
    private int uid, period, pk;

    private ImageView ivImage, ivService;

    private View rlPrice3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commondity_detial2);
        // Both extras default to 0 when absent, and a pk of 0 makes initData send no request.
        pk = getIntent().getIntExtra("pk", 0);
        period = getIntent().getIntExtra("period", 0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than in onCreate so that a login finished in LoginActivity is seen when
        // this screen resumes.
        SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid", 0);
        jwt = sharedPreferences.getString("jwt", null);
        user_location_lvl1 = sharedPreferences.getString("user_location_lvl1", null);
        user_location_lvl2 = sharedPreferences.getString("user_location_lvl2", null);
        initData();
    }

    private void initData() {
        if (pk != 0) {
            Log.d("Tag", "pk--------------------" + pk + "period--------------------" + period + "connectionId----------------" + connectionId + "uid" + uid);
            // Sends the listing pk and the current uid; the views are filled only from the
            // callback, after the response arrives.
            OkHttpUtils.get()
                    .url(NetworkApi.mjbProductDetial())
                    .addParams("hitShelvesPk", String.valueOf(pk))
                    .addParams("uid", String.valueOf(uid))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                    Log.d("TAG", "productDetialUrl" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("TAG", "productDetialUrl" + response);
                            productDetial = new Gson().fromJson(response, ProductDetialMJB.class);
                            // Status 0 is treated as success; any other status leaves the views as
                            // they were.
                            if (productDetial.getStatus() == 0) {
                                initBanner();
                                tvPrice1.setText(String.valueOf(productDetial.getContent().getIos_discount_price()));
                                // setFlags replaces the paint's current flags with the
                                // strike-through flag rather than adding to them.
                                tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);    //中间加横线
                                tvPrice2.setText("￥" + productDetial.getContent().getMarket_price());
                                tvPrice3.setText("￥" + productDetial.getContent().getMarket_price());
                                tvProductName.setText(productDetial.getContent().getHit_shelves_name());
                                if (productDetial.getContent().getIos_image() != null) {
                                    Picasso.with(CommodityDetial2Activity.this).load(NetworkApi.imageUrl(productDetial.getContent().getIos_image())).into(ivImage);
                                }
                                // Both labels count down from the same remaining milliseconds,
                                // narrowed to int by the cast.
                                initCountdown((int) productDetial.getContent().getIos_left_milliseconds(), tvLeftTime);
                                initCountdown((int) productDetial.getContent().getIos_left_milliseconds(), tvLeftTime2);
                            }
                        }
                    });

        }
    }

    /**
     * thumbnailVolumn is a comma-separated list of image paths; for example "a.jpg,b.jpg" becomes
     * two full URLs. When it is null, the banner receives an empty list.
     */
    private void initBanner() {
        List<String> items = new ArrayList<>();
        if (productDetial.getContent().getThumbnailVolumn() != null) {
            String[] split = productDetial.getContent().getThumbnailVolumn().split(",");
            for (int i = 0; i < split.length; i++) {
                items.add(NetworkApi.imageUrl(split[i]));
            }
        }
        arl.setItems(items);
    }


    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        arl = (AutoRollLayout) findViewById(R.id.arl);
        tvPrice1 = (TextView) findViewById(R.id.tv_price1);
        tvPrice2 = (TextView) findViewById(R.id.tv_price2);
        tvPrice3 = (TextView) findViewById(R.id.tv_price3);
        rlPrice3 = findViewById(R.id.rl_price3);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvLeftTime = (TextView) findViewById(R.id.tv_left_time);
        tvLeftTime2 = (TextView) findViewById(R.id.tv_left_time2);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        ivService = (ImageView) findViewById(R.id.iv_service);
        // The price-3 area acts as the buy button; its clicks are handled in onClick.
        rlPrice3.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivService.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_price3:
                    // Without a logged-in uid, the login screen opens instead of an order.
                    if (uid == 0) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    } else if (productDetial != null && productDetial.getStatus() == 0) {
                        // Passes the listing pk, an order type of -10 and the discount price from
                        // the last successful fetch.
                        Intent intent = new Intent(this, SureOrderActivity.class);
                        intent.putExtra("hitShelvesPk", pk);
                        intent.putExtra("orderType", -10);
                        intent.putExtra("discountPrice", productDetial.getContent().getIos_discount_price());
                        startActivity(intent);
                    }
                break;
            case R.id.iv_service:
                // The chat token comes from a separate "Token" preferences file and is read at
                // each tap; if it is null, the login screen opens instead.
                token = getSharedPreferences("Token", MODE_PRIVATE).getString("token", null);
                Log.d("TAG", "token" + token);
                if (token == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    connect(token);
                }
                break;
        }
    }


    /**
     * 连接融云服务器，成功后打开客服会话
     */
    private void connect(String token) {
        // Connects on every tap, and the chat opens only from onSuccess; an incorrect token or an
        // error is just logged.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.d("wtt", "--onTokenIncorrect");
            }

            @Override
            public void onSuccess(String userid) {
                Log.d("wtt", "--onSuccess" + userid);
                CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder().nickName("融云").build();
                //引入客服
                RongIM.getInstance().startCustomerServiceChat(CommodityDetial2Activity.this, "KEFU_SERVICE_ID_PLACEHOLDER", "在线客服", csInfo);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

                Log.d("wtt", "--onError" + errorCode);

            }
        });
    }

    /**
     * 倒计时
     */
    private void initCountdown(int recLen, TextView tvLeftTime) {
        // Cancels the earlier timer for this label so that two timers never write to the same
        // TextView after a refetch.
        CountDownUtil oldTimer = leftTimeMap.get(tvLeftTime);
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        // Ticks every 1000 ms on the given label; the field keeps only the latest timer, while the
        // map keeps one per label.
        countDownUtil = new CountDownUtil(recLen, 1000, tvLeftTime, 0);
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        countDownUtil.start();
        // Stores the new timer so the next call for this label can cancel it.
        leftTimeMap.put(tvLeftTime, countDownUtil);
    }


}
