// Part of the stub backend that stands in for the auction server.
// Orders and payment: createOrder (orderType 0 and -3 in MyAuctionRoutes), pay (the web pay
// stand-in: its gateway page charges nothing), webpayStatus (unpaid unless a test put the
// transaction in Store.paidTransids), order (submit).
package com.example.stubserver;

import com.example.stubserver.Store.Order;
import com.example.stubserver.Store.ShopItem;
import com.example.stubserver.Store.User;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static com.example.stubserver.StubServer.ok;
import static com.example.stubserver.StubServer.reply;

public class OrderRoutes {
    public static void register(StubServer s) {
        Store st = s.store;
        // Status 3: the user's order for this product and period is not submitted yet, paid or not:
        // the same checkout, so it is reused.
        s.route("api/OrderConfirm/CreateOrder", r -> {
            User u = st.auth(r);
            int pk = r.intParam("hitShelvesPk", 0), period = r.intParam("period", 0), type = r.intParam("orderType", 0);
            Order o = null;
            for (Order x : st.orders) if (x.uid == u.uid && x.hit_shelves_pk == pk && x.period == period && !x.submitted) o = x;
            if (o != null) return reply(3, type == -3 ? MyAuctionRoutes.coins(st, u.uid, pk) : "", o);
            if (type == 0 || type == -3) return MyAuctionRoutes.createOrder(st, u, pk, period, type);
            ShopItem it = ShopRoutes.shopItem(st, pk);
            if (type != -10 || it == null) return reply(-4, "商品不存在", null);
            o = new Order();
            o.pk = st.orders.stream().mapToInt(x -> x.pk).max().orElse(0) + 1;
            o.uid = u.uid;
            o.hit_shelves_pk = pk;
            o.period = period;
            o.order_type = type;
            o.hit_shelves_name = it.hit_shelves_name;
            o.thumbnail = it.thumbnail;
            o.market_price = it.market_price;
            o.cur_price = it.ios_discount_price;
            st.orders.add(o);
            return ok(o);
        });
        // A web payment of the user's unpaid order: payParams "transid=...&appid=...", gatewayUrl its page.
        s.route("api/OrderPay/ToIapPay", r -> {
            User u = st.auth(r);
            // A recharge of bid coins (chargeType 0 or more, no product) is paid through IAppPay, which answers unpaid.
            if (r.intParam("chargeType", -1) >= 0) {
                return ok(StubServer.obj("payParams", "transid=" + UUID.randomUUID() + "&appid=stub"));
            }
            Order o = unpaid(st, u.uid, r.intParam("hitShelvesPk", 0), r.intParam("period", 0));
            if (o == null) return reply(-4, "没有待支付的订单", null);
            o.transid = UUID.randomUUID().toString().replace("-", "");
            o.to_pay = Double.parseDouble(r.param("totalAmountToPay", "0"));
            JsonObject c = StubServer.GSON.toJsonTree(o).getAsJsonObject();
            c.addProperty("gatewayUrl", s.url() + "pay/gateway?transid=" + o.transid);
            c.addProperty("payParams", "transid=" + o.transid + "&appid=stub");
            return ok(c);
        });
        s.route("pay/gateway", r -> new StubServer.Raw("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + "<h3>网页支付</h3><p>这里的支付服务只是替身：不会扣款，订单仍为未支付。</p>"
                + "<p>The payment service here is a stand-in: nothing is charged and the order stays unpaid.</p>"
                + "</body></html>").getBytes(StandardCharsets.UTF_8)));
        s.route("api/OrderPay/WebPayStatusCallback", r -> {
            User u = st.auth(r);
            Order o = null;
            for (Order x : st.orders) if (x.uid == u.uid && x.transid != null && x.transid.equals(r.param("transid"))) o = x;
            if (o == null || !st.paidTransids.contains(o.transid)) return reply(3, "未支付", null);
            if (o.order_status == 0) {
                o.order_status = 1;
                o.pay_amount = o.to_pay;
                o.time_pay = Store.time(st.now());
                if (o.order_type == -3) MyAuctionRoutes.spend(st, o);
            }
            return reply(0, "支付成功", null);
        });
        // Submits a paid order with its address (addr_pk) or phone/QQ contact and the buyer's note.
        s.route("api/OrderConfirm/SubmitOrder", r -> {
            User u = st.auth(r);
            Order o = null;
            for (Order x : st.orders) if (x.pk == r.intParam("pk", 0) && x.uid == u.uid) o = x;
            if (o == null || o.order_status == 0) return reply(-4, "订单未支付", null);
            o.addr_pk = r.intParam("addr_pk", 0);
            o.pay_type = r.intParam("pay_type", 0);
            o.buyer_leave_msg = r.param("buyer_leave_msg", "");
            o.mobile_number = r.param("mobile_number", "");
            o.mobile_name = r.param("mobile_name", "");
            o.qq_number = r.param("qq_number", "");
            o.qq_name = r.param("qq_name", "");
            o.submitted = true;
            return reply(0, "", null);
        });
    }

    /** The user's order for the product and period that is not paid yet, or null. */
    public static Order unpaid(Store st, int uid, int pk, int period) {
        for (Order o : st.orders) {
            if (o.uid == uid && o.hit_shelves_pk == pk && o.period == period && o.order_status == 0) return o;
        }
        return null;
    }
}
