package com.example.admin.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.admin.auction.ui.activity.Address1Activity;
import com.example.admin.auction.ui.activity.AgreementActivity;
import com.example.admin.auction.ui.activity.CommodityDetial2Activity;
import com.example.admin.auction.ui.activity.LoginActivity;
import com.example.admin.auction.ui.activity.PayActivity;
import com.example.admin.auction.ui.activity.PaySuccessActivity;
import com.example.admin.auction.ui.activity.SureOrderActivity;
import com.example.stubserver.Store.Order;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Buying in shop mode: the order screen (orderType -10), web pay and the order it submits. */
public class BuyTest extends AppTest {

    /** Detail -> order at the price shown -> web pay page -> closed: the stand-in leaves it unpaid. */
    @Test
    public void buyThroughWebPayStaysUnpaid() throws Exception {
        login(1);
        CommodityDetial2Activity detail = Robolectric.buildActivity(CommodityDetial2Activity.class,
                new Intent().putExtra("pk", 299)).setup().get();
        waitUntil(() -> text(detail, R.id.tv_price1).equals("199.0"));
        detail.findViewById(R.id.rl_price3).performClick();
        SureOrderActivity sure = next(detail);
        waitUntil(() -> text(sure, R.id.tv_price).equals("￥199.0") && text(sure, R.id.tv_name).length() > 0);
        assertEquals("王小明", text(sure, R.id.tv_name));
        assertEquals("浙江省 杭州市 西湖区文三路 100 号", text(sure, R.id.tv_address));
        sure.findViewById(R.id.tv_agreement).performClick();
        assertEquals(AgreementActivity.class.getName(), shadowOf(sure).getNextStartedActivity().getComponent().getClassName());
        IntentForResult pay = pay(sure);
        Order order = server.store.orders.get(0);
        assertEquals(199.0, order.to_pay, 0);  // the price shown is the price charged
        PayActivity page = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
        assertEquals(server.url() + "pay/gateway?transid=" + order.transid,
                shadowOf((WebView) page.findViewById(R.id.wv_pay)).getLastLoadedUrl());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
        shadowOf(sure).receiveResult(pay.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        int[] n = {0};
        waitUntil(() -> ++n[0] > 25);  // webpayStatus answers
        assertFalse(sure.isFinishing());
        assertNull(shadowOf(sure).getNextStartedActivity());
        assertEquals(0, order.order_status);
    }

    /**
     * Payments the test made paid, back on the order screen, which asks for the order again on resume,
     * for several items: the paid order is the one submitted,
     * with the phone contact or the address and the note, and the one shown.
     */
    @Test
    public void paidOrderIsSubmittedWithItsContact() throws Exception {
        login(1);
        ActivityController<SureOrderActivity> c = Robolectric.buildActivity(SureOrderActivity.class, buy().putExtra("ship_type", 1)).setup();
        SureOrderActivity sure = c.get();
        waitUntil(() -> text(sure, R.id.tv_price).equals("￥199.0"));
        sure.findViewById(R.id.rl_address).performClick();
        IntentForResult contact = shadowOf(sure).getNextStartedActivityForResult();
        Address1Activity phone = Robolectric.buildActivity(Address1Activity.class, contact.intent).setup().get();
        ((EditText) phone.findViewById(R.id.et_name)).setText("李雷");
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13900000000");
        phone.findViewById(R.id.btn_sure).performClick();
        shadowOf(sure).receiveResult(contact.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("李雷", text(sure, R.id.tv_name));
        assertEquals("13900000000", text(sure, R.id.tv_address));
        Order order = payPaid(c);
        assertEquals(1, order.order_status);
        assertEquals(199.0, order.pay_amount, 0);
        assertEquals("13900000000", order.mobile_number);

        Intent[] items = {wonItem(),
                new Intent().putExtra("hitShelvesPk", 301).putExtra("orderType", -10),
                new Intent().putExtra("hitShelvesPk", 305).putExtra("orderType", -10),
                new Intent().putExtra("hitShelvesPk", 306).putExtra("orderType", -10)};
        for (Intent item : items) {
            c = shown(item);
            ((EditText) c.get().findViewById(R.id.et_leave_a_message)).setText("工作日送货");
            order = payPaid(c);
            assertEquals(1, order.addr_pk);
            assertEquals("工作日送货", order.buyer_leave_msg);
        }
    }

    /**
     * A won item paid: the resume's order request reaches the server after the submit and is answered
     * (-4, no order) before the submit's reply runs; the success screen still shows the paid order.
     */
    @Test
    public void lateOrderReplyAfterTheSubmit() throws Exception {
        login(1);
        ActivityController<SureOrderActivity> c = shown(wonItem());
        SureOrderActivity sure = c.get();
        IntentForResult pay = pay(sure);
        Order order = takePayment();
        c.pause().stop();
        synchronized (server.store) {  // the server answers only after each step here
            shadowOf(sure).receiveResult(pay.intent, 0, null);  // checks the payment
        }
        answered();
        synchronized (server.store) {
            shadowOf(Looper.getMainLooper()).idle();  // the check's reply sends the submit
        }
        answered();
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        head.setAccessible(true);
        Message submitted = (Message) head.get(Looper.getMainLooper().getQueue());
        Handler target = submitted.getTarget();
        Runnable reply = submitted.getCallback();
        target.removeCallbacks(reply);  // the submit's reply, held back
        synchronized (server.store) {
            assertTrue(order.submitted);
        }
        c.restart().start().resume();
        waitForReplies();
        target.post(reply);
        waitUntil(sure::isFinishing);
        PaySuccessActivity done = next(sure);
        assertEquals("订单号：" + order.pk, text(done, R.id.tv_order_pk));
    }

    /**
     * Without network: buy on the detail and pay on the order screen do nothing before their data came;
     * a failed payment check, and a failed submit after a good check, are told.
     */
    @Test
    public void networkFailures() throws Exception {
        login(1);
        offline();
        CommodityDetial2Activity detail = Robolectric.buildActivity(CommodityDetial2Activity.class,
                new Intent().putExtra("pk", 299)).setup().get();
        SureOrderActivity early = Robolectric.buildActivity(SureOrderActivity.class, buy().putExtra("ship_type", 1)).setup().get();
        waitForReplies();
        click(detail.findViewById(R.id.rl_price3));
        assertNull(shadowOf(detail).getNextStartedActivity());
        click(early.findViewById(R.id.rl_address));
        IntentForResult contact = shadowOf(early).getNextStartedActivityForResult();
        shadowOf(early).receiveResult(contact.intent, 1, new Intent().putExtra("name", "李雷").putExtra("phone", "13900000000"));
        click(early.findViewById(R.id.tv_pay));
        assertNull(shadowOf(early).getNextStartedActivityForResult());

        online();
        ActivityController<SureOrderActivity> c = shown(buy());
        SureOrderActivity sure = c.get();
        IntentForResult pay = pay(sure);
        Order order = takePayment();
        c.pause().stop();
        offline();
        shadowOf(sure).receiveResult(pay.intent, 0, null);  // the payment check fails
        waitForReplies();
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        online();
        shadowOf(sure).receiveResult(pay.intent, 0, null);
        answered();
        offline();
        waitForReplies();  // the check's good reply sends the submit, which fails
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        assertFalse(sure.isFinishing());
        synchronized (server.store) {
            assertFalse(order.submitted);
        }
    }

    /** The pay request renews a stale jwt; the payment check and the submit after web pay send the new one. */
    @Test
    public void payRenewsAStaleJwt() throws Exception {
        login(1);
        ActivityController<SureOrderActivity> c = shown(buy());
        SureOrderActivity sure = c.get();
        server.store.advance((server.store.settings.jwt_minutes + 1) * 60000L);
        IntentForResult pay = pay(sure);
        Order order = takePayment();
        c.pause().stop();
        shadowOf(sure).receiveResult(pay.intent, 0, null);  // before the resume, as on a device
        waitUntil(sure::isFinishing);
        synchronized (server.store) {
            assertTrue(order.submitted);
        }
    }

    /** Pay checks the name and address first, then the agreement box, then the login. */
    @Test
    public void payChecksInOrder() throws Exception {
        login(2);  // no address
        SureOrderActivity noAddress = Robolectric.buildActivity(SureOrderActivity.class, buy()).setup().get();
        waitUntil(() -> text(noAddress, R.id.tv_price).equals("￥199.0"));
        ((CheckBox) noAddress.findViewById(R.id.cb_agreement)).setChecked(false);
        noAddress.findViewById(R.id.tv_pay).performClick();
        assertEquals("请完善用户信息", ShadowToast.getTextOfLatestToast());

        login(1);
        ActivityController<SureOrderActivity> c = Robolectric.buildActivity(SureOrderActivity.class, buy()).setup();
        SureOrderActivity sure = c.get();
        waitUntil(() -> text(sure, R.id.tv_name).length() > 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().clear().commit();
        c.pause().resume();  // logged out meanwhile
        ((CheckBox) sure.findViewById(R.id.cb_agreement)).setChecked(false);
        sure.findViewById(R.id.tv_pay).performClick();
        assertEquals("请勾选用户协议！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) sure.findViewById(R.id.cb_agreement)).setChecked(true);
        sure.findViewById(R.id.tv_pay).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(sure).getNextStartedActivity().getComponent().getClassName());
    }

    /** What the detail's buy button sends. */
    private static Intent buy() {
        return new Intent().putExtra("hitShelvesPk", 299).putExtra("orderType", -10).putExtra("discountPrice", 199.0);
    }

    /** What the order screen gets for product 5, which user 1 bids on and so wins (a won auction item, orderType 0). */
    private static Intent wonItem() {
        assertNull(server.store.bid(1, 5));
        server.store.advance(11000);
        int period = server.store.product(5).history.get(0).period;
        return new Intent().putExtra("hitShelvesPk", 5).putExtra("period", period).putExtra("orderType", 0);
    }

    /** The order screen for the item, once it shows the price and the name. */
    private static ActivityController<SureOrderActivity> shown(Intent item) throws Exception {
        ActivityController<SureOrderActivity> c = Robolectric.buildActivity(SureOrderActivity.class, item).setup();
        SureOrderActivity sure = c.get();
        waitUntil(() -> !text(sure, R.id.tv_price).equals("￥0.0") && text(sure, R.id.tv_name).length() > 0);
        return c;
    }

    /**
     * Pays the order (made paid here and taken by the server), returns to the screen, whose resume asks for
     * the order before the payment check comes back; the success screen shows the paid order.
     */
    private static Order payPaid(ActivityController<SureOrderActivity> c) throws Exception {
        SureOrderActivity sure = c.get();
        IntentForResult pay = pay(sure);
        Order order = takePayment();
        c.pause().stop();
        ((TextView) sure.findViewById(R.id.tv_price_sell)).setText("");
        c.restart().start().resume();  // asks for the order again; its reply comes before the payment check's
        waitUntil(() -> text(sure, R.id.tv_price_sell).length() > 0);
        shadowOf(sure).receiveResult(pay.intent, 0, null);
        waitUntil(sure::isFinishing);
        PaySuccessActivity done = next(sure);
        assertEquals("订单号：" + order.pk, text(done, R.id.tv_order_pk));
        return order;
    }

    /** Makes the order that web pay was asked for paid, and has the server take the payment. */
    private static Order takePayment() throws Exception {
        Order order;
        synchronized (server.store) {
            order = server.store.orders.stream().filter(o -> o.transid != null && o.order_status == 0).findFirst().get();
            server.store.paidTransids.add(order.transid);
        }
        Request check = new Request.Builder().url(server.url() + "api/OrderPay/WebPayStatusCallback?transid=" + order.transid)
                .header("Authorization", prefs("login").getString("jwt", "")).build();
        try (Response response = new OkHttpClient().newCall(check).execute()) {
            assertTrue(response.body().string().contains("支付成功"));
        }
        return order;
    }

    /** Waits, without running the main looper, until the app's requests are answered: their replies wait there. */
    private static void answered() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; requestsPending(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests not answered in time");
            }
        }
    }

    private static IntentForResult pay(SureOrderActivity sure) throws Exception {
        sure.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> shadowOf(sure).peekNextStartedActivityForResult() != null
                && shadowOf(sure).peekNextStartedActivityForResult().requestCode == 0);
        shadowOf(sure).getNextStartedActivity();  // the same start
        IntentForResult pay = shadowOf(sure).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        return pay;
    }
}
