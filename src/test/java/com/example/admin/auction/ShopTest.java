/*
 * Robolectric tests of the shop-mode screens: each builds Main2Activity or one of the type lists
 * against the test `server`, waits for its replies, then clicks views and checks what was started
 * next, what the grid or list holds and which toast or dialog shows. The tests change the server's
 * data through `server.store.shop` and its answers through `route`, or cut the network with
 * `offline()`. `assertStarts` and `assertDetail` each take the next started intent off the
 * activity's queue, so later checks see only newer starts.
 */
package com.example.admin.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.auction.ui.activity.CommodityDetial2Activity;
import com.example.admin.auction.ui.activity.LoginActivity;
import com.example.admin.auction.ui.activity.Main2Activity;
import com.example.admin.auction.ui.activity.Type1Activity;
import com.example.admin.auction.ui.activity.Type2Activity;
import com.example.admin.auction.ui.activity.Type3Activity;
import com.example.stubserver.ShopRoutes;
import com.example.stubserver.Store.ShopItem;
import com.example.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shop mode: the home (Main2Fragment), the type lists and the product detail. */
public class ShopTest extends AppTest {

    @Test
    public void homeOpensProductsAndLists() throws Exception {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        GridView grid = home.findViewById(R.id.gv_auction);
        // The adapter counts two entries besides the products, and the store's eight items fill
        // the rest; more than two laid-out children means product cells are on screen before the
        // banner is tapped.
        waitUntil(() -> grid.getAdapter().getCount() == 2 + 8 && grid.getChildCount() > 2);
        pass(6000);  // the banner rolls on every 3 s: now at position 2
        // At banner position 2 the tap opens the product with pk 305.
        tap(home.findViewById(R.id.arl));
        assertDetail(home, 305);
        // Three seconds more moves the banner one place, so the same tap now opens pk 308.
        pass(3000);
        tap(home.findViewById(R.id.arl));
        assertDetail(home, 308);
        assertStarts(home, R.id.rl_1, Type1Activity.class);
        assertStarts(home, R.id.rl_2, Type2Activity.class);
        assertStarts(home, R.id.rl_4, Type3Activity.class);
        // These two images open fixed products, pk 299 and pk 310, whatever the banner shows.
        home.findViewById(R.id.iv1).performClick();
        assertDetail(home, 299);
        home.findViewById(R.id.iv2).performClick();
        assertDetail(home, 310);
        assertStarts(home, R.id.rl_3, LoginActivity.class);  // customer service without a token
        // commit() writes at once, so the click on the next line already reads the token.
        home.getSharedPreferences("Token", Context.MODE_PRIVATE).edit().putString("token", "t").commit();
        home.findViewById(R.id.rl_3).performClick();  // the IM stand-in answers an error: no chat
        // Every earlier start has been taken off the queue, so null here means the click started
        // no screen at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Adds copies of the first four shop items (pks 400 to 403), so the home has a page more. */
    private static void addFourItems() {
        for (int i = 0; i < 4; i++) {
            // Writing the item to JSON and parsing it back gives a new ShopItem, so setting its pk
            // leaves the original item unchanged.
            ShopItem copy = StubServer.GSON.fromJson(StubServer.GSON.toJson(server.store.shop.get(i)), ShopItem.class);
            copy.pk = 400 + i;
            server.store.shop.add(copy);
        }
    }

    @Test
    public void homeGridRefreshLoadMoreAndEmpty() throws Exception {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        GridView grid = home.findViewById(R.id.gv_auction);
        View ptrl = home.findViewById(R.id.ptrl);
        View empty = home.findViewById(R.id.tv_empty);
        waitUntil(() -> grid.getAdapter().getCount() == 2 + 8);
        assertEquals(View.GONE, empty.getVisibility());
        addFourItems();
        // A positive distance pulls down at the top, which refreshes. With the four copies the
        // store holds twelve items, and the refresh shows the first page of ten.
        pull(ptrl, 300);
        waitUntil(() -> grid.getAdapter().getCount() == 2 + 10);
        // The pull-up loads more only once the grid can no longer scroll down, so the grid is
        // scrolled to its last entry first.
        grid.setSelection(grid.getAdapter().getCount() - 1);
        waitUntil(() -> !grid.canScrollVertically(1));
        pull(ptrl, -300);
        // The load-more adds the two items left: 2 + 10 + 2.
        waitUntil(() -> grid.getAdapter().getCount() == 2 + 12);
        server.store.shop.clear();
        // An empty store and a refresh from the top leave no products, which shows the empty text.
        grid.setSelection(0);
        waitUntil(() -> !grid.canScrollVertically(-1));
        pull(ptrl, 300);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }

    /** A failed first load closes the loading dialog and says so; a failed or rejected load-more asks for its page again. */
    @Test
    public void homeAfterFailures() throws Exception {
        // The network is cut before the screen is built, so the very first load fails.
        offline();
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        waitUntil(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the loading dialog, which the failure has to close.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        online();
        addFourItems();
        GridView grid = home.findViewById(R.id.gv_auction);
        View ptrl = home.findViewById(R.id.ptrl);
        pull(ptrl, 300);
        waitUntil(() -> grid.getAdapter().getCount() == 2 + 10);
        grid.setSelection(grid.getAdapter().getCount() - 1);
        waitUntil(() -> !grid.canScrollVertically(1));
        offline();
        // This load-more fails for lack of network. Waiting for the spinner to stop shows that the
        // failure ended the load.
        pull(ptrl, -300);
        waitUntil(() -> !HomeTest.spinning(ptrl));
        online();
        // Every GetCommodities request is now answered with code -1, so the next load-more is
        // rejected even though the network is up.
        server.route("api/Apple/GetCommodities", r -> StubServer.reply(-1, "", null));
        try {
            pull(ptrl, -300);
            waitUntil(() -> !HomeTest.spinning(ptrl));
        } finally {
            // The normal shop routes come back even if the wait fails.
            ShopRoutes.register(server);
        }
        pull(ptrl, -300);
        // Reaching twelve products shows that neither the failed nor the rejected load moved the
        // page on: the third pull still asks for the second page.
        waitUntil(() -> grid.getAdapter().getCount() == 2 + 12);
    }

    @Test
    public void typeListOpensDetail() throws Exception {
        Type1Activity list = Robolectric.buildActivity(Type1Activity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv);
        // Each row of the list is laid out as a child, so the child count equals the number of
        // products of the type.
        waitUntil(() -> lv.getChildCount() == 3);  // ios_type 1: 299, 301, 310
        lv.getChildAt(0).findViewById(R.id.btn_auction_item).performClick();
        CommodityDetial2Activity detail = next(list);
        waitUntil(() -> text(detail, R.id.tv_product_name).equals("蓝牙耳机"));
        assertEquals("199.0", text(detail, R.id.tv_price1));
        assertEquals("￥399.0", text(detail, R.id.tv_price2));
        // The first "￥399.0" is the original price and must be drawn struck through.
        assertTrue((((TextView) detail.findViewById(R.id.tv_price2)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("￥399.0", text(detail, R.id.tv_price3));
        // After a second the countdown must show a time, in hh:mm:ss form, that has not run out.
        pass(1000);
        String left = text(detail, R.id.tv_left_time);
        assertTrue(left, left.matches("\\d\\d:\\d\\d:\\d\\d") && !left.equals("00:00:00"));
        assertEquals(left, text(detail, R.id.tv_left_time2));
        detail.findViewById(R.id.rl_price3).performClick();  // buying while logged out
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without network the type lists say so. */
    @Test
    public void typeListsTellANetworkFailure() throws Exception {
        offline();
        Class<?>[] lists = {Type1Activity.class, Type2Activity.class, Type3Activity.class};
        for (int i = 0; i < lists.length; i++) {
            // asSubclass turns Class<?> into a Class of an Activity, which buildActivity needs.
            Robolectric.buildActivity(lists[i].asSubclass(Activity.class)).setup();
            waitForReplies();
            // shownToastCount counts every toast since the test began, so i + 1 means each list
            // added exactly one toast.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        }
    }

    private static void assertStarts(Activity a, int id, Class<?> type) {
        a.findViewById(id).performClick();
        // This takes the clicked view's intent off the queue, so the next assertion sees only
        // starts after it.
        assertEquals(type.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertDetail(Activity a, int pk) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(CommodityDetial2Activity.class.getName(), intent.getComponent().getClassName());
        // A missing extra reads as 0, so a detail opened without a pk fails here.
        assertEquals(pk, intent.getIntExtra("pk", 0));
    }

}
