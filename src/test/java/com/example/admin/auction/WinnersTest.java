/*
 * Robolectric tests of ended auction periods. They cover the latest winners in MainActivity's
 * auction tab, the past winners and shows in CommodityDetialActivity (opened through
 * LiveAuctionTest.detail), and the paged bid history in AuctionListActivity. Tests set up the
 * server's store by placing bids or advancing its time, cut the network with `offline()`, then
 * check row counts, texts and toasts. Holding `server.store`'s lock in a `synchronized` block
 * keeps the server's answers back until the block ends, as the comment inside
 * `winnersAfterLeaving` relies on.
 */
package com.example.admin.auction;

import static com.example.admin.auction.LiveAuctionTest.detail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.auction.ui.activity.AuctionListActivity;
import com.example.admin.auction.ui.activity.CommodityDetialActivity;
import com.example.admin.auction.ui.activity.MainActivity;
import com.example.admin.auction.ui.activity.ShowDetialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ended periods: latest winners, past winners of a product, shows, and the bid history. */
public class WinnersTest extends AppTest {

    @Test
    public void latestWinnersOpenTheirPeriod() throws Exception {
        login(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The auction tab builds its list only after this click, so the list is looked up only
        // once the wait shows it exists.
        main.findViewById(R.id.rb_auction).performClick();
        waitUntil(() -> main.findViewById(R.id.lv_main_auction_list) != null);
        ListView lv = main.findViewById(R.id.lv_main_auction_list);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 8);
        // Coming back reloads the rows instead of adding them again.
        Object before = lv.getAdapter();
        controller.pause().resume();
        // A new adapter shows that the rows were reloaded. A count of 8, rather than 16, shows
        // they were not appended to the old ones.
        waitUntil(() -> lv.getAdapter() != before);
        assertEquals(8, lv.getAdapter().getCount());
        // Position 0 is the latest winner, whose ended period the detail shows.
        lv.performItemClick(null, 0, 0);
        CommodityDetialActivity d = next(main);
        // The winner line fills only after the detail's reply, so the other texts are checked once
        // it is there.
        waitUntil(() -> text(d, R.id.tv_winner).length() > 0);
        assertEquals("第1期 美的电饭煲 4L", text(d, R.id.tv_product_name));
        assertEquals("￥210.0", text(d, R.id.tv_cur_price));
        assertEquals("已结束", text(d, R.id.tv_left_time));
        assertEquals("获得者：竞拍达人", text(d, R.id.tv_winner));
        d.findViewById(R.id.btn_auction).performClick();
        // Bidding on an ended period gives a toast instead of a bid.
        waitUntil(() -> "本期已结束".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A failed refresh or load-more closes its spinner and says so; the next load-more asks for the same rows. */
    @Test
    public void failedPullsAskAgain() throws Exception {
        for (int pk = 1; pk <= 12; pk++) assertNull(server.store.bid(2, pk));
        server.store.advance(11000);  // 20 winners
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_auction).performClick();
        waitUntil(() -> main.findViewById(R.id.lv_main_auction_list) != null);
        ListView lv = main.findViewById(R.id.lv_main_auction_list);
        // Only the first page of ten of the twenty winners shows at first.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10);
        ViewGroup ptrl = (ViewGroup) lv.getParent();
        offline();
        pulled(ptrl, 300);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        // Row 9 is the last of the ten, so the list can no longer scroll down and the pull-up
        // triggers a load-more.
        lv.setSelection(9);
        pulled(ptrl, -300);
        online();
        pulled(ptrl, -300);
        // Twenty rows means the pull after the failed one asked for the second page again. Had the
        // failure moved the page on, this pull would have asked for a third page and the rows
        // would stay at ten.
        assertEquals(20, lv.getAdapter().getCount());
    }

    /** The winners' reply that comes after the screen was closed is dropped. */
    @Test
    public void winnersAfterLeaving() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The first load is answered before the lock is taken, so only the winners' request waits.
        waitForReplies();
        synchronized (server.store) {  // the server answers once the screen is gone
            click(controller.get().findViewById(R.id.rb_auction));
            controller.pause().stop().destroy();
        }
        // The test passes if the reply that reaches the destroyed screen throws nothing.
        waitForReplies();
    }

    @Test
    public void pastWinnersOpenTheirPeriod() throws Exception {
        CommodityDetialActivity d = detail(1, 0);
        ListView lv = d.findViewById(R.id.lv_left);
        waitUntil(() -> lv.getAdapter() != null);
        // The product has two past winners.
        assertEquals(2, lv.getAdapter().getCount());
        // A recycled row shows its own record.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("拍友小王", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Passing the first row as the view to reuse checks that getView rewrites its name.
        lv.getAdapter().getView(1, row, lv);
        assertEquals("幸运星", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The second past winner opens its own period, with that period's winner and price.
        lv.performItemClick(null, 1, 0);
        CommodityDetialActivity past = next(d);
        waitUntil(() -> text(past, R.id.tv_winner).equals("获得者：幸运星"));
        assertEquals("￥862.4", text(past, R.id.tv_cur_price));
    }

    @Test
    public void showOpensItsDetail() throws Exception {
        CommodityDetialActivity d = detail(1, 0);
        ListView lv = d.findViewById(R.id.lv_show);
        waitUntil(() -> lv.getAdapter() != null);
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        ShowDetialActivity show = next(d);
        assertEquals("幸运星", text(show, R.id.tv_user_name));
        assertEquals("第一次拍中手机，开心！", text(show, R.id.tv_content));
        // The show has three images, each added as a child of the image row.
        assertEquals(3, ((LinearLayout) show.findViewById(R.id.ll_images)).getChildCount());
    }

    /** Pages of 20; without network a page or a reload is told to have failed, and the failed page is asked for again. */
    @Test
    public void bidHistoryPages() throws Exception {
        synchronized (server.store) {
            // i % 2 alternates the bidder between users 1 and 2 on pk 5, giving 25 bids in all: 13
            // from user 1 and 12 from user 2.
            for (int i = 0; i < 25; i++) server.store.bid(1 + i % 2, 5);
        }
        CommodityDetialActivity d = detail(5, 0);
        d.findViewById(R.id.rl_more).performClick();
        ActivityController<AuctionListActivity> controller =
                Robolectric.buildActivity(AuctionListActivity.class, shadowOf(d).getNextStartedActivity()).setup();
        ListView lv = controller.get().findViewById(R.id.lv_auction_list);
        // Bids come in pages of 20, so 20 of the 25 show first.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
        lv.setSelection(19);
        // Running the main looper settles the scroll, so the list is at its bottom before the
        // pull-up.
        shadowOf(Looper.getMainLooper()).idle();
        offline();
        pull(controller.get().findViewById(R.id.ptrl), -300);
        waitForReplies();
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        online();
        pull(controller.get().findViewById(R.id.ptrl), -300);
        // The last five bids complete the 25: 20 + 5.
        waitUntil(() -> lv.getAdapter().getCount() == 25);
        Object before = lv.getAdapter();
        controller.pause().resume();
        waitUntil(() -> lv.getAdapter() != before);
        // Resuming reloads the list: 25 rows, not 50.
        assertEquals(25, lv.getAdapter().getCount());
        controller.pause();
        offline();
        controller.resume();
        waitForReplies();
        // A reload that fails on resume still closes its loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
