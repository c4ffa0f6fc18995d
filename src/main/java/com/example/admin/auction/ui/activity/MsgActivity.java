package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.example.admin.auction.R;

/**
 * Messages opened from the home's message icon: system messages and win messages.
 */
public class MsgActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        findViewById(R.id.rl_msg_system).setOnClickListener(this);
        findViewById(R.id.rl_msg_win).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_msg_system:
                startActivity(new Intent(this, SystemMsgActivity.class));
                break;
            case R.id.rl_msg_win:
                startActivity(new Intent(this, WinnerMsgActivity.class));
                break;
        }
    }
}
