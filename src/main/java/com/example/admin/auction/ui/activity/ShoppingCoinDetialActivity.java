/*
 * Fills the header from the serialized "auctionList" row and the stored uid. It then fetches, for
 * "hitShelvesPk", the lost periods behind the coins and lists them with
 * ShoppingCoinDetialListAdapter. On status 12, detial calls itself with the reply's str as the jwt
 * and saves that str as the new "jwt" in "login".
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.ShoppingCoinDetialListAdapter;
import com.example.admin.auction.bean.ShoppingCoinDetial;
import com.example.admin.auction.bean.ShoppingCoinList;
import com.example.admin.auction.net.NetworkApi;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 购物币明细: the product's shopping coins ("auctionList", its row) and, from
 * defaultProductDetial, the lost periods they came from ("hitShelvesPk").
 */
public class ShoppingCoinDetialActivity extends Activity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_product_pic)
    ImageView ivProductPic;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_shopping_coin)
    TextView tvShoppingCoin;
    @BindView(R.id.lv)
    ListView lv;
    private int uid;
    private int hitShelvesPk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_coin_detial);
        ButterKnife.bind(this);
        // A missing extra gives 0, which is still sent as the query value.
        hitShelvesPk = getIntent().getIntExtra("hitShelvesPk", 0);
        // The extra must hold a ShoppingCoinList.ContentBean, or the cast fails.
        ShoppingCoinList.ContentBean item = (ShoppingCoinList.ContentBean) getIntent().getSerializableExtra("auctionList");
        Picasso.with(this).load(NetworkApi.imageUrl(item.getThumbnail())).into(ivProductPic);
        tvProductName.setText(item.getHit_shelves_name());
        // The cast drops any fraction. Example: a totalRefund of 12.7 shows "12购物币".
        tvShoppingCoin.setText((int) item.getTotalRefund() + "购物币");
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        // uid is read before detial runs because the request takes it from the field.
        uid = preferences.getInt("uid", 0);
        detial(preferences.getString("jwt", null));
    }

    private void detial(final String jwt) {
        OkHttpUtils.get().url(NetworkApi.defaultProductDetial())
                .addParams("uid", String.valueOf(uid))
                .addParams("hitShelvesPk", String.valueOf(hitShelvesPk))
                .addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "defaultProductDetial" + response);
                ShoppingCoinDetial detial = new Gson().fromJson(response, ShoppingCoinDetial.class);
                // Only status 0 fills the list; any other status except 12 leaves it empty.
                if (detial.getStatus() == 0) {
                    lv.setAdapter(new ShoppingCoinDetialListAdapter(ShoppingCoinDetialActivity.this, detial.getContent()));
                } else if (detial.getStatus() == 12) {
                    // The retry is started before the new jwt is saved, and both use the same str
                    // value.
                    detial(detial.getStr());
                    SharedPreferences.Editor edit = getSharedPreferences("login", MODE_PRIVATE).edit();
                    edit.putString("jwt", detial.getStr());
                    edit.commit();
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
