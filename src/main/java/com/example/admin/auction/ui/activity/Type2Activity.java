/*
 * Shows the product list for ios_type "2`, reusing Type1Adapter, and loads it once when the screen
 * is created. The uid comes from the "login" preferences and is sent with startIndex 0 and
 * capacity 100. The Gson-parsed reply fills a shared list only for status 0, -89 or -99.
 * Countdowns over 20000 ms are cut to 5000 before the adapter is created or notified. A network
 * error shows a toast.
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

public class Type2Activity extends Activity implements View.OnClickListener {

    private ListView lv;
    private int uid;
    /**
     * This same list object is given to the adapter. It is refilled in place so the adapter never
     * needs a new reference.
     */
    private List<ProductList.ContentBean> list = new ArrayList<>();
    /**
     * Null until the first reply; it decides whether to call setAdapter or notifyDataSetChanged.
     */
    private Type1Adapter adapter;
    private ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type2);
        lv = (ListView) findViewById(R.id.lv);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        ivBack.setOnClickListener(this);
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        // uid falls back to 0 without a stored login and is still sent.
        uid = sp.getInt("uid", 0);

        // Runs only from onCreate, so the list is fetched once per activity instance.
        OkHttpUtils.get()
                .url(NetworkApi.mjbProductList())
                .addParams("startIndex", "0")
                .addParams("uid", String.valueOf(uid))
                .addParams("capacity", String.valueOf(100))
                .addParams("ios_type", "2")
                .addParams("ios_package_identifier", "4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(Type2Activity.this, "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", "productListUrl:" + response);
                        ProductList productList = new Gson().fromJson(response, ProductList.class);
                        // Clearing first means an unaccepted status results in an empty list being
                        // shown.
                        list.clear();
                        if (productList.getStatus() == 0 || productList.getStatus() == -89 || productList.getStatus() == -99) {
                            list.addAll(productList.getContent());
                            for (ProductList.ContentBean contentBean : list) {
                                // For example, an item with 60000 ms left is shown with 5000,
                                // while one with 8000 keeps 8000. The bean is changed in place.
                                if (contentBean.getLeftMillisecond() > 20000) {
                                    contentBean.setLeftMillisecond(5000);
                                }
                            }
                        }
                        // The first reply attaches the adapter; any later reply only signals that
                        // the list contents changed.
                        if (adapter == null) {
                            adapter = new Type1Adapter(Type2Activity.this, list);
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
