/*
 * Drives the discover screens through Robolectric against a stub server, checking the views and
 * the server's store. Each test logs in a user, builds or reaches a screen, clicks its views, and
 * then polls with waitUntil, because replies arrive asynchronously and must be run before anything
 * is asserted. Results are read from toasts, view texts and server.store. server.store.advance
 * moves the server's clock, and a route swapped in one test is re-registered in a finally block so
 * later requests get the normal answer.
 */
package com.example.admin.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.admin.auction.ui.activity.ActiviteActivity;
import com.example.admin.auction.ui.activity.CompensateActivity;
import com.example.admin.auction.ui.activity.DrawActivity;
import com.example.admin.auction.ui.activity.FirstRechargeActivity;
import com.example.admin.auction.ui.activity.MainActivity;
import com.example.admin.auction.ui.activity.RechargeActivity;
import com.example.admin.auction.ui.activity.UserHelpActivity;
import com.example.admin.auction.ui.fragment.FindFragment;
import com.example.stubserver.PromoRoutes;
import com.example.stubserver.Store.User;
import com.example.stubserver.StubServer;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Discover: first recharge, recharge, lucky wheel, winning insurance, charge 50 get 188, help. */
public class DiscoverTest extends AppTest {
    /**
     * The toast text the payment tests wait for when a payment does not go through; both payment
     * tests compare against it.
     */
    private static final String UNPAID = "支付失败：未支付（无支付服务）";

    /** From the discover tab; the offer is open for user 1 and pays unpaid, user 2 has used it. */
    @Test
    public void firstRecharge() throws Exception {
        login(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reaches the first-recharge screen the way a user would, through the discover tab's row
        // rather than by building the activity.
        discover(main).findViewById(R.id.rl_first_recharge).performClick();
        FirstRechargeActivity offer = next(main);
        offer.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> UNPAID.equals(ShadowToast.getTextOfLatestToast()));

        // User 2 has already taken the offer, so this screen is built directly and must show the
        // hint and turn off the pay button.
        login(2);
        FirstRechargeActivity used = Robolectric.buildActivity(FirstRechargeActivity.class).setup().get();
        waitUntil(() -> text(used, R.id.tv_hint).equals("您已参与过首充"));
        assertFalse(used.findViewById(R.id.tv_pay).isEnabled());
    }

