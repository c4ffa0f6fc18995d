package com.example.admin.auction;

import static com.example.admin.auction.HomeTest.cells;
import static com.example.admin.auction.HomeTest.spinning;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.auction.bean.ProductList;
import com.example.admin.auction.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void categoriesWithLivePrices() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = home.get();
        a.findViewById(R.id.rb_kind).performClick();
        // The tabs take the server's category names; the first one lists all products.
        waitUntil(() -> a.findViewById(R.id.lv1) != null);
        ListView list = a.findViewById(R.id.lv1);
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

    static List<Integer> items(ListView list) {
        List<Integer> pks = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            pks.add(((ProductList.ContentBean) list.getAdapter().getItem(i)).getPk());
        }
        return pks;
    }
}
