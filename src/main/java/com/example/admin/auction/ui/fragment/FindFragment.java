/*
 * Acts as a menu of six rows, each of which opens another activity when tapped. Every row except
 * help first logs an event through TCAgent with a fixed category, a per-row label and an empty
 * parameter map; the draw and charge rows do so only once logged in. For those two rows uid is
 * reloaded from the "login" preferences on every resume, and while it is 0 they open LoginActivity
 * instead and log nothing. The help row opens UserHelpActivity with no event and no login check.
 */
package com.example.admin.auction.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.admin.auction.R;
import com.example.admin.auction.ui.activity.ActiviteActivity;
import com.example.admin.auction.ui.activity.CompensateActivity;
import com.example.admin.auction.ui.activity.DrawActivity;
import com.example.admin.auction.ui.activity.FirstRechargeActivity;
import com.example.admin.auction.ui.activity.LoginActivity;
import com.example.admin.auction.ui.activity.MainShowActivity;
import com.example.admin.auction.ui.activity.UserHelpActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class FindFragment extends Fragment  implements View.OnClickListener{
    private View mView;
    private RelativeLayout rlFirstRecharge;
    private RelativeLayout rlDraw;
    private RelativeLayout rlCompensate;
    private RelativeLayout rlCharge;
    private RelativeLayout rlShow;
    private RelativeLayout rlHelp;
    /**
     * Stored login id; 0, the getInt default, stands for no login and sends the draw and charge
     * rows to LoginActivity.
     */
    private int uid;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated afresh on each call, and every row is bound to this fragment's onClick.
        mView = inflater.inflate(R.layout.fragment_find, container, false);
        rlFirstRecharge = (RelativeLayout) mView.findViewById(R.id.rl_first_recharge);
        rlDraw = (RelativeLayout) mView.findViewById(R.id.rl_draw);
        rlCompensate = (RelativeLayout) mView.findViewById(R.id.rl_compensate);
        rlCharge = (RelativeLayout) mView.findViewById(R.id.rl_charge);
        rlShow = (RelativeLayout) mView.findViewById(R.id.rl_show);
        rlHelp = (RelativeLayout) mView.findViewById(R.id.rl_help);

        rlFirstRecharge.setOnClickListener(FindFragment.this);
        rlDraw.setOnClickListener(FindFragment.this);
        rlCompensate.setOnClickListener(FindFragment.this);
        rlCharge.setOnClickListener(FindFragment.this);
        rlShow.setOnClickListener(FindFragment.this);
        rlHelp.setOnClickListener(FindFragment.this);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading uid here rather than once at creation lets a login finished in LoginActivity
        // count as soon as this screen is back in front.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        uid = sharedPreferences.getInt("uid", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_first_recharge://首充
                // The event carries no parameters, so an empty raw map is passed.
                HashMap kv1 = new HashMap<>();
                TCAgent.onEvent(getActivity(), "发现", "首充", kv1);

                // Opens without a login check, unlike the draw and charge rows.
                Intent intent1=new Intent(getActivity(), FirstRechargeActivity.class);
                getActivity().startActivity(intent1);
                break;

            case R.id.rl_draw://抽奖
                // No login: LoginActivity opens and no event is logged, so the user must tap again
                // after logging in.
                if(uid==0){
                    Intent intent6=new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent6);
                }else {

                    HashMap kv6 = new HashMap<>();
                    TCAgent.onEvent(getActivity(), "发现", "转盘抽奖", kv6);

                    Intent intent6=new Intent(getActivity(), DrawActivity.class);
                    getActivity().startActivity(intent6);
                }
                break;

            case R.id.rl_compensate://包赔
                HashMap kv2 = new HashMap<>();
                TCAgent.onEvent(getActivity(), "发现", "包赔", kv2);

                Intent intent2 = new Intent(getActivity(), CompensateActivity.class);
                getActivity().startActivity(intent2);
                break;

            case R.id.rl_charge:
                // Same login gate as the draw row.
                if(uid==0){
                    Intent intent3=new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent3);
                }else {
                    HashMap kv3 = new HashMap<>();
                    TCAgent.onEvent(getActivity(), "发现", "充50送188", kv3);

                    Intent intent3 = new Intent(getActivity(), ActiviteActivity.class);
                    getActivity().startActivity(intent3);
                }
                break;

            case R.id.rl_show: //晒单
                HashMap kv4 = new HashMap<>();
                TCAgent.onEvent(getActivity(), "发现", "晒单", kv4);

                Intent intent4=new Intent(getActivity(), MainShowActivity.class);
                getActivity().startActivity(intent4);
                break;

            case R.id.rl_help:
                // Help is reachable without login and logs no event.
                Intent intent5=new Intent(getActivity(), UserHelpActivity.class);
                getActivity().startActivity(intent5);

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
