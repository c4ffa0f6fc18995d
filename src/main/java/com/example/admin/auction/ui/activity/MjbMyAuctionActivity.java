/*
 * Builds seven tab fragments from the stored uid and jwt and swaps them in fl_content as the radio
 * buttons in rg_tab change. Each fragment is added once and then hidden or shown. The "page" extra
 * is a child index into rg_tab. Checking that child fires onCheckedChanged, which shows the first
 * tab.
 */
package com.example.admin.auction.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;
import com.example.admin.auction.ui.fragment.AuctionAllFragment;
import com.example.admin.auction.ui.fragment.AuctionDefaultBuyFragment;
import com.example.admin.auction.ui.fragment.AuctionDefaultFragment;
import com.example.admin.auction.ui.fragment.AuctionEdFragment;
import com.example.admin.auction.ui.fragment.AuctionIngFragment;
import com.example.admin.auction.ui.fragment.ShoppingCoinDefaultFragment;
import com.example.admin.auction.ui.fragment.ShoppingCoinEdFragment;

/**
 * My auctions: all, running, won, not won, bought with shopping coins, used and usable shopping
 * coins, as tabs; the int extra "page" selects the one shown first.
 */
public class MjbMyAuctionActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    private Fragment[] fragments;
    private Fragment current;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mjb_my_auction);
        ButterKnife.bind(this);
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        // Without a login, uid is 0 and jwt is null. Both are fixed when the fragments are
        // created, so a later login reaches them only when this activity is created again.
        int uid = preferences.getInt("uid", 0);
        String jwt = preferences.getString("jwt", null);
        // The array order must match the order of the radio buttons in rg_tab, because the checked
        // child index selects the fragment.
        fragments = new Fragment[]{AuctionAllFragment.getInstance(uid, jwt), AuctionIngFragment.getInstance(uid, jwt),
                AuctionEdFragment.getInstance(uid, jwt), AuctionDefaultFragment.getInstance(uid, jwt),
                AuctionDefaultBuyFragment.getInstance(uid, jwt), ShoppingCoinDefaultFragment.getInstance(uid, jwt),
                ShoppingCoinEdFragment.getInstance(uid, jwt)};
        // The listener must be set before setChecked below; otherwise no fragment would be shown
        // at start.
        rgTab.setOnCheckedChangeListener(this);
        ((RadioButton) rgTab.getChildAt(getIntent().getIntExtra("page", 0))).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int i = group.indexOfChild(group.findViewById(checkedId));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // isAdded chooses between show and add, so a fragment is put into fl_content only once.
        if (fragments[i].isAdded()) {
            transaction.show(fragments[i]);
        } else {
            transaction.add(R.id.fl_content, fragments[i]);
        }
        transaction.commit();
        current = fragments[i];
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
