/*
 * Drives the home and message screens under Robolectric against the stub server's store. Each test
 * seeds read marks straight on server.store before building a screen, so the seeded state decides
 * which dots and rows appear. It then checks the win and system lists, their per-row read dots,
 * the home red points and the unread counts the server reports. Tests that open MainActivity keep
 * its controller in home so closeHome can tear it down. The last test calls the SystemInfo routes
 * over OkHttp with a jwt the store issues for the chosen uid.
 */
package com.example.admin.auction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.admin.auction.bean.MsgEvent;
import com.example.admin.auction.ui.activity.MainActivity;
import com.example.admin.auction.ui.activity.MsgActivity;
import com.example.admin.auction.ui.activity.SystemMsgActivity;
import com.example.admin.auction.ui.activity.WinnerMsgActivity;
import com.example.stubserver.Store;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Messages: the message tab, win and system messages with their read marks, the red dots. */
public class MsgTest extends AppTest {
    /**
     * Set only by tests that build MainActivity; it stays null otherwise, and closeHome then does
     * nothing.
     */
    private ActivityController<MainActivity> home;

    @After
    public void closeHome() throws Exception {
        if (home != null) {
            home.pause().stop().destroy();
            // After the destroy, the main looper is idled ten times with 20 ms sleeps in between,
            // so replies still arriving from other threads get run before the next test starts.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }

    /**
     * Returns the list only once its adapter is set and holds exactly rows entries, so later
     * checks see loaded data; with rows 0 it confirms an empty list.
     */
    private static ListView list(Activity a, int id, int rows) throws Exception {
        ListView lv = a.findViewById(id);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
        return lv;
    }

    /**
     * Builds a fresh row view with no recycled view and reads the visibility of its iv_point:
     * VISIBLE marks an unread row and GONE a read one, as the assertions below expect.
     */
    private static int dot(ListView lv, int row) {
        return lv.getAdapter().getView(row, null, lv).findViewById(R.id.iv_point).getVisibility();
    }

    @Test
    public void winMessages() throws Exception {
        login(1);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = home.get();
        // The tab shows the newest win; a new win (posted by the detail screen) shows the dots.
        waitUntil(() -> text(a, R.id.tv_msg_win).startsWith("恭喜您成功竞拍到戴森吹风机 HD15"));
        // Posting the event on the default EventBus, as the detail screen does after a win, must
        // turn the home message dot visible.
        EventBus.getDefault().post(new MsgEvent("恭喜您成功竞拍到"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_msg_dot).getVisibility());
        a.findViewById(R.id.rb_msg).performClick();
        a.findViewById(R.id.rl_msg_win).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.iv_msg_red_point2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_msg_dot).getVisibility());
        // Latest first: two read wins, then two unread; an unread one opens and is marked read.
        Activity wins = next(a);
        ListView lv = list(wins, R.id.lv_winner_msg, 4);
        assertEquals(View.GONE, dot(lv, 0));
        assertEquals(View.VISIBLE, dot(lv, 2));
        // Row 2 is the first unread row, so opening it must set a read mark.
        lv.performItemClick(null, 2, 0);
        Activity detail = next(wins);
        assertEquals("　　恭喜您成功竞拍到Apple iPhone 15 128G,请在3天内以成交价格735.1元购买商品。", text(detail, R.id.tv_winner_msg));
        // Index 1 of product 1's history is the period expected to become read; it is polled
        // because the mark lands on the server after the detail screen opens.
        Store.Period won = server.store.product(1).history.get(1);
        waitUntil(() -> won.read);
    }

