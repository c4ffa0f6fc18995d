package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.Auction;

/**
 * Splash screen with a skip countdown. It opens the home of the mode (MainActivity in auction mode,
 * else Main2Activity) when the count reaches zero or when the countdown text is tapped.
 */
public class Launch2Activity extends Activity {

    @BindView(R.id.tv_left_time)
    TextView tvLeftTime;
    Handler handler = new Handler();
    private int i;
    private int recLen = 3;//跳过倒计时秒数
    private Runnable runnable;
    private boolean isAuction;
    private Auction auction;

    @BindView(R.id.iv_launch)
    ImageView ivLaunch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch2);
        ButterKnife.bind(this);
        SharedPreferences appStore = getSharedPreferences("appStoreStatus", MODE_PRIVATE);
        isAuction = appStore.getBoolean("isAuction", false);
        // LaunchActivity writes this flag. It reads false if it was never stored.
        if (isAuction) {
            ivLaunch.setBackgroundResource(R.mipmap.launch2);
        }
        //延时1秒，每隔1秒执行一次run方法
        runnable = new Runnable() {
            @Override
            public void run() {
                // The count drops before it is shown. Starting from 3, the ticks at 1s, 2s and 3s
                // show 2, 1 and 0, and the zero tick opens the next screen.
                recLen--;
                tvLeftTime.setText(recLen + "S跳过");
                if (recLen > 0) {
                    //如果recLen大于0，1秒后继续执行这个runnable
                    handler.postDelayed(this, 1000);
                }

                if (recLen == 0) {
                    getSysStatus();
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    public void getSysStatus() {
            Intent intent = new Intent(Launch2Activity.this, isAuction ? MainActivity.class : Main2Activity.class);
            startActivity(intent);
            finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any pending tick, so leaving the screen, including by the skip tap, cannot start
        // the home screen a second time.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back on the screen, the countdown goes on from where onPause stopped it. On the first
        // resume this replaces the tick that onCreate posted, with the same delay.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    @OnClick({R.id.tv_left_time, R.id.iv_launch})
    public void onClick(View view) {
        // Only the countdown text acts as skip. Other clicks do nothing.
        switch (view.getId()) {
            case R.id.tv_left_time:
                getSysStatus();
                break;
        }
    }
}
