/*
 * Shows one of three tab fragments in fl_content, chosen by the checked radio button in rg_tab.
 * Each fragment is added once and then only hidden or shown, so it keeps its state across tab
 * changes. onCreate calls onCheckedChanged directly with rb_home to put the first tab on screen.
 */
package com.example.admin.auction.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.admin.auction.R;
import com.example.admin.auction.ui.fragment.Kind2Fragment;
import com.example.admin.auction.ui.fragment.Main2Fragment;
import com.example.admin.auction.ui.fragment.User2Fragment;

/**
 * Home of the shop mode: home, favourites and profile tabs.
 */
public class Main2Activity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    /**
     * The array order must match the order of the radio buttons in rg_tab, because the checked
     * button's child index picks the fragment.
     */
    private Fragment[] fragments = {new Main2Fragment(), new Kind2Fragment(), new User2Fragment()};
    private Fragment current;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        rgTab.setOnCheckedChangeListener(this);
        // The listener does not fire when it is set, so this direct call shows the home fragment
        // at start.
        onCheckedChanged(rgTab, R.id.rb_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: checking the third child gives index 2, which is User2Fragment.
        Fragment next = fragments[group.indexOfChild(group.findViewById(checkedId))];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // isAdded chooses between show and add, so each fragment is added to fl_content only once.
        if (next.isAdded()) {
            transaction.show(next);
        } else {
            transaction.add(R.id.fl_content, next);
        }
        transaction.commit();
        // current records the visible fragment so the next tab change can hide it.
        current = next;
    }
}