    @Test
    public void systemMessagesAndTheHomeDot() throws Exception {
        login(1);
        // All read but system message 2.
        for (Store.Period h : server.store.ended()) if (h.leader == 1) h.read = true;
        // read_by holds the uids that have read a message.
        server.store.systemMessages.get(2).read_by.add(1);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = home.get();
        waitUntil(() -> a.findViewById(R.id.iv_msg_red_point).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.iv_msg).performClick();
        Activity msg = next(a);
        msg.findViewById(R.id.rl_msg_system).performClick();
        Activity sys = next(msg);
        ListView lv = list(sys, R.id.lv_system_msg, 3);
        assertEquals(View.GONE, dot(lv, 0));
        assertEquals(View.VISIBLE, dot(lv, 1));
        // Tapping list row 1 must end with uid 1 recorded in read_by of the store's systemMessages
        // entry at index 1.
        lv.performItemClick(null, 1, 0);
        Activity detail = next(sys);
        assertEquals("新手福利已发放", text(detail, R.id.tv_title));
        assertEquals("2024/05/02 09:30:00", text(detail, R.id.tv_time));
        assertEquals("注册即送拍币，快去参与竞拍吧。", text(detail, R.id.tv_content));
        waitUntil(() -> server.store.systemMessages.get(1).read_by.contains(1));
        // Pausing and resuming lets the home recheck its red point, which turns GONE only after
        // that read mark reached the server.
        home.pause().resume();
        waitUntil(() -> a.findViewById(R.id.iv_msg_red_point).getVisibility() == View.GONE);
    }

    /** The home's message screen shows the user's latest win; with none, its placeholder stays. */
    @Test
    public void msgActivityShowsTheLatestWin() throws Exception {
        // Built before any login, so this screen keeps its placeholder; the one built after
        // login(3) shows user 3's latest win.
        Activity none = Robolectric.buildActivity(MsgActivity.class).setup().get();
        login(3);
        Activity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        waitUntil(() -> !text(msg, R.id.tv_msg_win).equals("暂无中拍消息"));
        assertEquals("恭喜您成功竞拍到美的电饭煲 4L,请在3天内以成交价格210.0购买商品。", text(msg, R.id.tv_msg_win));
        assertEquals("暂无中拍消息", text(none, R.id.tv_msg_win));
    }

    @Test
    public void noMessagesShowEmptyLists() throws Exception {
        // Passing 0 as the row count requires both lists to get adapters with no entries.
        list(Robolectric.buildActivity(SystemMsgActivity.class).setup().get(), R.id.lv_system_msg, 0);
        list(Robolectric.buildActivity(WinnerMsgActivity.class).setup().get(), R.id.lv_winner_msg, 0);
    }

    /**
     * Sends uid first, then params taken as name, value pairs, so params must have an even length.
     */
    private static String call(String path, int uid, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("uid", String.valueOf(uid));
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        String jwt;
        synchronized (server.store) {
            jwt = server.store.issueJwt(uid);
        }
        // The jwt goes into the Authorization header as is, with no scheme prefix.
        Request request = new Request.Builder().url(server.url() + "api/SystemInfo/" + path).header("Authorization", jwt).post(form.build()).build();
        // try-with-resources closes the response once its body has been read as a string.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static String counts(int uid) throws Exception {
        // The greedy pattern strips everything up to and including the last "content": key. That
        // leaves the content object plus the envelope's closing brace, hence the double }} in the
        // expected strings.
        return call("GetMessageStatus", uid).replaceAll(".*\"content\":", "");
    }

    /** The unread counts follow each user's own read marks; a user may mark only their own wins. */
    @Test
    public void unreadCounts() throws Exception {
        assertEquals("{\"sysInfo\":2,\"winningInfo\":2}}", counts(1));
        assertEquals("{\"sysInfo\":1,\"winningInfo\":2}}", counts(2));
        call("ReadOneSystemInfo", 1, "pk", "2");
        // User 1 marks system pk 2 and its own win on product 1, period 2, dropping both of its
        // counts by one.
        call("ReadOneWinningInfo", 1, "hit_shelves_pk", "1", "period", "2");
        // User 2 tries to mark a win on product 10, period 1, and its winningInfo stays at 2
        // below.
        call("ReadOneWinningInfo", 2, "hit_shelves_pk", "10", "period", "1");
        assertEquals("{\"sysInfo\":1,\"winningInfo\":1}}", counts(1));
        assertEquals("{\"sysInfo\":1,\"winningInfo\":2}}", counts(2));
        // Uid 0 has no messages counted at all.
        assertEquals("{\"sysInfo\":0,\"winningInfo\":0}}", counts(0));
    }
}
