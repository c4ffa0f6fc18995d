/*
 * Android countdown timer that writes the remaining time as HH:MM:SS into the given TextView on
 * every tick, using DateFormatUtils for the text, and does nothing when it finishes.
 */
package com.example.admin.auction.util;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

public class CountDownUtil extends CountDownTimer {
    private TextView tv;
    private int pk=0;

    private CountDownUtil countDownUtil;


    public CountDownUtil(long millisInFuture,long countDownInterval,TextView tv,int pk) {

        super(millisInFuture,countDownInterval);
        this.tv = tv;
        this.pk = pk;

    }

    @SuppressLint("NewApi")
    @Override
    public void onFinish() {

    }

    @SuppressLint("NewApi")
    @Override
    public void onTick(long millisUntilFinished) {

        // On a tick with 3,723,000 ms left, the view shows 01:02:03.
        tv.setText(DateFormatUtils.getHours(millisUntilFinished));
        if(pk == 60 ){
            Log.d("TAG","fdasdfsdafasdfsad");
        }

    }




}
