/*
 * Drives the address screens under Robolectric and checks both the views and the stub server's
 * stored addresses. The tests cover adding and editing through the province, city and county
 * picks, setting a default, deleting, the save form's checks in order, and jwt renewal. Helpers
 * find a list and wait for its rows, walk the three area lists, and look up a stored address by
 * pk.
 */
package com.example.admin.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.auction.ui.activity.AddAddressActivity;
import com.example.admin.auction.ui.activity.AddressActivity;
import com.example.admin.auction.ui.activity.LoginActivity;
import com.example.stubserver.Store;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The address list: add, edit, set default, delete, and the province -> city -> county pick. */
public class AddressTest extends AppTest {

    /**
     * Waits until the adapter holds rows items and min(rows, 5) of them are laid out as children:
     * 2 rows give 2 children, 8 give 5.
     */
    private static ListView list(Activity a, int rows) throws Exception {
        ListView lv = a.findViewById(R.id.lv_address) != null ? a.findViewById(R.id.lv_address) : a.findViewById(R.id.lv);
        waitUntil(() -> lv.getCount() == rows && lv.getChildCount() == Math.min(rows, 5));
        return lv;
    }

    /** From the address form, picks the given rows of the province, city and county lists. */
    private static AddAddressActivity pickArea(AddAddressActivity form, int province, int city, int county) throws Exception {
        // Tapping the area field finishes the form, so pickArea returns the new form started at
        // the end of the picks.
        click(form.findViewById(R.id.tv_area));
        assertTrue(form.isFinishing());
        // Pausing by hand lets the form run its pause step before the area screen takes over.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(form);  // as the system does on finish
        Activity area = next(form);
        // Each list's tap starts the next screen, ending with a new address form.
        click(list(area, 4).getChildAt(province));
        Activity cities = next(area);
        click(((ListView) cities.findViewById(R.id.lv)).getChildAt(city));
        Activity counties = next(cities);
        click(((ListView) counties.findViewById(R.id.lv)).getChildAt(county));
        return next(counties);
    }

    private static Store.Address address(int pk) {
        // Linear search; null means no stored address has that pk, as after a delete.
        for (Store.Address a : server.store.addresses) if (a.pk == pk) return a;
        return null;
    }

    @Test
    public void addWithAreaPick() throws Exception {
        login(1);
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class).setup().get();
        list(addresses, 2);
        click(addresses.findViewById(R.id.iv_address_add));
        AddAddressActivity form = next(addresses);
        ((EditText) form.findViewById(R.id.et_name)).setText("李雷");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) form.findViewById(R.id.et_detial_address)).setText("天府大道 1 号");
        form = pickArea(form, 3, 0, 2);  // 四川省 成都市 武侯区
        assertEquals("四川省 成都市 武侯区", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("李雷", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        click(form.findViewById(R.id.btn_save));
        waitUntil(form::isFinishing);
        // The new address is expected under pk 3, after the user's two existing ones, pk 1 and 2.
        Store.Address added = address(3);
        assertEquals("四川省 成都市 武侯区", added.addr_region);
        assertEquals("天府大道 1 号", added.addr_detail);
        // The added address becomes the default, and pk 1 loses that flag.
        assertEquals(1, added.is_default);
        assertEquals(0, address(1).is_default);
    }

    /** The edited address is saved in place, also after the area pick restarted the form. */
    @Test
    public void editKeepsTheAddress() throws Exception {
        login(1);
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // Opens the second row's edit link, so the form must save over pk 2.
        click(list(addresses, 2).getChildAt(1).findViewById(R.id.ll_edit));
        AddAddressActivity form = next(addresses);
        assertEquals("修改收货地址", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        form = pickArea(form, 1, 1, 0);  // 浙江省 宁波市 海曙区
        // The title must survive the area pick, which replaced the form with a new activity.
        assertEquals("修改收货地址", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        click(form.findViewById(R.id.btn_save));
        waitUntil(form::isFinishing);
        assertEquals(2, server.store.addresses.size());
        assertEquals("浙江省 宁波市 海曙区", address(2).addr_region);
        // Only the region changes; the detail text is kept as stored.
        assertEquals("江南大道 8 号", address(2).addr_detail);
    }

    @Test
    public void setDefaultAndDelete() throws Exception {
        login(1);
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class).setup().get();
        click(list(addresses, 2).getChildAt(1).findViewById(R.id.ll_default));
        // Waits for the server before checking that the old default was cleared.
        waitUntil(() -> address(2).is_default == 1);
        assertEquals(0, address(1).is_default);
        click(list(addresses, 2).getChildAt(0).findViewById(R.id.ll_delete));
        // Waits until the list shows one row, then checks that pk 1 is gone from the store.
        list(addresses, 1);
        assertEquals(null, address(1));
    }

    /** Save checks, in order: login, name, phone, area, detail. */
    @Test
    public void addressChecks() throws Exception {
        // Before login, saving shows a toast and starts LoginActivity instead of checking fields.
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        click(form.findViewById(R.id.btn_save));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        login(1);
        String[] refusals = {"请输入姓名", "请输入电话号码", "请选择地址"};
        int[] fields = {R.id.et_name, R.id.et_phone};
        // Each save fails with the next message; after each failure the field it names is filled
        // with "x". The third, area, has no field here and is picked below.
        for (int i = 0; i < refusals.length; i++) {
            click(form.findViewById(R.id.btn_save));
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) ((EditText) form.findViewById(fields[i])).setText("x");
        }
        form = pickArea(form, 0, 0, 0);
        click(form.findViewById(R.id.btn_save));
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // No save went through, so the store still holds its two addresses.
        assertEquals(2, server.store.addresses.size());
    }

    /** A stale jwt is answered with status 12 and a new jwt: the list retries with it and stores it. */
    @Test
    public void staleJwtIsRenewed() throws Exception {
        login(1);
        String stale = prefs("login").getString("jwt", null);
        // Moves the store's clock one minute past the jwt lifetime, so the stored jwt is stale.
        server.store.advance((server.store.settings.jwt_minutes + 1) * 60000L);
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // The list shows its rows only after the retry with the renewed jwt succeeded.
        list(addresses, 2);
        String renewed = prefs("login").getString("jwt", null);
        assertNotEquals(stale, renewed);
        // The new jwt is both stored in preferences and known to the server.
        assertTrue(server.store.jwts.containsKey(renewed));
    }
}
