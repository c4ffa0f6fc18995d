// Part of the stub backend that stands in for the auction server.
// The live auction: product detail (joins the product's hub group), bids, auto-bids, price spread,
// bid history, past and latest winners, shows.
package com.example.stubserver;

import com.example.stubserver.Store.AutoBid;
import com.example.stubserver.Store.Bid;
import com.example.stubserver.Store.Period;
import com.example.stubserver.Store.Product;
import com.example.stubserver.Store.Show;
import com.example.stubserver.Store.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static com.example.stubserver.StubServer.obj;
import static com.example.stubserver.StubServer.ok;
import static com.example.stubserver.StubServer.reply;

public class LiveRoutes {
    public static void register(StubServer s) {
        Store st = s.store;
        // The period asked for (0 or unknown = the current one), for the user uid (times, spend).
        s.route("api/ShelvesManagement/GetOnAuctionCommodityByOnshelvesPk", r -> {
            Product p = st.product(r.intParam("hitShelvesPk", 0));
            if (p == null) return reply(1, "商品不存在", null);
            String id = r.param("connectionId", "");
            if (st.connections.containsKey(id)) st.groups.computeIfAbsent(p.pk, k -> new HashSet<>()).add(id);
            Period h = period(p, r.intParam("period", 0));
            int times = h.count(r.intParam("uid", 0));
            List<Bid> bids = h.bids;
            return ok(obj("pk", p.pk, "ship_type", p.ship_type, "hit_shelves_name", p.hit_shelves_name,
                    "cur_price", h.price, "market_price", p.market_price, "start_price", p.start_price,
                    "price_interval", p.price_interval, "fee", p.fee, "thumbnail", p.thumbnail,
                    "thumbnailVolumn", p.thumbnailVolumn, "cur_period", h.period, "is_sec_kill", p.is_sec_kill,
                    "is_fixed_top", p.is_fixed_top, "countdown_seconds", p.countdown_seconds,
                    "refund_rate", p.refund_rate,
                    "lastBadeTime", bids.isEmpty() ? "" : Store.time(bids.get(bids.size() - 1).time),
                    "curTotalBidAmount", Store.round(times * p.fee), "times", times,
                    "leftMillisecond", h.end_time > 0 ? p.countdown_seconds * 1000L : st.left(p),
                    "winnerId", h.end_time > 0 ? h.leader : 0));
        });
        s.route("api/ShelvesManagement/RemoveConnectionFromGroup", r -> {
            if (st.groups.containsKey(r.intParam("hitShelvesPk", 0))) {
                st.groups.get(r.intParam("hitShelvesPk", 0)).remove(r.param("connectionId", ""));
            }
            return ok(null);
        });
        s.route("api/BiddingManagement/Bid", r -> {
            User u = st.auth(r);
            Product p = st.product(r.intParam("hitShelvesPk", 0));
            if (p != null && r.intParam("period", p.cur.period) != p.cur.period) return reply(1, "本期已结束", null);
            String refused = st.bid(u.uid, r.intParam("hitShelvesPk", 0));
            return refused == null ? reply(0, "出价成功", null) : reply(1, refused, null);
        });
        // str: the market price less what the user spent on the period.
        s.route("api/BiddingManagement/GetTotalCost", r -> {
            Product p = st.product(r.intParam("hitShelvesPk", 0));
            if (p == null) return reply(1, "商品不存在", null);
            double spent = period(p, r.intParam("period", 0)).count(r.intParam("uid", 0)) * p.fee;
            return reply(0, String.valueOf(Store.round(p.market_price - spent)), null);
        });
        // A new auto-bid replaces the user's earlier one on the product; it bids at once if another user leads.
        s.route("api/BiddingManagementAuto/SetAutoBidding", r -> {
            User u = st.auth(r);
            Product p = st.product(r.intParam("hitShelvesPk", 0));
            if (p == null || p.cur.end_time > 0) return reply(1, "本期已结束", null);
            if (r.intParam("times", 0) <= 0) return reply(1, "请输入出价次数", null);
            for (AutoBid a : st.autoBids) if (a.uid == u.uid && a.hitShelvesPk == p.pk) a.cancelled = true;
            AutoBid a = new AutoBid();
            a.pk = st.autoBids.size() + 1;
            a.uid = u.uid;
            a.hitShelvesPk = p.pk;
            a.period = p.cur.period;
            a.setTimes = r.intParam("times", 0);
            st.autoBids.add(a);
            respond(st, p);
            return reply(0, "自动出价已设置", null);
        });
        s.route("api/BiddingManagementAuto/CancelAutoBidding", r -> {
            User u = st.auth(r);
            for (AutoBid a : st.autoBids) if (a.pk == r.intParam("autoBiddingPk", 0) && a.uid == u.uid) a.cancelled = true;
            return reply(0, "自动出价已取消", null);
        });
        // Status 0 with the user's running auto-bid on the product, 200 when there is none.
        s.route("api/BiddingManagementAuto/GetAutoBiddingNotFinished", r -> {
            int uid = r.intParam("uid", 0);
            Product p = st.product(r.intParam("hitShelvesPk", 0));
            for (AutoBid a : st.autoBids) {
                if (p == null || a.uid != uid || !running(a, p)) continue;
                List<Bid> bids = p.cur.bids;
                return ok(obj("autoBiddingPk", a.pk, "setTimes", a.setTimes, "usedTimes", a.usedTimes, "uid", uid,
                        "nickName", st.nickname(uid), "hitShelvesPk", p.pk,
                        "lastBadeTime", bids.isEmpty() ? "" : Store.time(bids.get(bids.size() - 1).time),
                        "lastBidUserId", p.cur.leader, "isWinningInsuranceBidding", false));
            }
            return reply(200, "没有设置自动出价", null);
        });
        // Another user took the lead: an auto-bid answers.
        st.onBid.add((p, b) -> respond(st, p));
        // The bids of a period, latest first.
        s.route("api/BiddingManagement/QueryBidHistoryByhitShelvesPk", r -> {
            Product p = st.product(r.intParam("hitShelvesPk", 0));
            List<Object> rows = new ArrayList<>();
            List<Bid> bids = p == null ? new ArrayList<>() : period(p, r.intParam("period", 0)).bids;
            for (int i = bids.size() - 1; i >= 0; i--) {
                Bid b = bids.get(i);
                rows.add(user(st, b.uid, obj("bid_time", Store.time(b.time), "cur_price", b.price, "bid_amount", (int) p.fee)));
            }
            return ok(StubServer.page(rows, r));
        });
        // Bare arrays: the product's ended periods, latest first; the latest ended periods of all products.
        s.route("api/BiddingManagement/QueryPastWinnerRecordByHitShelvesPk", r -> {
            Product p = st.product(r.intParam("hitShelvesPk", 0));
            List<Object> rows = new ArrayList<>();
            for (int i = p == null ? -1 : p.history.size() - 1; i >= 0; i--) rows.add(winner(st, p, p.history.get(i)));
            return StubServer.page(rows, r);
        });
        s.route("api/Latest/LatestWinningRecord", r -> {
            List<Object> rows = new ArrayList<>();
            for (Period h : st.ended()) rows.add(winner(st, st.product(h.pk), h));
            return StubServer.page(rows, r);
        });
        // The shows of a product (hitShelvesPk 0 or absent: all), latest first; with uid: the user's own.
        s.route("api/Post/GetPosters", r -> {
            if (r.param("uid") != null) return MyAuctionRoutes.myShows(st, r.intParam("uid", 0));
            int pk = r.intParam("hitShelvesPk", 0);
            List<Object> rows = new ArrayList<>();
            for (int i = st.shows.size() - 1; i >= 0; i--) {
                Show w = st.shows.get(i);
                Product p = st.product(w.hit_shelves_pk);
                if (p == null || (pk != 0 && p.pk != pk)) continue;
                Period h = period(p, w.period);
                rows.add(user(st, w.uid, obj("pub_time", w.pub_time, "content", w.content, "images", w.images,
                        "hit_shelves_name", p.hit_shelves_name, "thumbnail", p.thumbnail, "bid_time", Store.time(h.end_time),
                        "cur_price", h.price, "market_price", p.market_price, "status", 2)));
            }
            return ok(StubServer.page(rows, r));
        });
    }

