/*
 * Shows the activity_help layout as collapsible sections: two with regist ids and eleven with
 * auction ids, plus a back icon. ButterKnife fills the view fields after setContentView and sends
 * clicks on the back icon and on every section header row to onClick. Each header click switches
 * its body panel between VISIBLE and GONE and swaps that header's arrow between the up and down
 * mipmaps, so panel and icon change together. The back icon closes the activity.
 */
package com.example.admin.auction.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.admin.auction.R;

public class HelpActivity extends Activity implements View.OnClickListener {

    /**
     * The binding class writes these fields directly, so they cannot be private. Each id must
     * exist in activity_help with the declared view type, or binding throws in onCreate.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_help_regist)
    ImageView ivHelpRegist;
    /**
     * Arrow of the first regist header: onClick sets R.mipmap.up when llRegist1 opens and
     * R.mipmap.down when it closes.
     */
    @BindView(R.id.iv_regist_1)
    ImageView ivRegist1;
    @BindView(R.id.rl_regist_1)
    RelativeLayout rlRegist1;
    /**
     * Collapsible body of the first regist section. Its visibility is the only state its case
     * reads to pick the toggle direction.
     */
    @BindView(R.id.ll_regist_1)
    LinearLayout llRegist1;
    @BindView(R.id.iv_regist_2)
    ImageView ivRegist2;
    @BindView(R.id.rl_regist_2)
    RelativeLayout rlRegist2;
    @BindView(R.id.ll_regist_2)
    LinearLayout llRegist2;
    @BindView(R.id.iv_help_auction)
    ImageView ivHelpAuction;
    @BindView(R.id.iv_auction_1)
    ImageView ivAuction1;
    @BindView(R.id.rl_auction_1)
    RelativeLayout rlAuction1;
    @BindView(R.id.ll_auction_1)
    LinearLayout llAuction1;
    @BindView(R.id.iv_auction_2)
    ImageView ivAuction2;
    @BindView(R.id.rl_auction_2)
    RelativeLayout rlAuction2;
    @BindView(R.id.ll_auction_2)
    LinearLayout llAuction2;
    @BindView(R.id.iv_auction_3)
    ImageView ivAuction3;
    @BindView(R.id.rl_auction_3)
    RelativeLayout rlAuction3;
    @BindView(R.id.ll_auction_3)
    LinearLayout llAuction3;
    @BindView(R.id.iv_auction_4)
    ImageView ivAuction4;
    @BindView(R.id.rl_auction_4)
    RelativeLayout rlAuction4;
    @BindView(R.id.ll_auction_4)
    LinearLayout llAuction4;
    @BindView(R.id.iv_auction_5)
    ImageView ivAuction5;
    @BindView(R.id.rl_auction_5)
    RelativeLayout rlAuction5;
    @BindView(R.id.ll_auction_5)
    LinearLayout llAuction5;
    @BindView(R.id.iv_auction_6)
    ImageView ivAuction6;
    @BindView(R.id.rl_auction_6)
    RelativeLayout rlAuction6;
    @BindView(R.id.ll_auction_6)
    LinearLayout llAuction6;
    @BindView(R.id.iv_auction_7)
    ImageView ivAuction7;
    @BindView(R.id.rl_auction_7)
    RelativeLayout rlAuction7;
    @BindView(R.id.ll_auction_7)
    LinearLayout llAuction7;
    @BindView(R.id.iv_auction_8)
    ImageView ivAuction8;
    @BindView(R.id.rl_auction_8)
    RelativeLayout rlAuction8;
    @BindView(R.id.ll_auction_8)
    LinearLayout llAuction8;
    @BindView(R.id.iv_auction_9)
    ImageView ivAuction9;
    @BindView(R.id.rl_auction_9)
    RelativeLayout rlAuction9;
    @BindView(R.id.ll_auction_9)
    LinearLayout llAuction9;
    @BindView(R.id.iv_auction_10)
    ImageView ivAuction10;
    @BindView(R.id.rl_auction_10)
    RelativeLayout rlAuction10;
    @BindView(R.id.ll_auction_10)
    LinearLayout llAuction10;
    @BindView(R.id.iv_auction_11)
    ImageView ivAuction11;
    @BindView(R.id.rl_auction_11)
    RelativeLayout rlAuction11;
    @BindView(R.id.ll_auction_11)
    LinearLayout llAuction11;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before binding, because the binding searches the window's
        // decor view; binding first would find none of the required ids and throw.
        setContentView(R.layout.activity_help);
        // Constructs HelpActivity_ViewBinding for this activity, which assigns every @BindView
        // field and attaches the debounced listeners that call onClick.
        ButterKnife.bind(this);
    }

    /**
     * Each id listed here gets a listener that forwards to this method. The fourteen ids match the
     * fourteen switch cases one for one and must stay in step with them.
     */
    @OnClick({R.id.iv_back, R.id.rl_regist_1, R.id.rl_regist_2, R.id.rl_auction_1, R.id.rl_auction_2, R.id.rl_auction_3, R.id.rl_auction_4, R.id.rl_auction_5, R.id.rl_auction_6, R.id.rl_auction_7, R.id.rl_auction_8, R.id.rl_auction_9, R.id.rl_auction_10, R.id.rl_auction_11})
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. There is no default branch, so any other id passes
        // through with no effect.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_regist_1:
                // Only VISIBLE counts as open, so an INVISIBLE or GONE panel opens on click.
                // Example: llRegist1 VISIBLE, a first click hides it and shows the down arrow, and
                // a second click shows it again with the up arrow.
                if (llRegist1.getVisibility() == View.VISIBLE) {
                    llRegist1.setVisibility(View.GONE);
                    // The icon is set in the same branch as the visibility, so after any click the
                    // arrow matches the panel.
                    ivRegist1.setImageResource(R.mipmap.down);
                } else {
                    llRegist1.setVisibility(View.VISIBLE);
                    ivRegist1.setImageResource(R.mipmap.up);
                }
                break;
            case R.id.rl_regist_2:
                // Same toggle for the second regist section. It touches only this panel and arrow,
                // so other sections keep their state and several can be open at once.
                if (llRegist2.getVisibility() == View.VISIBLE) {
                    llRegist2.setVisibility(View.GONE);
                    ivRegist2.setImageResource(R.mipmap.down);
                } else {
                    llRegist2.setVisibility(View.VISIBLE);
                    ivRegist2.setImageResource(R.mipmap.up);
                }

                break;
            case R.id.rl_auction_1:
                // Each auction case uses the same rule on the ll and iv pair with the index of the
                // clicked rl header.
                if (llAuction1.getVisibility() == View.VISIBLE) {
                    llAuction1.setVisibility(View.GONE);
                    ivAuction1.setImageResource(R.mipmap.down);
                } else {
                    llAuction1.setVisibility(View.VISIBLE);
                    ivAuction1.setImageResource(R.mipmap.up);
                }
                break;
            case R.id.rl_auction_2:
                if (llAuction2.getVisibility() == View.VISIBLE) {
                    llAuction2.setVisibility(View.GONE);
                    ivAuction2.setImageResource(R.mipmap.down);
                } else {
                    llAuction2.setVisibility(View.VISIBLE);
                    ivAuction2.setImageResource(R.mipmap.up);
                }
                break;
            case R.id.rl_auction_3:
                if (llAuction3.getVisibility() == View.VISIBLE) {
                    llAuction3.setVisibility(View.GONE);
                    ivAuction3.setImageResource(R.mipmap.down);
                } else {
                    llAuction3.setVisibility(View.VISIBLE);
                    ivAuction3.setImageResource(R.mipmap.up);
                }
                break;
            case R.id.rl_auction_4:
                if (llAuction4.getVisibility() == View.VISIBLE) {
                    llAuction4.setVisibility(View.GONE);
                    ivAuction4.setImageResource(R.mipmap.down);
                } else {
                    llAuction4.setVisibility(View.VISIBLE);
                    ivAuction4.setImageResource(R.mipmap.up);
                }
                break;
            // Nothing sets these panels before the first click, so each section's opening look
            // comes from activity_help.
            case R.id.rl_auction_5:
                if (llAuction5.getVisibility() == View.VISIBLE) {
                    llAuction5.setVisibility(View.GONE);
                    ivAuction5.setImageResource(R.mipmap.down);
                } else {
                    llAuction5.setVisibility(View.VISIBLE);
                    ivAuction5.setImageResource(R.mipmap.up);
                }
                break;
            case R.id.rl_auction_6:
                if (llAuction6.getVisibility() == View.VISIBLE) {
                    llAuction6.setVisibility(View.GONE);
                    ivAuction6.setImageResource(R.mipmap.down);
                } else {
                    llAuction6.setVisibility(View.VISIBLE);
                    ivAuction6.setImageResource(R.mipmap.up);
                }
                break;
            case R.id.rl_auction_7:
                if (llAuction7.getVisibility() == View.VISIBLE) {
                    llAuction7.setVisibility(View.GONE);
                    ivAuction7.setImageResource(R.mipmap.down);
                } else {
                    llAuction7.setVisibility(View.VISIBLE);
                    ivAuction7.setImageResource(R.mipmap.up);
                }
                break;
            case R.id.rl_auction_8:
                if (llAuction8.getVisibility() == View.VISIBLE) {
                    llAuction8.setVisibility(View.GONE);
                    ivAuction8.setImageResource(R.mipmap.down);
                } else {
                    llAuction8.setVisibility(View.VISIBLE);
                    ivAuction8.setImageResource(R.mipmap.up);
                }
                break;
            case R.id.rl_auction_9:
                if (llAuction9.getVisibility() == View.VISIBLE) {
                    llAuction9.setVisibility(View.GONE);
                    ivAuction9.setImageResource(R.mipmap.down);
                } else {
                    llAuction9.setVisibility(View.VISIBLE);
                    ivAuction9.setImageResource(R.mipmap.up);
                }
                break;
            case R.id.rl_auction_10:
                if (llAuction10.getVisibility() == View.VISIBLE) {
                    llAuction10.setVisibility(View.GONE);
                    ivAuction10.setImageResource(R.mipmap.down);
                } else {
                    llAuction10.setVisibility(View.VISIBLE);
                    ivAuction10.setImageResource(R.mipmap.up);
                }
                break;
            // Last case. A twelfth section would need a block like this one plus its id in the
            // @OnClick list.
            case R.id.rl_auction_11:
                if (llAuction11.getVisibility() == View.VISIBLE) {
                    llAuction11.setVisibility(View.GONE);
                    ivAuction11.setImageResource(R.mipmap.down);
                } else {
                    llAuction11.setVisibility(View.VISIBLE);
                    ivAuction11.setImageResource(R.mipmap.up);
                }
                break;
        }
    }
}
