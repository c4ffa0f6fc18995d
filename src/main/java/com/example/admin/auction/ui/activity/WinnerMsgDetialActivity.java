/*
 * Shows a winning-bid notice and tells the server the message was read. onCreate takes period,
 * hit_shelves_pk and a WinnerMsg.ContentBean from the intent, then fills the text view from that
 * bean. onResume posts period, uid and hit_shelves_pk with the stored token. The reply is only
 * logged.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.WinnerMsg;
import com.example.admin.auction.net.NetworkApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WinnerMsgDetialActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_winner_msg)
    TextView tvWinnerMsg;
    /**
     * Both values come from intent extras and default to 0 when absent; 0 is then sent in the read
     * request.
     */
    private int period, hit_shelves_pk;
    private static final String TAG = "WinnerMsgDetialActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        period = getIntent().getIntExtra("period", 0);
        hit_shelves_pk = getIntent().getIntExtra("hit_shelves_pk", 0);
        // When this extra is absent, the text view keeps whatever the layout defines.
        WinnerMsg.ContentBean winnerMsg = (WinnerMsg.ContentBean) getIntent().getSerializableExtra("winnerMsg");
        setContentView(R.layout.activity_winner_msg_detial);
        ButterKnife.bind(this);
        if (winnerMsg != null) {
            // The notice embeds the item name and current price; the three-day limit is fixed
            // text, not data.
            tvWinnerMsg.setText("　　恭喜您成功竞拍到" + winnerMsg.getHit_shelves_name() + ",请在3天内以成交价格" + winnerMsg.getCur_price() + "元购买商品。");
        }
    }

    /**
     * Only the back icon is routed here, through ButterKnife.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The read request is sent on every resume, so returning to this screen sends it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        // Without a stored login, uid is 0 and is still posted.
        int uid = sp.getInt("uid", 0);
        String jwt = sp.getString("jwt",null);
        final PostFormBuilder postBuilder = OkHttpUtils.post()
                .url(NetworkApi.winnerMsgIsread())
                .addParams("period", String.valueOf(period))
                .addParams("uid", String.valueOf(uid))
                .addParams("hit_shelves_pk", String.valueOf(hit_shelves_pk));
        // A missing token becomes an empty Authorization value, so the header is always present.
        if(jwt==null){
            jwt="";
        }
        postBuilder.addHeader("Authorization",jwt)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // The response is only logged; its content does not change the screen.
                Log.d(TAG, "onResponse: " + response);
            }
        });
    }
}
