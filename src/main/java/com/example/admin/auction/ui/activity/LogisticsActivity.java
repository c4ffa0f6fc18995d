/*
 * Reads the order key from the intent and the stored jwt, fetches the order's time line, and fills
 * the picture, name, prices, a contact block and a multi-line history. The contact block uses the
 * first form that is present: postal addressee, then mobile number, then QQ number. On status 12,
 * orderTimeLine calls itself with the reply's str as the jwt and saves that str as the new "jwt"
 * in "login".
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.OrderTimeLine;
import com.example.admin.auction.net.NetworkApi;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 物流详情: the order "orderPk" from orderTimeLine, where it goes and its time line (won, paid,
 * prepared, shipped, signed for); steps not reached yet are left out.
 */
public class LogisticsActivity extends Activity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_product_pic)
    ImageView ivProductPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time_line)
    TextView tvTimeLine;
    private int orderPk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ButterKnife.bind(this);
        // A missing extra gives orderPk 0, which is still sent as the query value.
        orderPk = getIntent().getIntExtra("orderPk", 0);
        // If no login is stored, jwt is null and orderTimeLine sends an empty Authorization header
        // instead.
        orderTimeLine(getSharedPreferences("login", MODE_PRIVATE).getString("jwt", null));
    }

    private void orderTimeLine(final String jwt) {
        OkHttpUtils.get().url(NetworkApi.orderTimeLine()).addParams("orderPk", String.valueOf(orderPk))
                .addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "orderTimeLine" + response);
                OrderTimeLine timeLine = new Gson().fromJson(response, OrderTimeLine.class);
                if (timeLine.getStatus() == 0) {
                    OrderTimeLine.ContentBean order = timeLine.getContent();
                    Picasso.with(LogisticsActivity.this).load(NetworkApi.imageUrl(order.getThumbnail())).into(ivProductPic);
                    tvName.setText(order.getHit_shelves_name());
                    // Example: a cur_price of 12.5 and a market_price of 99 give "成交价：￥12.5
                    // 市场价：￥99".
                    tvPrice.setText("成交价：￥" + order.getCur_price() + "  市场价：￥" + order.getMarket_price());
                    // Only the first matching branch is used. A non-null addressee selects the
                    // postal form even if a mobile or QQ number is also set. If none matches,
                    // tvAddress keeps its layout text.
                    if (order.getAddressee() != null) {
                        tvAddress.setText(order.getAddressee() + "  " + order.getTel() + "\n" + order.getAddr_region() + order.getAddr_detail());
                    } else if (order.getMobile_number() != null && !order.getMobile_number().equals("")) {
                        tvAddress.setText(order.getMobile_name() + "  " + order.getMobile_number());
                    } else if (order.getQq_number() != null && !order.getQq_number().equals("")) {
                        tvAddress.setText(order.getQq_name() + "  QQ:" + order.getQq_number());
                    }
                    // Steps are appended in a fixed order, from won to signed for, one "time
                    // label" line each.
                    StringBuilder line = new StringBuilder();
                    step(line, "已中标", order.getTime_winning());
                    step(line, "已支付", order.getTime_pay());
                    step(line, "已备货", order.getTime_prepare());
                    // The shipped step embeds the express company and tracking number. For
                    // example, company X and number 123 give "已发货 X 123".
                    step(line, "已发货 " + order.getExpress_company_name() + " " + order.getExpress_no(), order.getTime_delivery());
                    step(line, "已签收", order.getTime_sign());
                    // trim removes the newline after the last step. An order with no times at all
                    // shows an empty view.
                    tvTimeLine.setText(line.toString().trim());
                } else if (timeLine.getStatus() == 12) {
                    // The retry is started before the new jwt is saved, and both use the same str
                    // value.
                    orderTimeLine(timeLine.getStr());
                    SharedPreferences.Editor edit = getSharedPreferences("login", MODE_PRIVATE).edit();
                    edit.putString("jwt", timeLine.getStr());
                    edit.commit();
                }
            }
        });
    }

    /**
     * Appends "time  what" and a newline only when time is non-null. For example, a time T and
     * what "已支付" append "T  已支付".
     */
    private static void step(StringBuilder line, String what, String time) {
        if (time != null) {
            line.append(time).append("  ").append(what).append('\n');
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
