/*
 * Startup splash that prepares device identity and the auction-mode flag, then opens
 * Launch2Activity after three seconds. onCreate initialises the payment and tracker SDKs and
 * resolves an identifier: the device id when readable, else a UUID kept in the "uuuid"
 * preferences. For the listed channels it resets the "isAuction" flag in "appStoreStatus" to false
 * and asks the server whether it should turn true. Launch2Activity later reads that same flag to
 * choose its image and the home screen it opens.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.smssdk.EventHandler;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.AppStoreStatus;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.net.NetworkConfig;
import com.google.gson.Gson;
import com.iapppay.sdk.main.IAppPay;
import com.xindong.tyrantdb.TyrantdbGameTracker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.UUID;

import okhttp3.Call;

public class LaunchActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private EventHandler eventHandler;
    /**
     * Holds the device id or the fallback UUID; it becomes the tracker user id.
     */
    private String imei;
    private int uid;

    @BindView(R.id.iv)
    ImageView iv;
    private boolean isAuction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
//        初始化爱贝SDK
        IAppPay.init(LaunchActivity.this, 1, getResources().getString(R.string.AIBEI_APPKEY));

        // With no saved login these read as 0 and "", so the tracker user gets an empty name.
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        uid = preferences.getInt("uid", 0);
        String name = preferences.getString("name", "");
        //初始化 Tracker
        String channel = NetworkConfig.APP_STORE;//主渠道标识
        // The tracker must be initialised here, before setUser further down.
        TyrantdbGameTracker.init(LaunchActivity.this, getString(R.string.TAPDB_APP_KEY), channel, "", true);

        //获取设备唯一标识imei
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        try {
            PackageManager pm = getPackageManager();
            // 取得device的id
            if (pm.checkPermission("android.permission.READ_PHONE_STATE", getPackageName()) == PackageManager.PERMISSION_GRANTED && TelephonyMgr != null
                    && TelephonyMgr.getDeviceId() != null) {
                imei = TelephonyMgr.getDeviceId();
                // The device id goes under the same "uuid" key as the fallback UUID, so a later
                // launch without permission reuses it.
                SharedPreferences person = getSharedPreferences("uuuid", MODE_PRIVATE);
                SharedPreferences.Editor editor = person.edit();
                editor.putString("uuid", imei);
                editor.commit();
            } else {
                // No permission or no device id: the saved or a new UUID below, as on an error.
                throw new IllegalStateException("no device id");
            }
        } catch (Throwable e) {//uuid
            // Catching Throwable means a SecurityException or any other failure while reading the
            // device id also lands here.
            SharedPreferences person = getSharedPreferences("uuuid", MODE_PRIVATE);
            // An empty string counts as nothing saved, since "" is the default for a missing key.
            if (!"".equals(person.getString("uuid", ""))) {//已保存过uuid时直接使用
                imei = person.getString("uuid", "");//取出字符串
            } else {
                // The new UUID is saved, so every later launch on this install reads it back
                // instead of making another.
                UUID uuid = UUID.randomUUID();
                imei = uuid.toString();
                SharedPreferences person1 = getSharedPreferences("uuuid", MODE_PRIVATE);
                SharedPreferences.Editor editor = person1.edit();
                editor.putString("uuid", uuid.toString());
                editor.commit();//把数据保存到文件
            }
        }

        // Every operand compares constants, and the list contains APP_STORE ("45"), so with this
        // channel this branch runs and the else branch does not.
        if (NetworkConfig.APP_STORE.equals("11") || NetworkConfig.APP_STORE.equals("12") || NetworkConfig.APP_STORE.equals("32") || NetworkConfig.APP_STORE.equals("42") || NetworkConfig.APP_STORE.equals("44") ||
                NetworkConfig.APP_STORE.equals("45") || NetworkConfig.APP_STORE.equals("46") || NetworkConfig.APP_STORE.equals("47") || NetworkConfig.APP_STORE.equals("48") || NetworkConfig.APP_STORE.equals("49") ||
                NetworkConfig.APP_STORE.equals("50") || NetworkConfig.APP_STORE.equals("60") || NetworkConfig.APP_STORE.equals("61") || NetworkConfig.APP_STORE.equals("62") || NetworkConfig.APP_STORE.equals("71") ||
                NetworkConfig.APP_STORE.equals("72")) {
            //判断渠道号
            SharedPreferences appStore = getSharedPreferences("appStoreStatus", MODE_PRIVATE);
            // The flag is reset before the request, so a true left by an earlier run does not
            // carry over if this request fails or does not report status 2.
            SharedPreferences.Editor ed = appStore.edit();
            ed.putBoolean("isAuction", false);
            ed.commit();
            //从网络获取应用商店审核状态
            String url = NetworkApi.appStoreStatus();
            OkHttpUtils.get()
                    .url(url)
                    .addParams("channelPk", NetworkConfig.APP_STORE)
                    .build()
                    .execute(new StringCallback() {
                        // With no body, a failed request leaves the flag false as just committed.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("TAG", "appStoreStatus: " + response);
                            AppStoreStatus appStoreStatus = new Gson().fromJson(response, AppStoreStatus.class);
                            int status = appStoreStatus.getStatus();
                            // Only status 0 whose first content entry has app_check_status 2 turns
                            // auction mode on; for example, status 0 with check status 1 leaves
                            // the flag false.
                            if (status == 0) {
                                int appCheckStatus = appStoreStatus.getContent().get(0).getApp_check_status();
                                if (appCheckStatus == 2) {
                                    // The image is set here too, because the check below only sees
                                    // the flag's value while onCreate runs.
                                    iv.setBackgroundResource(R.mipmap.launch1);
                                    SharedPreferences appStore = getSharedPreferences("appStoreStatus", MODE_PRIVATE);
                                    SharedPreferences.Editor ed = appStore.edit();
                                    ed.putBoolean("isAuction", true);
                                    ed.commit();
                                }
                            }
                        }
                    });
        } else {
            // Channels outside the list always run in auction mode.
            SharedPreferences appStore = getSharedPreferences("appStoreStatus", MODE_PRIVATE);
            SharedPreferences.Editor ed = appStore.edit();
            ed.putBoolean("isAuction", true);
            ed.commit();
        }

        // This reads back the value committed above on this thread.
        SharedPreferences appStore = getSharedPreferences("appStoreStatus", MODE_PRIVATE);
        isAuction = appStore.getBoolean("isAuction", false);
        if (isAuction) {
            iv.setBackgroundResource(R.mipmap.launch1);
        }

        // A null identifier is sent as an empty string.
        TyrantdbGameTracker.setUser(imei == null ? "" : imei, TyrantdbGameTracker.TGTUserType.TGTTypeRegistered, TyrantdbGameTracker.TGTUserSex.TGTSexUnknown, 0, name);

        // The three-second wait runs on a worker thread so the UI thread stays free to draw the
        // splash and take the server callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(3000);
                //子线程中运行,用于延时的操作
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences pre = getSharedPreferences("launch", MODE_PRIVATE);
                        //读取是否第一次运行的标记
                        pre.getBoolean("isFirst", true);
                        Intent it;
                        // Every path opens Launch2Activity, which picks the home screen from the
                        // saved flag.
                        it = new Intent(LaunchActivity.this, Launch2Activity.class);
                        startActivity(it);
                        // finish removes the splash from the back stack, so Back does not return
                        // to it.
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Permission results are passed on to the tracker SDK.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TyrantdbGameTracker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
