package com.example.admin.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.auction.net.NetworkConfig;
import com.example.admin.auction.ui.activity.CommodityDetialActivity;
import com.example.admin.auction.ui.activity.LoginActivity;
import com.example.admin.auction.ui.activity.MainActivity;
import com.example.stubserver.Store;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The live auction on the detail screen: the hub, bids and auto-bids of two users, the end of a
 * period, reconnecting. Product 5 has no bids yet; its countdown is made long, so that no period
 * ends unasked while a test runs (the server's clock is the real one; tests move it with advance).
 */
public class LiveAuctionTest extends AppTest {

    /** The auction home with the hub connected, as after Android's connectivity broadcast. */
    static MainActivity home() throws Exception {
        server.store.product(5).countdown_seconds = 3600;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        connectivity();
        waitUntil(() -> !connectionId().isEmpty());
        return main;
    }

    static String connectionId() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("connection", Context.MODE_PRIVATE)
                .getString("connectionId", "");
    }

    /** The hub client's polling threads now alive. */
    static Set<Thread> hubThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("hub-long-polling")).collect(Collectors.toSet());
    }

    static CommodityDetialActivity detail(int pk, int period) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetialActivity.class)
                .putExtra("pk", pk).putExtra("period", period);
        CommodityDetialActivity d = Robolectric.buildActivity(CommodityDetialActivity.class, intent).setup().get();
        waitUntil(() -> text(d, R.id.tv_product_name).length() > 0 && ((ListView) d.findViewById(R.id.lv_auction)).getAdapter() != null);
        return d;
    }

    /**
     * Another user's bid, through the server, once the app's requests, all but the home's polls (which
     * never stop), are answered and their replies have run: a detail reply that left the server before
     * the bid would otherwise show the old price over the bid's.
     */
    static void bidAs(int uid, int pk) throws Exception {
        waitForReplies();
        synchronized (server.store) {
            assertEquals(null, server.store.bid(uid, pk));
        }
    }

    @Test
    public void bidUpdatesEveryWatcher() throws Exception {
        login(1);
        home();
        CommodityDetialActivity d = detail(5, 0);
        assertEquals("￥0.0", text(d, R.id.tv_cur_price));
        d.findViewById(R.id.btn_auction).performClick();
        waitUntil(() -> text(d, R.id.tv_times).contains("1次"));
        assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("￥0.1", text(d, R.id.tv_cur_price));
        assertEquals(199.0, server.store.user(1).account_balance, 0);
        // The other user's bid reaches the screen through the hub.
        bidAs(2, 5);
        waitUntil(() -> text(d, R.id.tv_cur_price).equals("￥0.2"));
        ListView bids = d.findViewById(R.id.lv_auction);
        waitUntil(() -> bids.getAdapter().getCount() == 2);
        assertEquals("幸运星", ((TextView) bids.getAdapter().getView(0, null, bids).findViewById(R.id.tv_name)).getText().toString());
        server.store.user(1).account_balance = 0;
        d.findViewById(R.id.btn_auction).performClick();
        waitUntil(() -> "拍币不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggedOutBidOpensLogin() throws Exception {
        CommodityDetialActivity d = detail(5, 0);
        d.findViewById(R.id.btn_auction).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    /** The detail left before its show list's answer comes: the answer finds no screen, and nothing throws. */
    @Test
    public void leftBeforeTheShowsCome() throws Exception {
        ActivityController<CommodityDetialActivity> controller = Robolectric.buildActivity(CommodityDetialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommodityDetialActivity.class).putExtra("pk", 9).putExtra("period", 1));
        KindTest.answerLate(controller::setup, () -> controller.pause().stop().destroy(), NetworkConfig.SHOW_LIST, List.of());
    }

    @Test
    public void lastBidderWinsWhenTheCountdownRunsOut() throws Exception {
        login(1);
        MainActivity main = home();
        server.store.settings.next_period_seconds = 60;
        CommodityDetialActivity d = detail(5, 0);
        bidAs(2, 5);
        d.findViewById(R.id.btn_auction).performClick();
        waitUntil(() -> text(d, R.id.tv_times).contains("1次"));
        server.store.product(5).countdown_seconds = 10;
        server.store.advance(10000);
        waitUntil(() -> text(d, R.id.tv_left_time).equals("已结束"));
        assertEquals("获得者：拍友小王", text(d, R.id.tv_winner));
        Store.Period won = server.store.product(5).history.get(0);
        assertTrue(won.leader == 1 && !won.read);
        // The win message on the message tab, with its dots.
        assertTrue(text(main, R.id.tv_msg_win).startsWith("恭喜您成功竞拍到联想小新 Pro 14"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_msg_red_point2).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_msg_dot).getVisibility());
        // The break, on the server's clock and the screen's (in one step: the home screen's polling
        // moves the screen's clock on its own).
        server.store.advance(60000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitUntil(() -> text(d, R.id.tv_product_name).startsWith("第2期"));
        assertTrue(d.findViewById(R.id.btn_auction).isEnabled());
        assertEquals("￥0.0", text(d, R.id.tv_cur_price));
    }

    @Test
    public void autoBidAnswersAnotherUserUntilCancelled() throws Exception {
        login(1);
        home();
        CommodityDetialActivity d = detail(5, 0);
        ((EditText) d.findViewById(R.id.et_times)).setText("3");
        d.findViewById(R.id.tv_auto_bid).performClick();
        waitUntil(() -> text(d, R.id.tv_auto_left).equals("自动出价剩余3次"));
        bidAs(2, 5);
        waitUntil(() -> text(d, R.id.tv_auto_left).equals("自动出价剩余2次"));
        assertEquals("￥0.2", text(d, R.id.tv_cur_price));
        assertEquals(1, server.store.product(5).cur.leader);
        d.findViewById(R.id.tv_cancel_auto).performClick();
        waitUntil(() -> d.findViewById(R.id.tv_cancel_auto).getVisibility() == View.GONE);
        bidAs(2, 5);
        assertEquals(2, server.store.product(5).cur.leader);
    }

    @Test
    public void reconnectJoinsTheGroupAgain() throws Exception {
        Set<Thread> before = hubThreads();
        home();
        Set<Thread> firstPolls = hubThreads();
        firstPolls.removeAll(before);
        assertTrue(firstPolls.size() > 0);
        String first = connectionId();
        ActivityController<CommodityDetialActivity> controller = Robolectric.buildActivity(CommodityDetialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommodityDetialActivity.class).putExtra("pk", 5)).setup();
        waitUntil(() -> server.store.groups.containsKey(5) && server.store.groups.get(5).contains(first));
        connectivity();
        waitUntil(() -> !connectionId().equals(first) && server.store.groups.get(5).contains(connectionId())
                && !server.store.groups.get(5).contains(first));
        // The first connection stopped polling.
        waitUntil(() -> firstPolls.stream().noneMatch(Thread::isAlive));
        bidAs(2, 5);
        waitUntil(() -> text(controller.get(), R.id.tv_cur_price).equals("￥0.1"));
        // Closing the detail leaves the group.
        controller.pause().stop().destroy();
        waitUntil(() -> server.store.groups.get(5).isEmpty());
    }
}
