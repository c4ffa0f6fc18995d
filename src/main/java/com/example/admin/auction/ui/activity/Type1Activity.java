/*
 * Shows the product list for ios_type "1" with Type1Adapter, loaded once when the screen is
 * created. onCreate reads uid from the "login" preferences and requests up to 100 products from
 * index 0. On a reply it parses with Gson and keeps the contents only for status 0, -89 or -99. It
 * caps long countdowns, then either creates the adapter or refreshes it. A failed request shows a
 * toast.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.admin.auction.R;
import com.example.admin.auction.adapter.Type1Adapter;
import com.example.admin.auction.bean.ProductList;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Type1Activity extends Activity implements View.OnClickListener {

    private ListView lv;
    private int uid;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, never replaced, so
     * the adapter's reference stays valid and notifyDataSetChanged sees the new rows.
     */
    private List<ProductList.ContentBean> list = new ArrayList<>();
    /**
     * Stays null until the first reply and marks whether the ListView already has an adapter.
     */
    private Type1Adapter adapter;
    private ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type1);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        lv = (ListView) findViewById(R.id.lv);
        ivBack.setOnClickListener(this);
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        // uid is 0 when no login is stored and is sent as "0".
        uid = sp.getInt("uid", 0);

        // The request is made only in onCreate, so returning to this screen does not reload the
        // list.
        OkHttpUtils.get()
                .url(NetworkApi.mjbProductList())
                .addParams("startIndex", "0")
                .addParams("uid", String.valueOf(uid))
                .addParams("capacity", String.valueOf(100))
                .addParams("ios_type","1")
                .addParams("ios_package_identifier", "4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(Type1Activity.this, "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", "productListUrl:" + response);
                        ProductList productList = new Gson().fromJson(response, ProductList.class);
                        // The list is cleared before the status check. Any other status therefore
                        // leaves an empty list on screen, not the previous rows.
                        list.clear();
                        if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                            list.addAll(productList.getContent());
                            for (ProductList.ContentBean contentBean : list) {
                                // Countdowns over 20000 ms are set to 5000 on the parsed bean
                                // itself. For example, 35000 becomes 5000, while 20000 or 12000
                                // stay unchanged.
                                if (contentBean.getLeftMillisecond() > 20000) {
                                    contentBean.setLeftMillisecond(5000);
                                }
                            }
                        }
                        // The adapter is built on the first reply only; later replies reuse it
                        // with a change notification.
                        if (adapter == null) {
                            adapter = new Type1Adapter(Type1Activity.this, list);
                            lv.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
