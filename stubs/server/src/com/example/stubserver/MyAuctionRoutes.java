// Part of the stub backend that stands in for the auction server.
// My auctions: the user's records of ended and running periods, the orders of won items (order
// info, receipt, time line, the show posted for one) and shopping coins (given back to the losers
// of a period, listed per product and per period, spent on a buy with orderType -3).
package com.example.stubserver;

import com.example.stubserver.Store.Address;
import com.example.stubserver.Store.Bid;
import com.example.stubserver.Store.Coin;
import com.example.stubserver.Store.Order;
import com.example.stubserver.Store.Period;
import com.example.stubserver.Store.Product;
import com.example.stubserver.Store.Show;
import com.example.stubserver.Store.User;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.example.stubserver.StubServer.obj;
import static com.example.stubserver.StubServer.ok;
import static com.example.stubserver.StubServer.page;
import static com.example.stubserver.StubServer.reply;

public class MyAuctionRoutes {
    static final long HOUR = 3600000L;
    static final long PAY_TIME = 24 * HOUR;        // a won item can be paid for this long after its period ended
    static final long COIN_TIME = 30 * 24 * HOUR;  // shopping coins last 30 days, as the app shows

    public static void register(StubServer s) {
        Store st = s.store;
        // Every loser of the period gets refund_rate of what the bids cost back as shopping coins.
        st.onPeriodEnd.add((p, h) -> {
            for (User u : st.users) {
                int n = h.count(u.uid);
                if (n == 0 || u.uid == h.leader) continue;
                Coin c = new Coin();
                c.uid = u.uid;
                c.hit_shelves_pk = p.pk;
                c.period = h.period;
                c.refund_amount = Store.round(p.refund_rate * n * p.fee);
                c.create_time = h.end_time;
                st.coins.add(c);
                u.account_buy_balance = Store.round(u.account_buy_balance + c.refund_amount);
            }
        });
        // The periods the user bid in, latest first; status 0 all, 1 won, 2 not won, 3 running.
        s.route("api/BiddingManagement/QueryInvolvedRecord", r -> {
            User u = st.auth(r);
            int status = r.intParam("status", 0);
            List<Period> mine = new ArrayList<>();
            for (Product p : st.products()) {
                for (Period h : p.history) if (h.count(u.uid) > 0) mine.add(h);
                if (p.cur.end_time == 0 && p.cur.count(u.uid) > 0) mine.add(p.cur);
            }
            mine.sort(Comparator.comparingLong((Period h) -> h.end_time == 0 ? Long.MAX_VALUE : h.end_time).reversed());
            List<Object> items = new ArrayList<>();
            for (Period h : mine) {
                int state = h.end_time == 0 ? 3 : h.leader == u.uid ? 1 : 2;
                if (status == 0 || status == state) items.add(record(st, st.product(h.pk), h, u.uid));
            }
            return ok(page(items, r));
        });
        s.route("api/BiddingManagement/GetOrderInfo", r -> {
            Order o = paid(st, st.auth(r).uid, r.intParam("hitShelvesPk", 0), r.intParam("period", 0));
            return o == null ? reply(-4, "订单不存在", null) : ok(progress(o, st.now()));
        });
        s.route("api/OrderConfirm/WinningOrderReceiveConfirm", r -> {
            Order o = order(st, st.auth(r).uid, r.intParam("orderPk", 0));
            if (o == null || progress(o, st.now()).order_status < 1 || o.order_status > 3) return reply(-4, "订单不能确认收货", null);
            o.order_status = 4;
            o.time_sign = Store.time(st.now());
            return reply(0, "已确认收货", null);
        });
        // The order with the buyer's nickname, the saving and the address it goes to.
        s.route("api/OrderConfirm/GetWinningOrderTimeLine", r -> {
            User u = st.auth(r);
            Order o = order(st, u.uid, r.intParam("orderPk", 0));
            if (o == null) return reply(-4, "订单不存在", null);
            JsonObject c = StubServer.GSON.toJsonTree(progress(o, st.now())).getAsJsonObject();
            c.addProperty("nickname", u.nickname);
            c.addProperty("savePercentage", (o.market_price - o.cur_price) / o.market_price);
            for (Address a : st.addresses) {
                if (a.pk == o.addr_pk && a.uid == u.uid) {
                    c.addProperty("addressee", a.addressee);
                    c.addProperty("tel", a.tel);
                    c.addProperty("addr_region", a.addr_region);
                    c.addProperty("addr_detail", a.addr_detail);
                }
            }
            return ok(c);
        });
        // Posts the show of a received won item: its text, the item's picture; the order is done (5).
        s.route("api/OrderConfirm/WinningOrderPostSuccess", r -> {
            User u = st.auth(r);
            Order o = order(st, u.uid, r.intParam("orderPk", 0));
            if (o == null || o.order_type != 0 || o.order_status != 4) return reply(-4, "收货后才能晒单", null);
            if (r.param("content", "").trim().isEmpty()) return reply(-1, "请填写晒单内容", null);
            Show w = new Show();
            w.uid = u.uid;
            w.hit_shelves_pk = o.hit_shelves_pk;
            w.period = o.period;
            w.content = r.param("content").trim();
            w.images = o.thumbnail;
            w.pub_time = o.time_post = Store.time(st.now());
            st.shows.add(w);
            o.order_status = 5;
            return reply(0, "晒单成功", null);
        });
        // The items bought with shopping coins, latest first.
        s.route("api/BuyBalance/GetBuyBalanceBuyingRecord", r -> {
            User u = st.auth(r);
            List<Order> bought = new ArrayList<>();
            for (Order o : st.orders) if (o.uid == u.uid && o.order_type == -3 && o.order_status >= 1) bought.add(0, o);
            return ok(page(bought, r));
        });
        // Shopping coins per product, latest first: status 0 those left to use, 1 those used.
        s.route("api/BuyBalance/GetBuyBalanceByUid", r -> {
            User u = st.auth(r);
            boolean used = r.intParam("status", 0) == 1;
            Map<Integer, Map<String, Object>> byProduct = new LinkedHashMap<>();
            for (int i = st.coins.size() - 1; i >= 0; i--) {
                Coin c = st.coins.get(i);
                double v = used ? c.used : left(st, c);
                if (c.uid != u.uid || v <= 0) continue;
                Product p = st.product(c.hit_shelves_pk);
                Map<String, Object> e = byProduct.computeIfAbsent(p.pk, k -> obj("hit_shelves_pk", p.pk, "uid", u.uid,
                        "hit_shelves_name", p.hit_shelves_name, "thumbnail", p.thumbnail, "market_price", p.market_price,
                        "ship_type", p.ship_type, "totalRefund", 0.0, "totalCount", 0));
                e.put("totalRefund", Store.round((double) e.get("totalRefund") + v));
                e.put("totalCount", (int) e.get("totalCount") + 1);
                e.put("firstBidTime", Store.time(c.create_time));
            }
            return ok(page(new ArrayList<>(byProduct.values()), r));
        });
        // What the user's shopping coins of one product came from: one entry per lost period, latest first.
        s.route("api/BuyBalance/GetBuyBalanceDetail", r -> {
            User u = st.auth(r);
            List<Object> items = new ArrayList<>();
            for (Coin c : st.coins) {
                if (c.uid != u.uid || c.hit_shelves_pk != r.intParam("hitShelvesPk", 0)) continue;
                items.add(0, obj("refund_amount", c.refund_amount, "hit_shelves_name", st.product(c.hit_shelves_pk).hit_shelves_name,
                        "create_time", Store.time(c.create_time)));
            }
            return ok(items);
        });
    }

