package com.example.admin.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.admin.auction.adapter.KindAuctionAdapter;
import com.example.admin.auction.adapter.MainAuctionAdapter;
import com.example.admin.auction.bean.ProductList;
import com.example.admin.auction.ui.activity.MainActivity;
import com.example.stubserver.Store;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The auction home (MainFragment): banner, headline, shortcuts, the four tabs and live prices. */
@Config(qualifiers = "w360dp-h2400dp")
public class HomeTest extends AppTest {
    private ActivityController<MainActivity> home;

    /** Detached fragments end their polling loops; replies still on the way are run here. */
    @After
    public void closeHome() throws Exception {
        if (home != null) {
            home.pause().stop().destroy();
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }

    private MainActivity open() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        AbsListView grid = home.get().findViewById(R.id.gv_auction);
        waitUntil(() -> grid.getChildCount() > 0 && grid.getAdapter().getCount() > 2);
        return home.get();
    }

    /** The shown cells of a list, "[pk or name price nickname button]" each. */
    static String cells(ViewGroup list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (v.findViewById(R.id.rl_auction_item) == null || !v.isShown()) continue;
            View pk = v.findViewById(R.id.tv_pk);
            sb.append("[").append(pk == null ? "" : text(v, R.id.tv_pk) + " ").append(text(v, R.id.tv_item_money))
                    .append(" ").append(text(v, R.id.tv_item_name)).append(" ").append(text(v, R.id.btn_auction)).append("]");
        }
        return sb.toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The simple name of the screen the activity started last (consumed). */
    static String started(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void bannerHeadlineShortcutsAndMessages() throws Exception {
        MainActivity a = open();
        // The headline names the latest winner and opens that product's period.
        Store.Period latest = server.store.ended().get(0);
        TextView winner = a.findViewById(R.id.tv_auction_headlines2);
        waitUntil(() -> winner.getText().toString().equals(server.store.nickname(latest.leader)));
        assertEquals(server.store.product(latest.pk).hit_shelves_name, ((TextView) a.findViewById(R.id.tv_auction_headlines4)).getText().toString());
        a.findViewById(R.id.ll_auction_headline).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(latest.pk, detail.getIntExtra("pk", 0));
        assertEquals(latest.period, detail.getIntExtra("period", 0));
        // Logged out: no unread messages; the bonus shortcuts ask for login first.
        assertEquals(View.GONE, a.findViewById(R.id.iv_msg_red_point).getVisibility());
        int[] ids = {R.id.rl_recharge, R.id.rl_compensate, R.id.rl_activite, R.id.rl_draw, R.id.rl_help, R.id.iv_first_recharge};
        String[] screens = {"RechargeActivity", "CompensateActivity", "LoginActivity", "LoginActivity", "HelpActivity", "FirstRechargeActivity"};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(screens[i], started(a));
        }
        // The banner rolls the server's pictures; a tap acts by the shown one's type.
        View banner = a.findViewById(R.id.arl);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 40 && seen.size() < 4; i++) {
            tap(banner);
            Intent intent = shadowOf(a).getNextStartedActivity();
            String name = intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
            seen.add(name.equals("CommodityDetialActivity") ? name + intent.getIntExtra("pk", 0) : name);
            pass(1000);
        }
        assertEquals(Set.of("UserHelpActivity", "CommodityDetialActivity1", "FirstRechargeActivity", "LoginActivity"), seen);
        // The message icon opens the messages, whose rows open system and win messages.
        a.findViewById(R.id.iv_msg).performClick();
        Activity msg = next(a);
        msg.findViewById(R.id.rl_msg_system).performClick();
        assertEquals("SystemMsgActivity", started(msg));
        msg.findViewById(R.id.rl_msg_win).performClick();
        assertEquals("WinnerMsgActivity", started(msg));
        // Logged in: the dot shows the unread messages, the bonus shortcuts open their screens.
        login(1);
        home.pause().resume();
        waitUntil(() -> a.findViewById(R.id.iv_msg_red_point).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.rl_activite).performClick();
        assertEquals("ActiviteActivity", started(a));
        a.findViewById(R.id.rl_draw).performClick();
        assertEquals("DrawActivity", started(a));
    }

    /**
     * On a screen that shows only the header: the polls index the list by the visible cells, so a
     * list that shrinks while cells are shown may be read before the grid is laid out again.
     */
    @Test
    @Config(qualifiers = "w360dp-h380dp")
    public void tabsRefreshAndLoadMore() throws Exception {
        MainActivity a = open();
        AbsListView grid = a.findViewById(R.id.gv_auction);
        View ptrl = (View) grid.getParent();
        TextView empty = a.findViewById(R.id.tv_empty);
        assertEquals(10, items(grid).size());
        // My bidding needs a login: logged out the list is empty.
        a.findViewById(R.id.rb_me).performClick();
        waitUntil(() -> items(grid).isEmpty() && empty.getVisibility() == View.VISIBLE);

        login(1);
        assertEquals(null, server.store.bid(1, 5));
        home.pause().resume();
        assertTrue(((RadioButton) a.findViewById(R.id.rb_hot)).isChecked());
        waitUntil(() -> items(grid).size() == 10);
        // Back on the hot tab, a refresh reloads the hot list (not the tab left before).
        pull(ptrl, 100);
        assertTrue(spinning(ptrl));
        waitUntil(() -> !spinning(ptrl));
        assertEquals(10, items(grid).size());

        a.findViewById(R.id.rb_me).performClick();
        waitUntil(() -> items(grid).equals(List.of(5)));
        a.findViewById(R.id.rb_10).performClick();
        waitUntil(() -> items(grid).equals(List.of(3, 6, 8, 12)));
        a.findViewById(R.id.rb_collect).performClick();
        waitUntil(() -> items(grid).equals(List.of(2, 4)));
        a.findViewById(R.id.rb_hot).performClick();
        waitUntil(() -> items(grid).size() == 10);
        // Load-more at the bottom of the hot list adds the next page.
        for (int i = 0; i < 30 && grid.canScrollVertically(1); i++) {
            pull(ptrl, -200);
            pass(100);
        }
        pull(ptrl, -100);
        assertTrue(spinning(ptrl));
        waitUntil(() -> !spinning(ptrl));
        assertEquals(12, items(grid).size());
    }

    /**
     * A failed first load closes the loading dialog and says so; a failed load-more asks for its
     * page again; a page that answers after another tab was picked is not added to that tab.
     */
    @Test
    public void afterFailuresAndTabSwitches() throws Exception {
        offline();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = home.get();
        waitUntil(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        online();
        AbsListView grid = a.findViewById(R.id.gv_auction);
        View ptrl = (View) grid.getParent();
        pull(ptrl, 100);
        waitUntil(() -> items(grid).size() == 10 && !spinning(ptrl));
        offline();
        pull(ptrl, -100);
        waitUntil(() -> !spinning(ptrl));
        online();
        pull(ptrl, -100);
        waitUntil(() -> items(grid).size() == 12);
        KindTest.answerLate(() -> pull(ptrl, -100), () -> {
            a.findViewById(R.id.rb_10).performClick();
            waitUntil(() -> items(grid).equals(List.of(3, 6, 8, 12)));
            return null;
        }, 1);
        assertEquals(List.of(3, 6, 8, 12), items(grid));
    }

    /** Whether a pull-to-refresh layout shows its refresh or load-more line. */
    static boolean spinning(View ptrl) {
        ViewGroup g = (ViewGroup) ptrl;
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("正在") && v.getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    /** The pks of the grid's items. */
    static List<Integer> items(AbsListView grid) {
        List<Integer> pks = new ArrayList<>();
        for (int i = 2; i < grid.getAdapter().getCount(); i++) {
            pks.add(((ProductList.ContentBean) grid.getAdapter().getItem(i)).getPk());
        }
        return pks;
    }

    @Test
    public void livePricesAndEndedPeriods() throws Exception {
        MainActivity a = open();
        ViewGroup grid = a.findViewById(R.id.gv_auction);
        // A bid by anyone shows on the next poll: price and leader, countdown restarted.
        assertEquals(null, server.store.bid(2, 5));
        waitUntil(() -> cells(grid).contains("[5 ￥0.1 幸运星 参与竞拍]"));
        assertEquals(null, server.store.bid(3, 5));
        waitUntil(() -> cells(grid).contains("[5 ￥0.2 竞拍达人 参与竞拍]"));
        View cell = cell(grid, "5");
        String shown = text(cell, R.id.tv_item_time);
        assertTrue(shown, shown.matches("00:00:(0\\d|10)"));
        // The countdown runs out with 竞拍达人 leading: the period shows as ended.
        server.store.advance(21000);
        waitUntil(() -> text(cell(grid, "5"), R.id.btn_auction).equals("本期结束"));
        assertEquals(View.VISIBLE, cell(grid, "5").findViewById(R.id.iv_auction_ed).getVisibility());
        assertEquals("￥0.2", text(cell(grid, "5"), R.id.tv_item_money));
        // A cell opens that product's current period.
        cell(grid, "5").findViewById(R.id.rl_auction_item).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("CommodityDetialActivity", detail.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(5, detail.getIntExtra("pk", 0));
        assertEquals(1, detail.getIntExtra("period", 0));
    }

    /**
     * A live item 12 s into a countdown of 20 s (the live range is 0-20 s): home and category rows
     * count down the 8 s left, also once an ended item is bound in another row.
     */
    @Test
    public void liveCountdownsTakeTheProductsLength() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        List<ProductList.ContentBean> items = List.of(
                gson.fromJson("{\"thumbnail\":\"\",\"countdown_seconds\":20,\"leftMillisecond\":12000}", ProductList.ContentBean.class),
                gson.fromJson("{\"thumbnail\":\"\",\"countdown_seconds\":20,\"leftMillisecond\":30000}", ProductList.ContentBean.class));
        for (BaseAdapter adapter : new BaseAdapter[] {new MainAuctionAdapter(a, items), new KindAuctionAdapter(a, items)}) {
            View row = adapter.getView(0, null, new FrameLayout(a));
            adapter.getView(1, null, new FrameLayout(a));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("00:00:08", text(row, R.id.tv_item_time));
            pass(1000);
            assertEquals("00:00:07", text(row, R.id.tv_item_time));
        }
    }

    static View cell(ViewGroup grid, String pk) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            if (v.findViewById(R.id.tv_pk) != null && text(v, R.id.tv_pk).equals(pk)) return v;
        }
        throw new AssertionError("no cell " + pk);
    }
}
