package com.example.admin.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.example.admin.auction.ui.activity.Collect2Activity;
import com.example.admin.auction.ui.activity.CollectActivity;
import com.example.admin.auction.ui.activity.LoginActivity;
import com.example.admin.auction.ui.activity.Main2Activity;
import com.example.admin.auction.ui.activity.MainActivity;
import com.example.stubserver.AccountRoutes;
import com.example.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Favourites: the shop-mode tab and list, the auction-mode list with live prices, the home toggle. */
public class FavouriteTest extends AppTest {

    /** Pulls the list up at its bottom, which asks the pull-to-refresh layout for more. */
    private static void pullUp(View ptrl) throws Exception {
        pullAndWait(ptrl, -120);
    }

    /** Pulls by dy dp (down at the top: refresh; up at the bottom: load more) and waits until its line goes. */
    private static void pullAndWait(View ptrl, int dy) throws Exception {
        pulled(ptrl, dy * ptrl.getResources().getDisplayMetrics().density);
    }

    /** The grid/list cell that shows product pk (its tv_pk), or null. */
    private static View cell(AbsListView list, int pk) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tvPk = list.getChildAt(i).findViewById(R.id.tv_pk);
            if (tvPk != null && tvPk.getText().toString().equals(String.valueOf(pk))) return list.getChildAt(i);
        }
        return null;
    }

    /** Load-more keeps the rows: mjbFavourite answers the whole list. */
    @Test
    public void shopFavourites() throws Exception {
        login(1);
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        click(home.findViewById(R.id.rb_collect));
        AbsListView lv = home.findViewById(R.id.lv);
        waitUntil(() -> lv.getCount() == 1 && lv.getChildCount() == 1);
        pullUp((View) lv.getParent());
        assertEquals(1, lv.getCount());
        click(home.findViewById(R.id.rb_user));
        click(home.findViewById(R.id.rl_collect));
        Collect2Activity collect = next(home);
        AbsListView grid = collect.findViewById(R.id.gv_collect);
        waitUntil(() -> grid.getCount() == 1 && grid.getChildCount() == 1);
        pullUp((View) grid.getParent());
        assertEquals(1, grid.getCount());
    }

    /** The shop favourites tab: a login made from it shows on return; a nonzero status empties the list. */
    @Test
    public void shopFavouritesAfterLogin() throws Exception {
        ActivityController<Main2Activity> c = Robolectric.buildActivity(Main2Activity.class).setup();
        click(c.get().findViewById(R.id.rb_collect));
        assertEquals(LoginActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        waitForReplies();  // the tab's request without a login, answered before the login's
        login(1);
        c.pause().resume();
        AbsListView lv = c.get().findViewById(R.id.lv);
        waitUntil(() -> lv.getCount() == 1 && lv.getChildCount() == 1);
        server.route("api/Apple/GetIosFavourite", r -> StubServer.reply(-1, "", null));
        try {
            c.pause().resume();
            waitUntil(() -> lv.getCount() == 0 && lv.getChildCount() == 0);
        } finally {
            AccountRoutes.register(server);
        }
    }

    /** Pulls before any load succeeded: failed ones close their spinners, then a refresh or a load-more shows the list; pulls past the last load close too. */
    @Test
    public void shopFavouritesAfterFailures() throws Exception {
        login(1);
        for (float dy : new float[]{120, -120}) {
            offline();
            Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
            click(home.findViewById(R.id.rb_collect));
            AbsListView lv = home.findViewById(R.id.lv);
            View ptrl = (View) lv.getParent();
            float px = dy * ptrl.getResources().getDisplayMetrics().density;
            waitForReplies();
            pull(ptrl, px);
            waitUntil(() -> !HomeTest.spinning(ptrl));
            online();
            pull(ptrl, px);
            waitUntil(() -> lv.getCount() == 1 && lv.getChildCount() == 1);
            for (int i = 0; dy < 0 && i < 10; i++) {
                pull(ptrl, px);
                waitUntil(() -> !HomeTest.spinning(ptrl));
            }
        }
    }

    /** A star on a home cell adds the product; the auction favourites list shows it with live prices. */
    @Test
    public void auctionFavourites() throws Exception {
        login(1);
        prefs("appStoreStatus").edit().putBoolean("isAuction", true).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsListView hot = home.findViewById(R.id.gv_auction);
        waitUntil(() -> cell(hot, 1) != null);
        click(cell(hot, 1).findViewById(R.id.cb_collect));
        waitUntil(() -> server.store.favourites(1).contains(1));
        click(cell(hot, 2).findViewById(R.id.cb_collect));
        waitUntil(() -> !server.store.favourites(1).contains(2));
        click(home.findViewById(R.id.rb_user));
        click(home.findViewById(R.id.rl_collect));
        CollectActivity collect = next(home);
        AbsListView grid = collect.findViewById(R.id.gv_collect);
        waitUntil(() -> grid.getCount() == 2 && cell(grid, 1) != null);
        assertEquals(null, server.store.bid(2, 1));
        TextView price = cell(grid, 1).findViewById(R.id.tv_item_money);
        waitUntil(() -> price.getText().toString().equals("￥" + server.store.product(1).cur.price));
    }

    /** After a first load that failed: failed pulls end their lines (the refresh says why); answered, a pull shows the list. */
    @Test
    public void shopFavouritesPullsAfterAFailedFirstLoad() throws Exception {
        login(1);
        for (int dy : new int[]{120, -120}) {  // answered: a refresh, then on a new screen a load-more
            offline();
            Collect2Activity a = Robolectric.buildActivity(Collect2Activity.class).setup().get();
            waitForReplies();
            View ptrl = a.findViewById(R.id.ptrl);
            pullAndWait(ptrl, -120);
            pullAndWait(ptrl, 120);
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
            online();
            pullAndWait(ptrl, dy);
            assertEquals(1, ((AbsListView) a.findViewById(R.id.gv_collect)).getCount());
        }
    }

    /**
     * After a first load that failed: a failed refresh ends its line and says why; answered, it shows the
     * list. A failed load-more ends its line, and the next one asks for the same page.
     */
    @Test
    public void auctionFavouritesPullsAfterFailures() throws Exception {
        login(1);
        for (int pk = 1; pk <= 12; pk++) server.store.favourites(1).add(pk);
        offline();
        CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
        waitForReplies();
        View ptrl = a.findViewById(R.id.ptrl);
        pullAndWait(ptrl, 120);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        online();
        pullAndWait(ptrl, 120);
        AbsListView grid = a.findViewById(R.id.gv_collect);
        assertEquals(10, grid.getCount());
        grid.setSelection(9);
        waitUntil(() -> !grid.canScrollVertically(1));
        offline();
        pullUp(ptrl);
        online();
        pullUp(ptrl);
        assertEquals(12, grid.getCount());
    }

    /** Past the tenth load-more nothing is asked for, and the line still goes. */
    @Test
    public void loadMoreLineGoesPastTheLimit() throws Exception {
        login(1);
        for (Class<? extends Activity> type : new Class[]{Collect2Activity.class, CollectActivity.class}) {
            Activity a = Robolectric.buildActivity(type).setup().get();
            AbsListView grid = a.findViewById(R.id.gv_collect);
            waitUntil(() -> grid.getCount() > 0);
            ViewGroup ptrl = a.findViewById(R.id.ptrl);
            for (int i = 0; i < 10; i++) pullUp(ptrl);
            pull(ptrl, -120 * ptrl.getResources().getDisplayMetrics().density);
            assertEquals("正在加载...", ((TextView) ptrl.getChildAt(2)).getText().toString());
            assertFalse(ptrl.getChildAt(2).isShown());
        }
    }

    /** Leaving the auction favourites ends their live prices: a later bid no longer reaches the cells. */
    @Test
    public void leavingAuctionFavouritesEndsThePolling() throws Exception {
        login(1);
        ActivityController<CollectActivity> c = Robolectric.buildActivity(CollectActivity.class).setup();
        AbsListView grid = c.get().findViewById(R.id.gv_collect);
        waitUntil(() -> cell(grid, 2) != null);
        TextView price = cell(grid, 2).findViewById(R.id.tv_item_money);
        c.pause().stop().destroy();
        String before = price.getText().toString();
        assertEquals(null, server.store.bid(2, 2));
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before, price.getText().toString());
    }

    /** Logged out, the user logs in on the screen that the list started; back on the list it shows their favourites. */
    @Test
    public void loginFromTheListShowsTheFavourites() throws Exception {
        for (Class<? extends Activity> type : new Class[]{Collect2Activity.class, CollectActivity.class}) {
            prefs("login").edit().clear().commit();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type).setup();
            waitForReplies();
            login(1);
            c.pause().resume();
            AbsListView grid = c.get().findViewById(R.id.gv_collect);
            waitUntil(() -> grid.getCount() > 0);
        }
    }

    @Test
    public void loggedOutGoesToLogin() throws Exception {
        for (Class<? extends Activity> c : new Class[]{Collect2Activity.class, CollectActivity.class}) {
            Activity a = Robolectric.buildActivity(c).setup().get();
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        click(home.findViewById(R.id.rb_collect));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
