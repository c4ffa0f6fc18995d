package com.example.admin.auction.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.example.admin.auction.R;
import com.example.admin.auction.impl.AddGroupListener;

/**
 * Live auction detail of one product period.
 */
public class CommodityDetialActivity extends FragmentActivity {

    public static CommodityDetialActivity instance;
    private int pk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commondity_detial);
        instance = this;
        pk = getIntent().getIntExtra("pk", 0);
    }

    public int getPk() {
        return pk;
    }

    public void addGroup(AddGroupListener addGroupListener) {
    }

    public static void RecvMessage(String message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
