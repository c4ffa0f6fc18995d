package com.example.admin.auction.ui.activity;

import com.example.admin.auction.R;

/**
 * The QQ contact for an item delivered to a QQ account: returns "name" and "phone" (the QQ
 * number) with result code 1.
 */
public class Address2Activity extends Address1Activity {

    @Override
    protected int layout() {
        return R.layout.activity_address2;
    }
}
