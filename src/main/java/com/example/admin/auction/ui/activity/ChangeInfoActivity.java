/*
 * Shows and edits the signed-in user's profile. Each resume reads uid and jwt from the "login"
 * preferences and fetches the profile to fill in the portrait and nickname. Tapping the header row
 * opens an image selector, after a camera permission check on newer Android. The chosen image is
 * shown at once and uploaded along with the current portrait address, and then the profile is
 * fetched again so the portrait shown is the server's. The name row opens UpdataNameActivity,
 * whose result appears when the next resume fetches the profile.
 */
package com.example.admin.auction.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.Login;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.widget.ShapeImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

public class ChangeInfoActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.iv_header)
    ShapeImageView ivHeader;
    @BindView(R.id.rl_id)
    RelativeLayout rlId;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Last parsed profile response. It stays null until an info request gets an answer, and the
     * fetch after an upload replaces it.
     */
    private Login userinfo;
    /**
     * Reread from preferences on each resume; it is 0 when no uid is stored, and 0 is then sent as
     * the uid.
     */
    private int uid;
    private String jwt;
    /**
     * Request code passed with the camera permission request.
     */
    private int CAMERA_OK = 0;
    /**
     * Request code that ties the image selector's answer to onActivityResult.
     */
    private static final int REQUEST_IMAGE = 1;

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE1 = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading here rather than in onCreate picks up a login or token change made on another
        // screen before this one resumes; a missing token is sent as an empty Authorization
        // header.
        SharedPreferences sharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid", 0);
        jwt = sharedPreferences.getString("jwt", null);
         /*获取个人信息*/
        OkHttpUtils.get().url(NetworkApi.info()).addParams("uid", String.valueOf(uid)).addHeader("Authorization", jwt == null ? "" : jwt).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                userinfo = new Gson().fromJson(response, Login.class);
                // Status 0 marks success, and any other status leaves the views unchanged; a null
                // portrait falls back to the default portrait address.
                if (userinfo.getStatus() == 0) {
                    Picasso.with(ChangeInfoActivity.this).load(userinfo.getContent().getPortrait() == null ? "http://auction-assets.example/portrait/defaultPortrait.jpg" :
                            userinfo.getContent().getPortrait()).into(ivHeader);
                    tvName.setText(userinfo.getContent().getNickname());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*button调用相册返回接收图片并上传*/
        if (requestCode == REQUEST_IMAGE) {
            // A cancelled selection comes back with a result other than RESULT_OK and changes
            // nothing.
            if (resultCode == RESULT_OK) {
                List<String> path = data.getStringArrayListExtra("select_result");
                if (path != null) {
                    // Only the first selected path is used, both for the preview and for the
                    // upload.
                    File file = new File(path.get(0));
                    // The local file is shown before the upload, so the new portrait appears
                    // without waiting for the server.
                    Picasso.with(this).load(file).into(ivHeader);
                    // oldPortrait is read from userinfo; without a profile from the onResume request
                    // (failed, pending or refused) the default image address is sent, as for a null portrait.
                    OkHttpUtils.post().addParams("uid", String.valueOf(uid))
                            .addParams("oldPortrait", userinfo == null || userinfo.getContent() == null || userinfo.getContent().getPortrait() == null ? "http://auction-assets.example/portrait/defaultPortrait.jpg" :
                                    userinfo.getContent().getPortrait())
                            .addFile("mFile", path.get(0), file).addHeader("Authorization", jwt == null ? "" : jwt)
                            .url(NetworkApi.updataPhoto())
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("TAG", "updataPhoto" + response);
                           // Once the upload answers, the profile is fetched again and the
                           // portrait is reloaded from the server's address, replacing the local
                           // preview; the nickname is not set here.
                           OkHttpUtils.get().url(NetworkApi.info()).addParams("uid", String.valueOf(uid)).addHeader("Authorization",jwt==null?"":jwt).build().execute(new StringCallback() {
                               @Override
                               public void onError(Call call, Exception e, int id) {

                               }

                               @Override
                               public void onResponse(String response, int id) {
                                   userinfo=new Gson().fromJson(response,Login.class);
                                   if (userinfo.getStatus()==0){
                                       Picasso.with(ChangeInfoActivity.this).load(userinfo.getContent().getPortrait()==null?"http://auction-assets.example/portrait/defaultPortrait.jpg":
                                               userinfo.getContent().getPortrait()).into(ivHeader);
                                   }
                               }
                           });
                        }
                    });
                }
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.rl_address, R.id.rl_phone, R.id.rl_name, R.id.rl_header})
    @Override
    public void onClick(View view) {
        // The address and phone rows are bound to this listener but match no case, so tapping them
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_header:
                // Runtime permission checks apply above API 22. When the camera permission is
                // missing, this tap only makes the request, and a later tap opens the selector
                // once the permission is granted; older versions open the selector directly.
                if (Build.VERSION.SDK_INT > 22) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK);
                    } else {
                        MultiImageSelector.create(this)
                                .start(this, REQUEST_IMAGE);
                    }
                } else {
                    MultiImageSelector.create(this)
                            .start(this, REQUEST_IMAGE);
                }
                break;
            case R.id.rl_name:
                // The new name shows up when this screen resumes and onResume fetches the profile
                // again.
                Intent intent = new Intent(this, UpdataNameActivity.class);
                startActivity(intent);

                break;
        }
    }
}
