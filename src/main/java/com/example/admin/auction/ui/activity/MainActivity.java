/*
 * Switches six tab fragments in fl_content by the checked radio button's child index, adding each
 * fragment once and hiding or showing it afterwards. The message fragment is pre-added hidden, so
 * later switches to that tab only show it. sendData turns the message tab's red dot on or off. A
 * connectivity receiver is registered for three network actions in onCreate and unregistered in
 * onDestroy.
 */
package com.example.admin.auction.ui.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.admin.auction.R;
import com.example.admin.auction.receiver.NetworkConnectChangedReceiver;
import com.example.admin.auction.ui.fragment.AuctionFragment;
import com.example.admin.auction.ui.fragment.FindFragment;
import com.example.admin.auction.ui.fragment.KindFragment;
import com.example.admin.auction.ui.fragment.MainFragment;
import com.example.admin.auction.ui.fragment.MsgFragment;
import com.example.admin.auction.ui.fragment.User2Fragment;

/**
 * Home of the auction mode: six tabs, the message tab's red dot, and the connectivity receiver that
 * opens the live-auction hub.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.iv_msg_dot)
    ImageView ivMsgDot;
    /**
     * The order must match the radio buttons in rg_tab. Index 4, MsgFragment, is the one that
     * onCreate pre-adds.
     */
    private Fragment[] fragments = {new MainFragment(), new KindFragment(), new AuctionFragment(),
            new FindFragment(), new MsgFragment(), new User2Fragment()};
    private Fragment current;
    private NetworkConnectChangedReceiver receiver = new NetworkConnectChangedReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The message tab is added hidden at once, so its EventBus subscription sees win messages.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragments[4]).hide(fragments[4]).commit();
        // At this point current is still null, so show(0) hides nothing and MsgFragment stays
        // hidden.
        rgTab.setOnCheckedChangeListener(this);
        // This sets current to MainFragment. When tab 4 is chosen later, isAdded is already true,
        // so MsgFragment is shown rather than added again.
        show(0);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // This registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: checking the fifth child gives index 4, which is MsgFragment.
        show(group.indexOfChild(group.findViewById(checkedId)));
    }

    private void show(int i) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // For index 4 this is already true from the start because of the pre-add in onCreate.
        if (fragments[i].isAdded()) {
            transaction.show(fragments[i]);
        } else {
            transaction.add(R.id.fl_content, fragments[i]);
        }
        transaction.commit();
        current = fragments[i];
    }

    /**
     * Hides the message tab's red dot when the messages were read, shows it otherwise.
     */
    public void sendData(boolean isRead) {
        // true sets GONE and false sets VISIBLE; the selected tab is unaffected.
        ivMsgDot.setVisibility(isRead ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