    /**
     * The user's won items for ShowActivity: received ones not shown yet (status 1, pk = the order)
     * first, then the shows posted (status 2), latest first.
     */
    static Object myShows(Store st, int uid) {
        List<Object> rows = new ArrayList<>();
        for (Show w : st.shows) if (w.uid == uid) rows.add(0, show(st, w.hit_shelves_pk, w.period, 0, 2));
        for (Order o : st.orders) {
            if (o.uid == uid && o.order_type == 0 && o.order_status == 4) rows.add(0, show(st, o.hit_shelves_pk, o.period, o.pk, 1));
        }
        return ok(rows);
    }

    static Map<String, Object> show(Store st, int pk, int period, int orderPk, int status) {
        Product p = st.product(pk);
        Period h = LiveRoutes.period(p, period);
        return obj("pk", orderPk, "hit_shelves_name", p.hit_shelves_name, "thumbnail", p.thumbnail,
                "bid_time", Store.time(h.end_time), "cur_price", h.price, "market_price", p.market_price, "status", status);
    }

    /** One period as a MyAuction entry for the user who bid in it. */
    static Map<String, Object> record(Store st, Product p, Period h, int uid) {
        int times = h.count(uid);
        boolean won = h.end_time > 0 && h.leader == uid;
        Coin coin = null;
        for (Coin c : st.coins) if (c.uid == uid && c.hit_shelves_pk == p.pk && c.period == h.period) coin = c;
        long last = 0;
        for (Bid b : h.bids) if (b.uid == uid) last = b.time;
        return obj("hit_shelves_pk", p.pk, "period", h.period, "times", times, "hit_shelves_name", p.hit_shelves_name,
                "thumbnail", p.thumbnail, "market_price", p.market_price, "refund_rate", p.refund_rate, "fee", p.fee,
                "hammerPrice", h.price, "cur_price", h.price, "winnerUserId", h.end_time > 0 ? h.leader : 0,
                "involvedUserId", uid, "savePercentage", (p.market_price - h.price) / p.market_price,
                "bid_amount", (int) (times * p.fee), "ship_type", p.ship_type, "bid_time", Store.time(last),
                "refund", coin == null ? 0 : coin.refund_amount,
                "leftMillisecond", won ? h.end_time + PAY_TIME - st.now() : 0,
                "isPaid", won ? paid(st, uid, p.pk, h.period) != null : coin != null && coin.used > 0);
    }

