package com.example.admin.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.admin.auction.net.NetworkConfig;
import com.example.admin.auction.ui.activity.LogisticsActivity;
import com.example.admin.auction.ui.activity.Main2Activity;
import com.example.admin.auction.ui.activity.MainShowActivity;
import com.example.admin.auction.ui.activity.MjbMyAuctionActivity;
import com.example.admin.auction.ui.activity.PayActivity;
import com.example.admin.auction.ui.activity.PaySuccessActivity;
import com.example.admin.auction.ui.activity.ShoppingCoinDetialActivity;
import com.example.admin.auction.ui.activity.ShowActivity;
import com.example.admin.auction.ui.activity.ShowDetialActivity;
import com.example.admin.auction.ui.activity.SureOrderActivity;
import com.example.stubserver.MyAuctionRoutes;
import com.example.stubserver.Store;
import com.example.stubserver.Store.Order;
import com.example.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** My auctions: the seven tabs, paying for a won item and its order, buying a lost one with shopping coins, shows. */
public class MyAuctionTest extends AppTest {

    /** The bidders bid in this order on the product's running period, which then runs out: the last one wins. */
    private static void play(int pk, int... bidders) {
        for (int uid : bidders) assertNull(server.store.bid(uid, pk));
        server.store.advance(11000);
        server.store.products();
    }

    /** An order of user 1 as createOrder makes it. */
    private static Order order(int pk, int period, int type) {
        return (Order) ((Map<?, ?>) MyAuctionRoutes.createOrder(server.store, server.store.user(1), pk, period, type)).get("content");
    }

    private static MjbMyAuctionActivity tab(int page) {
        return Robolectric.buildActivity(MjbMyAuctionActivity.class, new Intent().putExtra("page", page)).setup().get();
    }

    /** The tab's list once it holds the given number of rows. */
    private static ListView list(Activity tab, int rows) throws Exception {
        ListView lv = tab.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
        return lv;
    }

    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The profile's five rows open tabs 0-4; each tab lists the user's records as its adapter shows them. */
    @Test
    public void tabsListTheRecords() throws Exception {
        login(1);
        play(5, 2, 1);           // won at 0.2
        play(9, 1, 1, 1, 1, 2);  // lost after 4 bids at 1: 2 shopping coins back
        assertNull(server.store.bid(1, 8));  // running
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        click(home.findViewById(R.id.rb_user));
        int[] rows = {R.id.rl_auction1, R.id.rl_auction2, R.id.rl_auction3, R.id.rl_auction4, R.id.rl_auction5};
        for (int i = 0; i < 5; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(i, shadowOf(home).getNextStartedActivity().getIntExtra("page", -1));
        }
        MjbMyAuctionActivity all = tab(0);
        // latest first: running 8, lost 9, won 5, then the seeded lost 6 and 4, won 7, 3, 1, 10, lost 1
        ListView lv = list(all, 10);
        assertEquals("飞利浦电动牙刷", rowText(row(lv, 0), R.id.tv_name));
        View lost = row(lv, 1);
        assertEquals("已返还2.0购物币", rowText(lost, R.id.tv_return_auction));
        assertEquals("99.61%", rowText(lost, R.id.tv_save_persent));
        lost.findViewById(R.id.tv_buy).performClick();
        assertEquals(-3, shadowOf(all).getNextStartedActivity().getIntExtra("orderType", 0));
        assertEquals("我出价：1次", rowText(row(lv, 2), R.id.tv_auction_times));
        // a recycled row shows its own item
        assertEquals("美的电饭煲 4L", rowText(lv.getAdapter().getView(3, lost, lv), R.id.tv_name));

        assertEquals("飞利浦电动牙刷", rowText(row(list(tab(1), 1), 0), R.id.tv_name));
        assertEquals("￥0.2", rowText(row(list(tab(2), 5), 0), R.id.tv_price_auction));
        assertEquals("已返还2.0购物币", rowText(row(list(tab(3), 4), 0), R.id.tv_return_auction));
        list(tab(4), 0);
        list(tab(5), 0);
        MjbMyAuctionActivity coins = tab(6);
        assertTrue(((RadioButton) ((RadioGroup) coins.findViewById(R.id.rg_tab)).getChildAt(6)).isChecked());
        assertEquals("2购物币 30天后过期", rowText(row(list(coins, 1), 0), R.id.tv_time));
    }