    /** The product's period with that number; the current one for 0 or an unknown number. */
    static Period period(Product p, int n) {
        for (Period h : p.history) if (h.period == n) return h;
        return p.cur;
    }

    static boolean running(AutoBid a, Product p) {
        return a.hitShelvesPk == p.pk && a.period == p.cur.period && p.cur.end_time == 0 && !a.cancelled
                && a.usedTimes < a.setTimes;
    }

    /** The first running auto-bid on p whose user does not lead bids once for that user; a refused bid ends it. */
    static void respond(Store st, Product p) {
        for (AutoBid a : st.autoBids) {
            if (running(a, p) && p.cur.leader != 0 && a.uid != p.cur.leader) {
                a.usedTimes++;
                if (st.bid(a.uid, p.pk) != null) {
                    a.usedTimes--;
                    a.cancelled = true;
                }
                return;
            }
        }
    }

    /** Adds the user's name, portrait and location to a row. */
    static Map<String, Object> user(Store st, int uid, Map<String, Object> row) {
        User u = st.user(uid);
        row.put("nickname", st.nickname(uid));
        row.put("portrait", u == null ? null : u.portrait);
        row.put("user_nationality", u == null ? null : u.user_nationality);
        row.put("user_location_lvl1", u == null ? null : u.user_location_lvl1);
        row.put("user_location_lvl2", u == null ? null : u.user_location_lvl2);
        return row;
    }

    /** An ended period as a WinnerRecord / LastestWinner row. */
    static Map<String, Object> winner(Store st, Product p, Period h) {
        int n = h.count(h.leader);
        return user(st, h.leader, obj("pk", p.pk, "user_id", h.leader, "period", h.period,
                "bid_time", Store.time(h.end_time), "bid_amount", n, "total_bid_amount", (int) (n * p.fee),
                "hit_shelves_name", p.hit_shelves_name, "thumbnail", p.thumbnail, "market_price", p.market_price,
                "countdown_seconds", p.countdown_seconds, "cur_price", h.price,
                "savePercentage", 1 - h.price / p.market_price));
    }
}
