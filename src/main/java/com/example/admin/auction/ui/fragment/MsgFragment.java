/*
 * Shows a message tab with a system-messages entry and a winning-bid entry that carries a red dot.
 * On resume it fetches the latest winner message and writes it into the winning entry; a MsgEvent
 * posted on the default EventBus can also set that text and show the dot. The dot state goes to
 * the hosting MainActivity through sendData: false when a new message arrives and true when the
 * entry is opened. The host therefore must be a MainActivity.
 */
package com.example.admin.auction.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.MsgEvent;
import com.example.admin.auction.bean.WinnerMsg;
import com.example.admin.auction.net.NetworkApi;
import com.example.admin.auction.ui.activity.MainActivity;
import com.example.admin.auction.ui.activity.SystemMsgActivity;
import com.example.admin.auction.ui.activity.WinnerMsgActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MsgFragment extends Fragment implements View.OnClickListener {

    private View mView;
    private RelativeLayout rlMsgSystem;
    private RelativeLayout rlMsgWin;
    private ImageView ivMsgRedPoint2;
    private TextView tvMsgSystem;
    private TextView tvMsgWin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and the subscriber registered only on the first call; later calls
        // return the same view. The fragment is therefore registered once, matching the unregister
        // in onDestroy.
        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_msg, container, false);
            rlMsgSystem = (RelativeLayout) mView.findViewById(R.id.rl_msg_system);
            rlMsgWin = (RelativeLayout) mView.findViewById(R.id.rl_msg_win);
            ivMsgRedPoint2 = (ImageView) mView.findViewById(R.id.iv_msg_red_point2);
            tvMsgSystem = (TextView) mView.findViewById(R.id.tv_msg_system);
            tvMsgWin = (TextView) mView.findViewById(R.id.tv_msg_win);
            //注册EventBus
            EventBus.getDefault().register(this);

            rlMsgSystem.setOnClickListener(this);
            rlMsgWin.setOnClickListener(this);
        }

        return mView;
    }

    @Subscribe
    public void onEventMainThread(MsgEvent msgEvent) {
        String msg = msgEvent.getMsg();
        tvMsgWin.setText(msg);
        ivMsgRedPoint2.setVisibility(View.VISIBLE);

        ((MainActivity) getActivity()).sendData(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        // 0 when no user is stored; the request is still sent with that id.
        int uid = login.getInt("uid", 0);

        OkHttpUtils
                .get()
                .url(NetworkApi.winnerMsg())
                .addParams("startIndex", String.valueOf(0))
                .addParams("capacity", String.valueOf(10))
                .addParams("uid", String.valueOf(uid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", "winnerMsg:" + response);
                        Gson gson = new Gson();
                        WinnerMsg winnerMsg = gson.fromJson(response, WinnerMsg.class);
                        // Only the first of up to 10 returned messages is shown. With a null or
                        // empty content list, the text stays as it was.
                        if (winnerMsg.getContent() != null && winnerMsg.getContent().size() != 0) {
                            //获取消息，及时展示
                            tvMsgWin.setText("恭喜您成功竞拍到"+winnerMsg.getContent().get(0).getHit_shelves_name()+",请在3天内以成交价格"+winnerMsg.getContent().get(0).getCur_price()+"购买商品。");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_msg_system:
                //系统消息
                Intent intent = new Intent(getActivity(), SystemMsgActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_msg_win:
                Intent intent1 = new Intent(getActivity(), WinnerMsgActivity.class);
                getActivity().startActivity(intent1);
                // Opening the winner list hides the dot here and reports true to the host.
                ivMsgRedPoint2.setVisibility(View.GONE);
                ((MainActivity) getActivity()).sendData(true);
                break;
        }
    }

    /**
     * Unregisters in onDestroy rather than onDestroyView, pairing with the once-per-instance
     * register in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