    /**
     * createOrder for a won item (orderType 0: the period the user won, at its final price, while it
     * can still be paid) or a buy with shopping coins (-3: at the market price; str = the whole coins
     * of that product the price split can take).
     */
    public static Object createOrder(Store st, User u, int pk, int period, int type) {
        Product p = st.product(pk);
        Period h = null;
        if (p != null) for (Period x : p.history) if (x.period == period) h = x;
        if (type == 0 && (h == null || h.leader != u.uid)) return reply(-4, "没有拍中该商品", null);
        if (type == 0 && (paid(st, u.uid, pk, period) != null || st.now() > h.end_time + PAY_TIME)) return reply(-4, "已支付或已过支付时间", null);
        if (p == null) return reply(-4, "商品不存在", null);
        Order o = new Order();
        o.pk = st.orders.stream().mapToInt(x -> x.pk).max().orElse(0) + 1;
        o.uid = u.uid;
        o.hit_shelves_pk = pk;
        o.period = period;
        o.order_type = type;
        o.hit_shelves_name = p.hit_shelves_name;
        o.thumbnail = p.thumbnail;
        o.market_price = p.market_price;
        o.cur_price = type == 0 ? h.price : p.market_price;
        if (type == 0) {
            o.times = h.count(u.uid);
            o.time_winning = Store.time(h.end_time);
        }
        st.orders.add(o);
        return reply(0, type == -3 ? coins(st, u.uid, pk) : "", o);
    }

    /** The whole shopping coins the user has left for the product, as createOrder's str. */
    public static String coins(Store st, int uid, int pk) {
        double sum = 0;
        for (Coin c : st.coins) if (c.uid == uid && c.hit_shelves_pk == pk) sum += left(st, c);
        return String.valueOf((int) Store.round(sum));
    }

    /**
     * A paid buy with shopping coins takes what the app's price split took from the product's
     * coins, min(coins, market price - 2), oldest first.
     */
    public static void spend(Store st, Order o) {
        double take = Math.min(Integer.parseInt(coins(st, o.uid, o.hit_shelves_pk)), o.market_price - 2);
        User u = st.user(o.uid);
        u.account_buy_balance = Store.round(u.account_buy_balance - take);
        for (Coin c : st.coins) {
            if (c.uid != o.uid || c.hit_shelves_pk != o.hit_shelves_pk) continue;
            double t = Math.min(take, left(st, c));
            c.used = Store.round(c.used + t);
            take -= t;
        }
    }

    /** What is left of the coin to use: nothing once it is 30 days old. */
    static double left(Store st, Coin c) {
        return st.now() - c.create_time >= COIN_TIME ? 0 : Store.round(c.refund_amount - c.used);
    }

    /** The user's paid order of a won item (product and period), or null. */
    static Order paid(Store st, int uid, int pk, int period) {
        for (Order o : st.orders) {
            if (o.uid == uid && o.hit_shelves_pk == pk && o.period == period && o.order_type == 0 && o.order_status >= 1) return o;
        }
        return null;
    }

    static Order order(Store st, int uid, int pk) {
        for (Order o : st.orders) if (o.pk == pk && o.uid == uid) return o;
        return null;
    }

    /**
     * The stub stands in for the seller: a paid order is prepared an hour after payment and shipped
     * a day after it.
     */
    static Order progress(Order o, long now) throws Exception {
        if (o.order_status < 1 || o.order_status > 2 || o.time_pay == null) return o;
        long paid = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(o.time_pay).getTime();
        if (o.order_status == 1 && now >= paid + HOUR) {
            o.order_status = 2;
            o.time_prepare = Store.time(paid + HOUR);
        }
        if (o.order_status == 2 && now >= paid + 24 * HOUR) {
            o.order_status = 3;
            o.time_delivery = Store.time(paid + 24 * HOUR);
            o.express_company_name = "顺丰速运";
            o.express_no = "SF" + (1000000 + o.pk);
        }
        return o;
    }
}