    @Test
    public void rechargeStaysUnpaid() throws Exception {
        login(1);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((RadioButton) recharge.findViewById(R.id.rb_50)).setChecked(true);
        recharge.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> UNPAID.equals(ShadowToast.getTextOfLatestToast()));
        // The balance stays at the starting 200 (delta 0) because the unpaid recharge must not
        // credit anything.
        assertEquals(200, server.store.user(1).account_balance, 0);
    }

    /** Sign-in adds points, the wheel spends 20 and shows the prize, the exchange grid says points are short. */
    @Test
    public void signDrawAndExchange() throws Exception {
        login(1);
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        // User 1 starts at 50 points; signing in adds 10, so the next wait expects 60.
        waitUntil(() -> text(draw, R.id.tv_points).equals("我的积分：50"));
        draw.findViewById(R.id.tv_sign).performClick();
        waitUntil(() -> text(draw, R.id.tv_points).equals("我的积分：60"));
        assertEquals("签到成功，积分+10", ShadowToast.getTextOfLatestToast());
        draw.findViewById(R.id.tv_draw).performClick();
        // The result text is empty until the draw's reply arrives, so its length tells that the
        // draw has finished.
        waitUntil(() -> text(draw, R.id.tv_result).length() > 0);
        User u = server.store.user(1);
        // Waits until the shown points match the server's, so the checks below compare settled
        // values.
        waitUntil(() -> text(draw, R.id.tv_points).equals("我的积分：" + u.account_bonus_points));
        String prize = text(draw, R.id.tv_result).substring("抽奖结果：".length());
        // The prize text sets which balance moves. For example, "5积分" gives points 5, so 60 - 20 +
        // 5 = 45 is expected and the coin balance stays 200.
        int points = prize.endsWith("积分") ? Integer.parseInt(prize.replace("积分", "")) : 0;
        double coins = prize.endsWith("拍币") ? Double.parseDouble(prize.replace("拍币", "")) : 0;
        assertEquals(40 + points, u.account_bonus_points);
        assertEquals(200 + coins, u.account_balance, 0);

        GridView grid = draw.findViewById(R.id.gv_exchange);
        waitUntil(() -> grid.getChildCount() > 0);
        // The exchange grid must list four items, with the first one named by the next check.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("iPhoneX 256G", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // No wait follows this click, so the insufficient-points toast must be raised during the
        // click itself.
        grid.getChildAt(0).findViewById(R.id.tv_auction).performClick();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signOnceADay() throws Exception {
        login(1);
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        draw.findViewById(R.id.tv_sign).performClick();
        waitUntil(() -> text(draw, R.id.tv_points).equals("我的积分：60"));
        draw.findViewById(R.id.tv_sign).performClick();
        // A second sign-in on the same day is refused with a toast, and the points stay at 60.
        waitUntil(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
        // Moves the server clock forward a full day (86,400,000 ms), so the next sign-in counts
        // for a new day.
        server.store.advance(24 * 3600 * 1000L);
        draw.findViewById(R.id.tv_sign).performClick();  // the jwt is stale by now: renewed, then signed in
        waitUntil(() -> text(draw, R.id.tv_points).equals("我的积分：70"));
    }

    @Test
    public void drawWithTooFewPoints() throws Exception {
        // Too few points for a draw, which costs 20, so the draw must be refused.
        login(2);  // 10 points
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        draw.findViewById(R.id.tv_draw).performClick();
        waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused draw must neither spend points nor show a result.
        assertEquals(10, server.store.user(2).account_bonus_points);
        assertEquals("", text(draw, R.id.tv_result));
    }

    /** Joining places the user's bid on the insurance item and uses one join; with none left it is refused. */
    @Test
    public void compensate() throws Exception {
        login(1);
        CompensateActivity c = Robolectric.buildActivity(CompensateActivity.class).setup().get();
        // Waits for both the product name and the remaining joins, so the reply has filled the
        // screen before the price is checked.
        waitUntil(() -> text(c, R.id.tv_product_name).equals("乐扣保温杯 500ml") && text(c, R.id.tv_times).equals("剩余次数：1"));
        assertEquals("当前价：￥0.0", text(c, R.id.tv_price));
        c.findViewById(R.id.tv_auction).performClick();
        // One join places one bid, which takes the price from 0.0 to 0.1 and uses up the single
        // remaining join.
        waitUntil(() -> text(c, R.id.tv_times).equals("剩余次数：0") && text(c, R.id.tv_price).equals("当前价：￥0.1"));
        assertEquals("参与成功", ShadowToast.getTextOfLatestToast());
        // Product 9 is the insurance item, and the joining user must now lead its current period.
        assertEquals(1, server.store.product(9).cur.leader);
        c.findViewById(R.id.tv_auction).performClick();
        waitUntil(() -> "没有剩余次数".equals(ShadowToast.getTextOfLatestToast()));
        // The refused second join must not add a bid.
        assertEquals(1, server.store.product(9).cur.bids.size());
    }

    /** User 1 joined: the past bonus and today's, taken from its row; user 2 did not join. */
    @Test
    public void charge50DailyBonus() throws Exception {
        login(1);
        ActiviteActivity a = Robolectric.buildActivity(ActiviteActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_activite);
        // Two rows: row 0 is today's bonus and row 1 is a past day.
        waitUntil(() -> lv.getChildCount() == 2);
        assertEquals("2024/05/01", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_date)).getText().toString());
        TextView today = lv.getChildAt(0).findViewById(R.id.tv_status);
        assertEquals("领取", today.getText().toString());
        assertEquals("18.8拍币", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_bouns)).getText().toString());
        // An empty answer changes nothing: the bonus is still there to take.
        server.route("api/Charge50_188/ObtainBonus", r -> new StubServer.Raw("application/json", new byte[0]));
        try {
            today.performClick();
            waitForReplies();
        } finally {
            PromoRoutes.register(server);
        }
        // After the empty answer the row still offers the claim, so the user can take the bonus
        // again.
        assertEquals("领取", today.getText().toString());
        today.performClick();
        waitUntil(() -> today.getText().toString().equals("已领取"));
        // 200 + 18.8 from today's row gives 218.8.
        assertEquals(218.8, server.store.user(1).account_balance, 0);

        login(2);
        ActiviteActivity not = Robolectric.buildActivity(ActiviteActivity.class).setup().get();
        // User 2 never joined the offer, so the list screen shows only the hint.
        waitUntil(() -> text(not, R.id.tv_hint).equals("您还未参与充50送188活动"));
    }

    /** Today's bonus only once: after taking it the list offers none until the next day. */
    @Test
    public void bonusOnceADay() throws Exception {
        login(1);
        ActiviteActivity a = Robolectric.buildActivity(ActiviteActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_activite);
        waitUntil(() -> lv.getChildCount() == 2);
        lv.getChildAt(0).findViewById(R.id.tv_status).performClick();
        // Polls the server balance rather than the row, so the claim is stored before a fresh
        // screen is opened.
        waitUntil(() -> server.store.user(1).account_balance > 200);
        ActiviteActivity again = Robolectric.buildActivity(ActiviteActivity.class).setup().get();
        ListView lv2 = again.findViewById(R.id.lv_activite);
        waitUntil(() -> lv2.getChildCount() == 2);
        // A new screen reads the claimed state back from the server, not from the earlier screen's
        // row.
        assertEquals("已领取", ((TextView) lv2.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        server.store.advance(24 * 3600 * 1000L);  // the jwt goes stale too: renewed on the way
        ActiviteActivity next = Robolectric.buildActivity(ActiviteActivity.class).setup().get();
        ListView lv3 = next.findViewById(R.id.lv_activite);
        // A day later the list grows from two rows to three, and the new first row can be claimed
        // again.
        waitUntil(() -> lv3.getChildCount() == 3);
        assertEquals("领取", ((TextView) lv3.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void userHelp() throws Exception {
        // No login is made here; the help screen is reached from the discover tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        discover(main).findViewById(R.id.rl_help).performClick();
        UserHelpActivity help = next(main);
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window for the help text. found.get(0) throws if the text is missing,
        // so the test fails either way.
        help.getWindow().getDecorView().findViewsWithText(found, "每日签到得积分", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).isShown());
        help.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();  // ButterKnife takes clicks again
        assertTrue(help.isFinishing());
    }

    /** The discover tab's view. */
    private static View discover(MainActivity main) {
        // Idling after the click lets the tab switch run its pending work before the fragments are
        // scanned.
        main.findViewById(R.id.rb_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the view of the first FindFragment the manager holds, and fails the test if
        // there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no discover tab");
    }
}
