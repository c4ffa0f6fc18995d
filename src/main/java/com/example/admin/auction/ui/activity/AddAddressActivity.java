/*
 * Form for creating or editing a delivery address, saved to the server with the login token. A
 * nonzero pk selects an update of that address, while zero means a new one. The form is kept as a
 * draft in the "address" prefs: onPause writes it and onCreate reads it back, so the values
 * survive the trip to the area picker, which closes this screen and reopens it with names but no
 * pk. On save the form is checked, then posted. Status 0 closes the screen, and status 12 means
 * the reply's str is a new token, used to repeat the request and stored as "jwt".
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.Auction;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.util.ToastUtil;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AddAddressActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_detial_address)
    EditText etDetialAddress;

    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    private int uid;
    /**
     * Nonzero selects updataAddress and the edit title; zero selects addAddress.
     */
    private int pk;
    private String area_name;
    private String city_name;
    private String county_name;
    private String jwt;
    /**
     * "1" when the checkbox is ticked and "0" when not; sent as the isDefault parameter.
     */
    private String isDefault = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        // Set before the checkbox is restored below, so a setChecked that changes the box also
        // updates isDefault.
        cbCheck.setOnCheckedChangeListener(this);

        // Defaults to 0 when the caller sends no pk, as the list screen's add button does.
        pk = getIntent().getIntExtra("pk",0);
        area_name = getIntent().getStringExtra("area_name");
        city_name = getIntent().getStringExtra("city_name");
        county_name = getIntent().getStringExtra("county_name");
        // Overwritten below in both branches of the area check.
        tvArea.setText(area_name+" "+city_name+" "+county_name);

        SharedPreferences sharedPreferences = getSharedPreferences("address", Context.MODE_PRIVATE);
        String name = sharedPreferences.getString("name",null);
        String tel = sharedPreferences.getString("tel",null);
        String area = sharedPreferences.getString("area",null);
        String detailAddr = sharedPreferences.getString("detailAddr",null);
        // Local copy that only drives the checkbox; it shadows the field of the same name.
        String isDefault = sharedPreferences.getString("isDefault",null);

        // Back from the area pick (CountyAdapter sends no "pk"): the address being edited, kept by onPause.
        if (county_name != null) {
            pk = sharedPreferences.getInt("pk", 0);
        }
        if (pk!=0) {
            tvTitle.setText("修改收货地址");
        }

        if (name!=null && !name.isEmpty()) {
            etName.setText(name);
        }
        if ( tel!=null && !tel.isEmpty() ) {
            etPhone.setText(tel);
        }
        // The area shows only on return from the picker (saved area and a county name both
        // present); otherwise the grey "请选择" placeholder is shown, which the save check treats as
        // no area.
        if ( area!=null&& county_name !=null ) {
            tvArea.setText(area_name+" "+city_name+" "+county_name);
            tvArea.setTextColor(Color.BLACK);
        }else {
            tvArea.setText("请选择");
            tvArea.setTextColor(Color.parseColor("#bbbbbb"));

        }
        if ( detailAddr!=null&& !detailAddr.isEmpty()) {
            etDetialAddress.setText(detailAddr);
        }
        // Any saved value other than "0" ticks the box; null or empty leaves it as it is.
        if ( isDefault!=null&& !isDefault.isEmpty()) {
            if (isDefault.equals("0")) {
                cbCheck.setChecked(false);
            }else {
                cbCheck.setChecked(true);
            }
        }

    }

    @OnClick({R.id.iv_back,R.id.tv_title,R.id.et_phone,R.id.et_name,R.id.tv_area,R.id.et_detial_address,R.id.btn_save,R.id.cb_check})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_area:
                Intent intent = new Intent(this ,AreaActivity.class);
                startActivity(intent);
                // This screen closes when the area picker opens. The typed values (and the pk of
                // an edited address) come back through the prefs that onPause writes.
                finish();
                break;
            case R.id.btn_save:
                // uid and jwt are read fresh on each save, so a token stored by an earlier retry
                // is used.
                SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                uid = sharedPreferences.getInt("uid",0);
                jwt = sharedPreferences.getString("jwt",null);
                // The first failing check shows its toast and stops: with both name and phone
                // empty, only the name message appears.
                if (uid == 0) {
                    Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent(this ,LoginActivity.class);
                    startActivity(intent1);
                }else if (etName.getText().toString().isEmpty()) {
                    Toast.makeText(this,"请输入姓名",Toast.LENGTH_SHORT).show();
                }else  if (etPhone.getText().toString().isEmpty()) {
                    Toast.makeText(this,"请输入电话号码",Toast.LENGTH_SHORT).show();
                }else if (tvArea.getText().toString().isEmpty()||tvArea.getText().toString().equals("请选择")) {
                    Toast.makeText(this,"请选择地址",Toast.LENGTH_SHORT).show();
                }else if (etDetialAddress.getText().toString().isEmpty()) {
                    Toast.makeText(this,"请输入详细地址",Toast.LENGTH_SHORT).show();
                }else if (pk!=0){
                    updataAddress(jwt);
                }else{
                    addAddress(jwt);
                }
                break;
        }
    }
    public void addAddress(String jwt) {
        PostFormBuilder params = OkHttpUtils.post().
                url(NetworkApi.addAddress())
                .addParams("uid", String.valueOf(uid))
                .addParams("addressee", etName.getText().toString())
                .addParams("tel", etPhone.getText().toString())
                .addParams("addr_region", tvArea.getText().toString())
                .addParams("addr_detail", etDetialAddress.getText().toString())
                .addParams("isDefault",isDefault)
                .addHeader("Authorization",jwt ==null? "":jwt);

        params.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG",response);
                Auction auction = new Gson().fromJson(response, Auction.class);
                // Any nonzero status shows the server's str as a toast before any retry.
                if (auction.getStatus()==0) {
                    finish();
                }else {
                    ToastUtil.showToast(AddAddressActivity.this,auction.getStr());
                    // The retry reads the form fields again when it builds the request and is sent
                    // before the new token is committed to prefs.
                    if (auction.getStatus() == 12) {
                        addAddress(auction.getStr());
                        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("jwt",auction.getStr());
                        editor.commit();
                    }
                }
            }
        });
    }
    public void updataAddress(String jwt) {
        PostFormBuilder params = OkHttpUtils.post().
                url(NetworkApi.updataAddress())
                .addParams("pk", String.valueOf(pk))
                .addParams("uid", String.valueOf(uid))
                .addParams("addressee", etName.getText().toString())
                .addParams("tel", etPhone.getText().toString())
                .addParams("addr_region", tvArea.getText().toString())
                .addParams("addr_detail", etDetialAddress.getText().toString())
                .addParams("isDefault",isDefault)
                .addHeader("Authorization",jwt);

        params.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // This logs the array object's string form rather than the trace lines.
                Log.d("TAG",e.getStackTrace().toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // Same status handling as addAddress: 0 finishes, 12 retries with the returned
                // token and stores it.
                Auction updataAddress = new Gson().fromJson(response, Auction.class);
                if (updataAddress.getStatus()==0) {
                    finish();
                }else {
                    ToastUtil.showToast(AddAddressActivity.this,updataAddress.getStr());
                    if (updataAddress.getStatus() == 12) {
                        updataAddress(updataAddress.getStr());
                        SharedPreferences sharedPreferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("jwt",updataAddress.getStr());
                        editor.commit();
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = getSharedPreferences("address", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("name",etName.getText().toString());
        editor.putString("tel",etPhone.getText().toString());
        // Stores the displayed text, which may be the placeholder; onCreate only tests it for
        // null.
        editor.putString("area",tvArea.getText().toString());
        editor.putString("detailAddr",etDetialAddress.getText().toString());
        editor.putString("isDefault",isDefault);
        // Lets onCreate restore the edited address's pk when the picker reopens this screen
        // without one.
        editor.putInt("pk", pk);
        editor.commit();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            isDefault = "1";
        }else {
            isDefault = "0";
        }
    }
}
