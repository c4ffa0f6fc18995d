/*
 * Wires a HelpActivity to its inflated views. The constructor finds each id under a source view
 * and writes it into the activity's field of the same name. For the fourteen clickable ids it also
 * installs a listener that forwards to HelpActivity.onClick. A missing id, or a view of the wrong
 * type, throws at once with a message naming the field. The fourteen view fields keep those
 * clickable views so unbind can detach their listeners. unbind clears the fields and listeners and
 * works only once per instance, because a null target marks it as done.
 */
package com.example.admin.auction.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.admin.auction.R;

/**
 * One-shot: each instance is filled once by its constructor and is unusable after unbind has run.
 */
public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null and relies on that null to detect a
   * second call.
   */
  private HelpActivity target;

  /**
   * Keeps the iv_back view because unbind must remove its listener after it has already nulled the
   * activity's own field.
   */
  private View view2131624144;

  /**
   * The other thirteen fields do the same, in order, for rl_regist_1, rl_regist_2 and rl_auction_1
   * to rl_auction_11: one field per view that gets a listener.
   */
  private View view2131624292;

  private View view2131624295;

  private View view2131624299;

  private View view2131624302;

  private View view2131624305;

  private View view2131624308;

  private View view2131624311;

  private View view2131624314;

  private View view2131624317;

  private View view2131624320;

  private View view2131624323;

  private View view2131624326;

  private View view2131624329;

  /**
   * Searches the window's decor view, so it must run after setContentView has installed the
   * layout; otherwise the first required lookup throws.
   */
  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any view as the search root. Lookups run in field order, and the first missing or
   * mistyped id ends the constructor with an exception: earlier fields stay assigned and their
   * listeners attached, while later ones are left untouched.
   */
  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found and cast in two steps because the raw View is also needed for the
    // listener and the stored reference. The description names both the field and the method, so a
    // failure message shows which binding needs the id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView throws here if iv_back is not an ImageView, instead of leaving a mistyped view for
    // the activity to fail on later.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624144 = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable has run, so a
    // rapid double tap is handled once; doClick receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onClick can switch on its id. The listener holds target,
        // which is why unbind must remove it.
        target.onClick(p0);
      }
    });
    // Views without a listener use findRequiredViewAsType, which does the lookup and the type
    // check in one call. No reference is kept because there is no listener to remove.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivHelpRegist = Utils.findRequiredViewAsType(source, R.id.iv_help_regist, "field 'ivHelpRegist'", ImageView.class);
    target.ivRegist1 = Utils.findRequiredViewAsType(source, R.id.iv_regist_1, "field 'ivRegist1'", ImageView.class);
    // Header rows follow the iv_back pattern: find, cast to RelativeLayout, store, then attach a
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.rl_regist_1, "field 'rlRegist1' and method 'onClick'");
    target.rlRegist1 = Utils.castView(view, R.id.rl_regist_1, "field 'rlRegist1'", RelativeLayout.class);
    view2131624292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Body panels need only a lookup; HelpActivity.onClick changes their visibility.
    target.llRegist1 = Utils.findRequiredViewAsType(source, R.id.ll_regist_1, "field 'llRegist1'", LinearLayout.class);
    target.ivRegist2 = Utils.findRequiredViewAsType(source, R.id.iv_regist_2, "field 'ivRegist2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_regist_2, "field 'rlRegist2' and method 'onClick'");
    target.rlRegist2 = Utils.castView(view, R.id.rl_regist_2, "field 'rlRegist2'", RelativeLayout.class);
    view2131624295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRegist2 = Utils.findRequiredViewAsType(source, R.id.ll_regist_2, "field 'llRegist2'", LinearLayout.class);
    target.ivHelpAuction = Utils.findRequiredViewAsType(source, R.id.iv_help_auction, "field 'ivHelpAuction'", ImageView.class);
    // The auction rows repeat the arrow, header and body sequence eleven times, and each header
    // gets its own listener and stored reference.
    target.ivAuction1 = Utils.findRequiredViewAsType(source, R.id.iv_auction_1, "field 'ivAuction1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_auction_1, "field 'rlAuction1' and method 'onClick'");
    target.rlAuction1 = Utils.castView(view, R.id.rl_auction_1, "field 'rlAuction1'", RelativeLayout.class);
    view2131624299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAuction1 = Utils.findRequiredViewAsType(source, R.id.ll_auction_1, "field 'llAuction1'", LinearLayout.class);
    target.ivAuction2 = Utils.findRequiredViewAsType(source, R.id.iv_auction_2, "field 'ivAuction2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_auction_2, "field 'rlAuction2' and method 'onClick'");
    target.rlAuction2 = Utils.castView(view, R.id.rl_auction_2, "field 'rlAuction2'", RelativeLayout.class);
    view2131624302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAuction2 = Utils.findRequiredViewAsType(source, R.id.ll_auction_2, "field 'llAuction2'", LinearLayout.class);
    target.ivAuction3 = Utils.findRequiredViewAsType(source, R.id.iv_auction_3, "field 'ivAuction3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_auction_3, "field 'rlAuction3' and method 'onClick'");
    target.rlAuction3 = Utils.castView(view, R.id.rl_auction_3, "field 'rlAuction3'", RelativeLayout.class);
    view2131624305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAuction3 = Utils.findRequiredViewAsType(source, R.id.ll_auction_3, "field 'llAuction3'", LinearLayout.class);
    target.ivAuction4 = Utils.findRequiredViewAsType(source, R.id.iv_auction_4, "field 'ivAuction4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_auction_4, "field 'rlAuction4' and method 'onClick'");
    target.rlAuction4 = Utils.castView(view, R.id.rl_auction_4, "field 'rlAuction4'", RelativeLayout.class);
    view2131624308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAuction4 = Utils.findRequiredViewAsType(source, R.id.ll_auction_4, "field 'llAuction4'", LinearLayout.class);
    target.ivAuction5 = Utils.findRequiredViewAsType(source, R.id.iv_auction_5, "field 'ivAuction5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_auction_5, "field 'rlAuction5' and method 'onClick'");
    target.rlAuction5 = Utils.castView(view, R.id.rl_auction_5, "field 'rlAuction5'", RelativeLayout.class);
    view2131624311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAuction5 = Utils.findRequiredViewAsType(source, R.id.ll_auction_5, "field 'llAuction5'", LinearLayout.class);
    target.ivAuction6 = Utils.findRequiredViewAsType(source, R.id.iv_auction_6, "field 'ivAuction6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_auction_6, "field 'rlAuction6' and method 'onClick'");
    target.rlAuction6 = Utils.castView(view, R.id.rl_auction_6, "field 'rlAuction6'", RelativeLayout.class);
    view2131624314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAuction6 = Utils.findRequiredViewAsType(source, R.id.ll_auction_6, "field 'llAuction6'", LinearLayout.class);
    target.ivAuction7 = Utils.findRequiredViewAsType(source, R.id.iv_auction_7, "field 'ivAuction7'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_auction_7, "field 'rlAuction7' and method 'onClick'");
    target.rlAuction7 = Utils.castView(view, R.id.rl_auction_7, "field 'rlAuction7'", RelativeLayout.class);
    view2131624317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAuction7 = Utils.findRequiredViewAsType(source, R.id.ll_auction_7, "field 'llAuction7'", LinearLayout.class);
    target.ivAuction8 = Utils.findRequiredViewAsType(source, R.id.iv_auction_8, "field 'ivAuction8'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_auction_8, "field 'rlAuction8' and method 'onClick'");
    target.rlAuction8 = Utils.castView(view, R.id.rl_auction_8, "field 'rlAuction8'", RelativeLayout.class);
    view2131624320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAuction8 = Utils.findRequiredViewAsType(source, R.id.ll_auction_8, "field 'llAuction8'", LinearLayout.class);
    target.ivAuction9 = Utils.findRequiredViewAsType(source, R.id.iv_auction_9, "field 'ivAuction9'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_auction_9, "field 'rlAuction9' and method 'onClick'");
    target.rlAuction9 = Utils.castView(view, R.id.rl_auction_9, "field 'rlAuction9'", RelativeLayout.class);
    view2131624323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAuction9 = Utils.findRequiredViewAsType(source, R.id.ll_auction_9, "field 'llAuction9'", LinearLayout.class);
    target.ivAuction10 = Utils.findRequiredViewAsType(source, R.id.iv_auction_10, "field 'ivAuction10'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_auction_10, "field 'rlAuction10' and method 'onClick'");
    target.rlAuction10 = Utils.castView(view, R.id.rl_auction_10, "field 'rlAuction10'", RelativeLayout.class);
    view2131624326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAuction10 = Utils.findRequiredViewAsType(source, R.id.ll_auction_10, "field 'llAuction10'", LinearLayout.class);
    target.ivAuction11 = Utils.findRequiredViewAsType(source, R.id.iv_auction_11, "field 'ivAuction11'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_auction_11, "field 'rlAuction11' and method 'onClick'");
    target.rlAuction11 = Utils.castView(view, R.id.rl_auction_11, "field 'rlAuction11'", RelativeLayout.class);
    view2131624329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // After this last lookup every @BindView field of the activity has been assigned.
    target.llAuction11 = Utils.findRequiredViewAsType(source, R.id.ll_auction_11, "field 'llAuction11'", LinearLayout.class);
  }

  /**
   * A subclass that overrides this must call it, so that these fields and listeners still get
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind on the same instance throws IllegalStateException, because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the resets, so if a later step fails the instance is still marked
    // as unbound.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree; activity code that
    // reads them afterwards gets null.
    target.ivBack = null;
    target.rlTitle = null;
    target.ivHelpRegist = null;
    target.ivRegist1 = null;
    target.rlRegist1 = null;
    target.llRegist1 = null;
    target.ivRegist2 = null;
    target.rlRegist2 = null;
    target.llRegist2 = null;
    target.ivHelpAuction = null;
    target.ivAuction1 = null;
    target.rlAuction1 = null;
    target.llAuction1 = null;
    target.ivAuction2 = null;
    target.rlAuction2 = null;
    target.llAuction2 = null;
    target.ivAuction3 = null;
    target.rlAuction3 = null;
    target.llAuction3 = null;
    target.ivAuction4 = null;
    target.rlAuction4 = null;
    target.llAuction4 = null;
    target.ivAuction5 = null;
    target.rlAuction5 = null;
    target.llAuction5 = null;
    target.ivAuction6 = null;
    target.rlAuction6 = null;
    target.llAuction6 = null;
    target.ivAuction7 = null;
    target.rlAuction7 = null;
    target.llAuction7 = null;
    target.ivAuction8 = null;
    target.rlAuction8 = null;
    target.llAuction8 = null;
    target.ivAuction9 = null;
    target.rlAuction9 = null;
    target.llAuction9 = null;
    target.ivAuction10 = null;
    target.rlAuction10 = null;
    target.llAuction10 = null;
    target.ivAuction11 = null;
    target.rlAuction11 = null;
    target.llAuction11 = null;

    // Listeners are removed through the stored references because the activity's fields are
    // already null. Each anonymous listener holds target, so leaving it in place would keep the
    // activity reachable from its view.
    view2131624144.setOnClickListener(null);
    view2131624144 = null;
    view2131624292.setOnClickListener(null);
    view2131624292 = null;
    view2131624295.setOnClickListener(null);
    view2131624295 = null;
    view2131624299.setOnClickListener(null);
    view2131624299 = null;
    view2131624302.setOnClickListener(null);
    view2131624302 = null;
    view2131624305.setOnClickListener(null);
    view2131624305 = null;
    view2131624308.setOnClickListener(null);
    view2131624308 = null;
    view2131624311.setOnClickListener(null);
    view2131624311 = null;
    view2131624314.setOnClickListener(null);
    view2131624314 = null;
    view2131624317.setOnClickListener(null);
    view2131624317 = null;
    view2131624320.setOnClickListener(null);
    view2131624320 = null;
    view2131624323.setOnClickListener(null);
    view2131624323 = null;
    view2131624326.setOnClickListener(null);
    view2131624326 = null;
    view2131624329.setOnClickListener(null);
    // The stored view references are nulled last, so this object holds none of the views once
    // unbind returns.
    view2131624329 = null;
  }
}
