/*
 * Collects a name and a number and hands them back to the caller as a result; Address2Activity
 * reuses all of it with its own layout by overriding layout().
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;

/**
 * The phone contact for an item delivered to a phone number: returns "name" and "phone" with
 * result code 1.
 */
public class Address1Activity extends Activity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_sure)
    Button btnSure;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        ButterKnife.bind(this);
    }

    /**
     * Subclasses override this to swap the layout; the layout they return must keep the view ids
     * bound below.
     */
    protected int layout() {
        return R.layout.activity_address1;
    }

    @OnClick({R.id.iv_back, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back finishes without setResult, so the caller gets no data and the default
                // canceled result.
                finish();
                break;
            case R.id.btn_sure:
                Intent data = new Intent();
                // Both values are trimmed; empty fields are still returned, as empty strings.
                data.putExtra("name", etName.getText().toString().trim());
                data.putExtra("phone", etPhone.getText().toString().trim());
                setResult(1, data);
                finish();
                break;
        }
    }
}