    /** A won item below 2: the order screen asks 2 (orderType 0), paid through web pay (made paid here). */
    @Test
    public void payForAWonItem() throws Exception {
        login(1);
        play(5, 2, 1);
        MjbMyAuctionActivity won = tab(2);
        row(list(won, 5), 0).findViewById(R.id.btn_pay).performClick();
        SureOrderActivity sure = next(won);
        waitUntil(() -> text(sure, R.id.tv_price).equals("￥2") && text(sure, R.id.tv_name).length() > 0);
        assertEquals("￥0.2", text(sure, R.id.tv_price_auction));
        assertTrue(sure.findViewById(R.id.tv_hint).isShown());
        payPaid(sure);
        Order order = server.store.orders.get(0);
        assertEquals(2.0, order.pay_amount, 0);
        assertEquals(1, order.addr_pk);
        View row = row(list(tab(2), 5), 0);
        waitUntil(() -> rowText(row, R.id.btn_pay).equals("确认收货"));
        assertEquals("物流详情", rowText(row, R.id.tv_count_down_text));
    }

    /** A paid order: logistics (the time line grows as the seller prepares and ships), confirm receipt, then the show. */
    @Test
    public void paidOrderLogisticsAndReceipt() throws Exception {
        login(1);
        play(5, 2, 1);
        Order o = order(5, 1, 0);
        o.order_status = 1;
        o.addr_pk = 1;
        o.time_pay = Store.time(server.store.now());
        MjbMyAuctionActivity won = tab(2);
        View info = row(list(won, 5), 0);
        waitUntil(() -> rowText(info, R.id.btn_pay).equals("确认收货"));
        info.findViewById(R.id.tv_count_down_text).performClick();
        LogisticsActivity logistics = next(won);
        waitUntil(() -> text(logistics, R.id.tv_time_line).contains("已支付"));
        assertTrue(text(logistics, R.id.tv_time_line).contains("已中标"));
        assertEquals("王小明  13800000001\n浙江省 杭州市 西湖区文三路 100 号", text(logistics, R.id.tv_address));
        server.store.advance(24 * 3600000L);
        LogisticsActivity shipped = Robolectric.buildActivity(LogisticsActivity.class, logistics.getIntent()).setup().get();
        waitUntil(() -> text(shipped, R.id.tv_time_line).contains("已发货 顺丰速运 SF1000001"));
        assertTrue(text(shipped, R.id.tv_time_line).contains("已备货"));
        login(1);  // a day later
        won = tab(2);
        View row = row(list(won, 5), 0);
        waitUntil(() -> rowText(row, R.id.btn_pay).equals("确认收货"));
        row.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> rowText(row, R.id.btn_pay).equals("晒单有奖"));
        assertEquals(4, o.order_status);
        row.findViewById(R.id.btn_pay).performClick();
        assertEquals(ShowActivity.class.getName(), shadowOf(won).getNextStartedActivity().getComponent().getClassName());
    }

    /** A received won item: its show, posted with the text typed (SHOW_SUCCESS), then listed as shown. */
    @Test
    public void postAShow() throws Exception {
        login(1);
        play(5, 2, 1);
        Order o = order(5, 1, 0);
        o.order_status = 4;
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        ListView lv = list(show, 2);  // this one, then the show posted before (seeded)
        assertEquals("去晒单", rowText(row(lv, 0), R.id.tv_show));
        assertEquals("已晒单", rowText(row(lv, 1), R.id.tv_show));
        lv.performItemClick(row(lv, 0), 0, 0);
        waitUntil(() -> "请填写晒单内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) show.findViewById(R.id.et_content)).setText("到手了，很划算");
        lv.performItemClick(row(lv, 0), 0, 0);
        waitUntil(() -> o.order_status == 5);
        waitUntil(() -> rowText(row(lv, 0), R.id.tv_show).equals("已晒单"));
        assertEquals("到手了，很划算", server.store.shows.get(server.store.shows.size() - 1).content);
    }

    /** Every winner's shows, latest first; a tap opens one. */
    @Test
    public void allShows() throws Exception {
        MainShowActivity shows = Robolectric.buildActivity(MainShowActivity.class).setup().get();
        ListView lv = list(shows, 3);
        assertEquals("第一次拍中手机，开心！", rowText(row(lv, 0), R.id.tv_content));
        lv.performItemClick(row(lv, 0), 0, 0);
        ShowDetialActivity detial = next(shows);
        assertEquals("第一次拍中手机，开心！", text(detial, R.id.tv_content));
    }

    /** A lost item: its coins, where they came from, and a buy that takes them off the price (orderType -3). */
    @Test
    public void buyALostItemWithShoppingCoins() throws Exception {
        login(1);
        play(9, 1, 1, 1, 1, 2);
        MjbMyAuctionActivity coins = tab(6);
        View row = row(list(coins, 1), 0);
        assertEquals("2购物币", rowText(row, R.id.tv_shopping_coin));
        row.findViewById(R.id.rl_shopping_coin_ed).performClick();
        ShoppingCoinDetialActivity detial = next(coins);
        assertEquals("2购物币", text(detial, R.id.tv_shopping_coin));
        assertEquals("乐扣保温杯 500ml", rowText(row(list(detial, 1), 0), R.id.tv_product_name));
        row.findViewById(R.id.rl_use_shopping_coin).performClick();
        SureOrderActivity sure = next(coins);
        waitUntil(() -> text(sure, R.id.tv_price).equals("￥127.0") && text(sure, R.id.tv_name).length() > 0);
        assertEquals("￥2", text(sure, R.id.tv_price_buy));
        payPaid(sure);
        assertEquals(127.0, server.store.orders.get(0).pay_amount, 0);
        assertEquals(30.5, server.store.user(1).account_buy_balance, 0);  // 2 back, 2 spent
        View bought = row(list(tab(4), 1), 0);
        assertEquals("乐扣保温杯 500ml", rowText(bought, R.id.tv_name));
        assertEquals("￥127.0", rowText(bought, R.id.tv_price_auction));
        assertEquals("1.55%", rowText(bought, R.id.tv_save_persent));  // 2 of 129
        assertEquals(server.store.orders.get(0).time_pay, rowText(bought, R.id.tv_time));
        assertEquals("2购物币", rowText(row(list(tab(5), 1), 0), R.id.tv_shopping_coin));
        list(tab(6), 0);
        assertTrue(row(list(tab(3), 4), 0).findViewById(R.id.iv_success).getVisibility() == View.VISIBLE);
    }

    /** A won row drawn again (a redraw, a scroll back) stops the countdown of the row it replaces. */
    @Test
    public void redrawnRowsStopTheOldCountdown() throws Exception {
        login(1);
        play(5, 2, 1);
        for (ListView lv : new ListView[] {list(tab(0), 8), list(tab(2), 5)}) {  // all, won: product 5 first
            TextView old = row(lv, 0).findViewById(R.id.tv_count_down);
            row(lv, 0);
            pass(1000);
            String shown = old.getText().toString();
            pass(2000);
            assertEquals(shown, old.getText().toString());
        }
    }

    /**
     * The shopping-coin tabs: a failed refresh or load-more closes its spinner and the page is asked
     * for again; a reply with null content (as past the last entries) adds no rows.
     */
    @Test
    public void coinTabsAfterFailuresAndEmptyPages() throws Exception {
        login(1);
        List<String> asked = new ArrayList<>();
        server.route("api/BuyBalance/GetBuyBalanceByUid", r -> {
            asked.add(r.param("status", "") + ":" + r.param("startIndex", ""));
            return StubServer.ok(null);
        });
        try {
            for (int page : new int[]{5, 6}) {
                MjbMyAuctionActivity coins = tab(page);
                list(coins, 0);
                offline();
                pull(coins, 300);
                pull(coins, -300);
                online();
                pull(coins, -300);
                pull(coins, 300);
                list(coins, 0);
            }
            assertEquals(List.of("1:0", "1:10", "1:0", "0:0", "0:10", "0:0"), asked);
        } finally {
            MyAuctionRoutes.register(server);
        }
    }

    /** Every loser gets refund_rate of the bids' cost back as shopping coins, the winner none; they last 30 days. */
    @Test
    public void losersGetCoinsBack() {
        play(9, 1, 1, 1, 3, 3, 2);
        assertEquals(32.0, server.store.user(1).account_buy_balance, 0);  // 30.5 + 3 x 1 x 0.5
        assertEquals("1", MyAuctionRoutes.coins(server.store, 1, 9));  // whole coins for the price split
        assertEquals("1", MyAuctionRoutes.coins(server.store, 3, 9));
        assertEquals("0", MyAuctionRoutes.coins(server.store, 2, 9));
        server.store.advance(30 * 24 * 3600000L);
        assertEquals("0", MyAuctionRoutes.coins(server.store, 1, 9));
    }

    /** Coins that cover the price: the split leaves 2 to pay and takes market price - 2 of them. */
    @Test
    public void coinsLeaveAtLeast2ToPay() throws Exception {
        login(1);
        int[] bids = new int[200];
        Arrays.fill(bids, 1);
        bids[199] = 2;
        play(10, bids);  // 199 x 1 x 0.5 = 99.5 coins on a 100 item
        SureOrderActivity sure = Robolectric.buildActivity(SureOrderActivity.class,
                new Intent().putExtra("hitShelvesPk", 10).putExtra("orderType", -3)).setup().get();
        waitUntil(() -> text(sure, R.id.tv_price).equals("￥2.0") && text(sure, R.id.tv_name).length() > 0);
        assertEquals("￥98.0", text(sure, R.id.tv_price_buy));
        payPaid(sure);
        assertEquals(2.0, server.store.orders.get(0).pay_amount, 0);
        assertEquals("1", MyAuctionRoutes.coins(server.store, 1, 10));  // 1.5 left
    }

    /** Load-more appends after a refresh; the bought-with-coins list closes its spinners and appends. */
    @Test
    public void listsPageOnAfterARefresh() throws Exception {
        login(1);
        for (int pk = 1; pk <= 10; pk++) {
            assertNull(server.store.bid(1, pk));
            assertNull(server.store.bid(2, pk));
        }
        play(1);  // 10 more lost: 13
        for (int i = 0; i <= 10; i++) order(i % 10 + 1, 0, -3).order_status = 1;  // 11 bought with coins
        MjbMyAuctionActivity lost = tab(3);
        ListView lv = list(lost, 10);
        pull(lost, 300);
        lv.setSelection(9);
        pull(lost, -300);
        list(lost, 13);

        MjbMyAuctionActivity bought = tab(4);
        list(bought, 10);
        pull(bought, 300);
        ((ListView) bought.findViewById(R.id.lv)).setSelection(9);
        pull(bought, -300);
        list(bought, 11);
    }

    /** A refresh or load-more that fails closes its spinner and says so; the next load-more asks for the same page. */
    @Test
    public void failedPullsAskAgain() throws Exception {
        login(1);
        for (int[] bidders : new int[][]{{2, 1}, {1, 2}}) {  // 12 won, then 12 lost
            for (int pk = 1; pk <= 12; pk++) for (int uid : bidders) assertNull(server.store.bid(uid, pk));
            play(1);
            server.store.advance(30000);  // the next periods start
            server.store.products();
        }
        for (int pk = 1; pk <= 12; pk++) {  // 12 running, to the end of the test
            server.store.product(pk).countdown_seconds = 3600;
            assertNull(server.store.bid(1, pk));
        }
        for (int i = 0; i <= 10; i++) order(i % 10 + 1, 0, -3).order_status = 1;  // 11 bought with coins
        int[] rows = {20, 12, 16, 15, 11};  // two pages of: all (43), running, won, lost, bought
        for (int page = 0; page < 5; page++) {
            MjbMyAuctionActivity tab = tab(page);
            ListView lv = list(tab, 10);
            ShadowToast.reset();
            offline();
            pull(tab, 300);
            lv.setSelection(9);
            pull(tab, -300);
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
            online();
            pull(tab, -300);
            list(tab, rows[page]);
            lv.setSelection(0);
            pull(tab, 300);  // asks for as many rows as are shown
            assertEquals(rows[page], lv.getAdapter().getCount());
        }
    }

    /** A tab answered status 0 with no content (no rows, or past the last one) shows no rows and closes its spinners. */
    @Test
    public void noContentIsNoRows() throws Exception {
        login(1);
        StubServer empty = StubServer.start(0);
        try {
            empty.route("api/BiddingManagement/QueryInvolvedRecord", r -> StubServer.reply(0, "", null));
            empty.route("api/BuyBalance/GetBuyBalanceBuyingRecord", r -> StubServer.reply(0, "", null));
            NetworkConfig.ROOT_URL = empty.url();
            for (int page = 0; page < 5; page++) {
                MjbMyAuctionActivity tab = tab(page);
                list(tab, 0);
                pull(tab, 300);
                pull(tab, -300);
                assertEquals(0, ((ListView) tab.findViewById(R.id.lv)).getAdapter().getCount());
            }
        } finally {
            empty.stop();
        }
    }

    /** A reply that comes after the tab was closed (here the renewal of a stale jwt) is dropped. */
    @Test
    public void repliesAfterLeaving() throws Exception {
        login(1);
        server.store.advance((server.store.settings.jwt_minutes + 1) * 60000L);
        synchronized (server.store) {  // the server answers once the tabs are gone
            for (int page = 0; page < 5; page++) {
                Robolectric.buildActivity(MjbMyAuctionActivity.class, new Intent().putExtra("page", page)).setup().pause().stop().destroy();
            }
        }
        waitForReplies();
    }

    private static void pull(Activity tab, float dy) throws Exception {
        pulled(tab.findViewById(R.id.ptrl), dy);
    }

    /** Pays on the order screen: web pay (the test makes it paid), the order submitted, the success screen. */
    private static void payPaid(SureOrderActivity sure) throws Exception {
        while (shadowOf(sure).getNextStartedActivityForResult() != null) ;  // the starts so far
        sure.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> shadowOf(sure).peekNextStartedActivityForResult() != null);
        shadowOf(sure).getNextStartedActivity();  // the same start
        IntentForResult pay = shadowOf(sure).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        server.store.paidTransids.add(server.store.orders.get(server.store.orders.size() - 1).transid);
        shadowOf(sure).receiveResult(pay.intent, 0, null);
        waitUntil(sure::isFinishing);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(sure).getNextStartedActivity().getComponent().getClassName());
    }
}
