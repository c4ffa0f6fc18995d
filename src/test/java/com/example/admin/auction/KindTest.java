package com.example.admin.auction;

import static com.example.admin.auction.HomeTest.cells;
import static com.example.admin.auction.HomeTest.spinning;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.admin.auction.bean.ProductList;
import com.example.admin.auction.net.NetworkConfig;
import com.example.admin.auction.ui.activity.MainActivity;
import com.example.admin.auction.ui.fragment.KindFragment;
import com.example.stubserver.HomeRoutes;
import com.example.stubserver.StubServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The categories tab (KindFragment): server category names, a list per tab with live prices. The
 * screen shows two rows: the polls index the list by the shown rows, so each tab's list here has
 * at least two items (a list that shrinks under the shown rows may be polled before the next layout).
 */
@Config(qualifiers = "w360dp-h400dp")
public class KindTest extends AppTest {
    private ActivityController<MainActivity> home;

    @After
    public void closeHome() throws Exception {
        home.pause().stop().destroy();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Opens the categories tab of a new auction home; its list. */
    private ListView openKind() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.rb_kind).performClick();
        waitUntil(() -> home.get().findViewById(R.id.lv1) != null);
        return home.get().findViewById(R.id.lv1);
    }

    /**
     * Sends, by send, a list request that a socket of this machine holds (its other requests go on to
     * the stub server); once meanwhile has run, the request is answered with product pk as the list
     * and the app's replies are waited for.
     */
    static void answerLate(Runnable send, Callable<?> meanwhile, int pk) throws Exception {
        answerLate(send, meanwhile, NetworkConfig.PRODUCT_LIST, List.of(HomeRoutes.item(server.store, server.store.product(pk), 0)));
    }

    /** As above, for a request to path, answered with content. */
    static void answerLate(Runnable send, Callable<?> meanwhile, String path, Object content) throws Exception {
        String body = StubServer.GSON.toJson(StubServer.ok(content));
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            held.setSoTimeout(10000);
            NetworkConfig.ROOT_URL = "http://127.0.0.1:" + held.getLocalPort() + "/";
            send.run();
            online();
            Socket request = held.accept();
            BufferedReader in = new BufferedReader(new InputStreamReader(request.getInputStream()));
            // Another request that send makes (the home's banner, say) is sent on to the stub server.
            for (String line; !(line = in.readLine()).contains(path); ) {
                request.getOutputStream().write(("HTTP/1.1 307 Temporary Redirect\r\nLocation: " + server.url()
                        + line.split(" ")[1].substring(1) + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes());
                request.close();
                request = held.accept();
                in = new BufferedReader(new InputStreamReader(request.getInputStream()));
            }
            try (Socket list = request) {
                meanwhile.call();
                while (!in.readLine().isEmpty()) ;
                list.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.getBytes().length
                        + "\r\nConnection: close\r\n\r\n" + body).getBytes());
            }
        }
        waitForReplies();
    }

    @Test
    public void categoriesWithLivePrices() throws Exception {
        // The tabs take the server's category names; the first one lists all products.
        ListView list = openKind();
        MainActivity a = home.get();
        View ptrl = (View) list.getParent();
        View tabs = a.findViewById(R.id.rg_kind);
        waitUntil(() -> items(list).size() == 10 && list.getChildCount() > 0);
        assertEquals("手机数码", ((TextView) tabs.findViewById(R.id.rb_2)).getText().toString());
        assertEquals("虚拟卡券", ((TextView) tabs.findViewById(R.id.rb_10)).getText().toString());
        // A bid by anyone shows on the next poll.
        assertEquals(null, server.store.bid(2, 1));
        waitUntil(() -> cells(list).startsWith("[￥0.1 Apple iPhone 15 128G 参与竞拍]"));

        // 精品 lists the ten-yuan products, the category tabs their category's products.
        tabs.findViewById(R.id.rb_1).performClick();
        waitUntil(() -> items(list).equals(List.of(3, 6, 8, 12)));
        tabs.findViewById(R.id.rb_4).performClick();
        waitUntil(() -> items(list).equals(List.of(6, 7)));
        assertEquals(null, server.store.bid(3, 6));
        waitUntil(() -> cells(list).startsWith("[￥10.0 美的电饭煲 4L 参与竞拍]"));
        pull(ptrl, 100);
        assertTrue(spinning(ptrl));
        waitUntil(() -> !spinning(ptrl));
        assertEquals(List.of(6, 7), items(list));

        tabs.findViewById(R.id.rb_0).performClick();
        waitUntil(() -> items(list).size() == 10);
        // Load-more at the bottom of the list adds the next page.
        list.setSelection(9);
        pass(100);
        pull(ptrl, -100);
        assertTrue(spinning(ptrl));
        waitUntil(() -> !spinning(ptrl));
        assertEquals(12, items(list).size());
    }

    /** No categories yet: their tabs can't be picked, a refresh loads the list; failed pulls close and are asked again. */
    @Test
    public void beforeCategoriesAndAfterFailures() throws Exception {
        offline();
        ListView list = openKind();
        View ptrl = (View) list.getParent();
        waitForReplies();
        RadioButton rb2 = home.get().findViewById(R.id.rb_2);
        tap(rb2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rb2.isChecked());
        online();
        pull(ptrl, 100);
        waitUntil(() -> items(list).size() == 10 && !spinning(ptrl));
        offline();
        pull(ptrl, 100);
        waitUntil(() -> !spinning(ptrl));
        list.setSelection(9);
        pass(100);
        pull(ptrl, -100);
        waitUntil(() -> !spinning(ptrl));
        online();
        pull(ptrl, -100);
        waitUntil(() -> items(list).size() == 12);
    }

    /**
     * Five categories: tabs past them can't be picked. A tab shows again the pages loaded on it,
     * and a page that answers after another tab was picked is not added to that tab's list.
     */
    @Test
    public void tabsKeepTheirOwnPages() throws Exception {
        server.store.categories.subList(5, server.store.categories.size()).clear();
        ListView list = openKind();
        MainActivity a = home.get();
        View ptrl = (View) list.getParent();
        waitUntil(() -> items(list).size() == 10 && list.getChildCount() > 0);
        RadioButton rb5 = a.findViewById(R.id.rb_5);
        tap(rb5);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rb5.isChecked());
        list.setSelection(9);
        pass(100);
        pull(ptrl, -100);
        waitUntil(() -> items(list).size() == 12 && !spinning(ptrl));
        // A poll that runs before the shorter list is laid out reads the rows shown before.
        a.findViewById(R.id.rb_4).performClick();
        Thread.sleep(1600);
        waitUntil(() -> items(list).equals(List.of(6, 7)));
        a.findViewById(R.id.rb_0).performClick();
        waitUntil(() -> items(list).size() == 12);
        waitForReplies();
        assertEquals(12, items(list).size());

        // The next page of tab 0 answers once tab 4 shows.
        list.setSelection(11);
        pass(100);
        answerLate(() -> pull(ptrl, -100), () -> {
            a.findViewById(R.id.rb_4).performClick();
            waitUntil(() -> items(list).equals(List.of(6, 7)));
            return null;
        }, 1);
        assertEquals(List.of(6, 7), items(list));
    }

    /** A view made again keeps the list's adapter, and with it one polling chain. */
    @Test
    public void viewMadeAgain() throws Exception {
        ListView list = openKind();
        MainActivity a = home.get();
        waitUntil(() -> items(list).size() == 10);
        waitForReplies();
        Fragment kind = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof KindFragment).findFirst().get();
        a.getSupportFragmentManager().beginTransaction().detach(kind).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(kind).commitNow();
        ListView again = a.findViewById(R.id.lv1);
        waitUntil(() -> items(again).size() == 10 && again.getChildCount() > 0);
        waitForReplies();
        assertSame(list.getAdapter(), again.getAdapter());
    }

    static List<Integer> items(ListView list) {
        List<Integer> pks = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            pks.add(((ProductList.ContentBean) list.getAdapter().getItem(i)).getPk());
        }
        return pks;
    }
}
