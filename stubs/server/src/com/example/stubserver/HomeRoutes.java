// Part of the stub backend that stands in for the auction server.
// The auction home and categories: banner, product lists, live prices, headline, categories.
package com.example.stubserver;

import com.example.stubserver.Store.Period;
import com.example.stubserver.Store.Product;
import com.example.stubserver.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.example.stubserver.StubServer.obj;
import static com.example.stubserver.StubServer.ok;

public class HomeRoutes {
    public static void register(StubServer s) {
        Store st = s.store;
        // A bare array, as the Banner bean list is read.
        s.route("api/Banner/GetAllBannerImages", r -> st.banners);
        s.route("api/Category/GetAllCategories", r -> ok(st.categories));
        // type "1" = the ten-yuan products only; category "0" or absent = all categories.
        s.route("api/ShelvesManagement/GetAllCommoditiesOnAuction", r -> {
            int uid = r.intParam("uid", 0), type = r.intParam("type", 0), category = r.intParam("category", 0);
            List<Object> items = new ArrayList<>();
            for (Product p : st.products()) {
                if ((type == 1 && p.type != 1) || (category != 0 && p.category != category)) continue;
                items.add(item(st, p, uid));
            }
            return ok(StubServer.page(items, r));
        });
        // The jwt's user's products with a bid in the current period (running or just ended).
        s.route("api/ShelvesManagement/GetMyBidding", r -> {
            User u = st.auth(r);
            List<Object> items = new ArrayList<>();
            for (Product p : st.products()) if (p.cur.count(u.uid) > 0) items.add(item(st, p, u.uid));
            return ok(StubServer.page(items, r));
        });
        // pkListStr: comma-joined pks, empty parts (a trailing comma) ignored.
        s.route("api/Latest/GetCommoditiesLatestBidInfo", r -> {
            List<Object> items = new ArrayList<>();
            for (String part : r.param("pkListStr", "").split(",")) {
                Product p = part.trim().matches("\\d+") ? st.product(Integer.parseInt(part.trim())) : null;
                if (p == null) continue;
                items.add(obj("pk", p.pk, "hit_shelves_pk", p.pk, "cur_period", p.cur.period, "cur_price", p.cur.price,
                        "leftMillisecond", st.left(p), "nickName", st.nickname(p.cur.leader),
                        "lastWinningPrice", st.lastWinningPrice(p)));
            }
            return ok(items);
        });
        // The winner of the latest ended period, as a flat object.
        s.route("api/Latest/LatestHeadline", r -> {
            List<Period> ended = st.ended();
            if (ended.isEmpty()) return obj();
            Period h = ended.get(0);
            Product p = st.product(h.pk);
            User w = st.user(h.leader);
            return obj("pk", p.pk, "nickname", st.nickname(h.leader), "hit_shelves_pk", String.valueOf(p.pk),
                    "period", h.period, "bid_time", Store.time(h.end_time), "portrait", w == null ? null : w.portrait,
                    "hit_shelves_name", p.hit_shelves_name, "countdown_seconds", p.countdown_seconds);
        });
    }

    /** A product as a ProductList entry, for the user uid (isFavourite); the product is settled. */
    public static Map<String, Object> item(Store st, Product p, int uid) {
        List<Store.Bid> bids = p.cur.bids;
        return obj("pk", p.pk, "hit_shelves_pk", p.pk, "hit_shelves_name", p.hit_shelves_name,
                "thumbnail", p.thumbnail, "thumbnailVolumn", p.thumbnailVolumn, "type", p.type,
                "category_type", p.category, "market_price", p.market_price, "start_price", p.start_price,
                "price_interval", p.price_interval, "fee", p.fee, "countdown_seconds", p.countdown_seconds,
                "refund_rate", p.refund_rate, "is_sec_kill", p.is_sec_kill, "is_fixed_top", p.is_fixed_top,
                "period", p.cur.period, "cur_period", p.cur.period, "cur_price", p.cur.price,
                "lastWinningPrice", st.lastWinningPrice(p), "leftMillisecond", st.left(p),
                "nickName", st.nickname(p.cur.leader),
                "latest_bid_time", bids.isEmpty() ? "" : Store.time(bids.get(bids.size() - 1).time),
                "isFavourite", st.favourites(uid).contains(p.pk) ? 1 : 0);
    }
}
