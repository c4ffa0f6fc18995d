// Part of the stub backend that stands in for the auction server.
// The app-store switch and the shop mode ("Apple" paths): app_check_status, shop products and detail.
package com.example.stubserver;

import com.example.stubserver.Store.ShopItem;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.example.stubserver.StubServer.obj;
import static com.example.stubserver.StubServer.ok;
import static com.example.stubserver.StubServer.reply;

public class ShopRoutes {
    public static void register(StubServer s) {
        Store st = s.store;
        // app_check_status 2 = auction mode, anything else = shop mode (a data-file setting).
        s.route("api/Apple/GetStatusByChannel", r -> ok(List.of(obj("pk", 1,
                "app_store_channel", r.param("channelPk", ""), "app_store_channel_pk", r.intParam("channelPk", 0),
                "plotform", 0, "status", 0, "app_check_status", st.settings.app_check_status))));
        // ios_type "0" = all, else that type; ios_package_identifier, when given, must match.
        s.route("api/Apple/GetCommodities", r -> {
            int uid = r.intParam("uid", 0), type = r.intParam("ios_type", 0);
            int pack = r.intParam("ios_package_identifier", 0);
            List<Object> items = new ArrayList<>();
            for (ShopItem it : st.shop) {
                if ((type != 0 && it.ios_type != type) || (pack != 0 && it.ios_package_identifier != pack)) continue;
                items.add(item(st, it, uid));
            }
            return ok(StubServer.page(items, r));
        });
        s.route("api/Apple/GetIosCommidityDetail", r -> {
            ShopItem it = shopItem(st, r.intParam("hitShelvesPk", 0));
            return it == null ? reply(-4, "商品不存在", null) : ok(item(st, it, r.intParam("uid", 0)));
        });
    }

    public static ShopItem shopItem(Store st, int pk) {
        for (ShopItem it : st.shop) if (it.pk == pk) return it;
        return null;
    }

    /**
     * A shop product as a ProductList entry. Its sale runs in rounds of ios_countdown_hours;
     * ios_left_milliseconds (and leftMillisecond) is what is left of the current round.
     */
    public static JsonObject item(Store st, ShopItem it, int uid) {
        JsonObject o = StubServer.GSON.toJsonTree(it).getAsJsonObject();
        long round = Math.max(it.ios_countdown_hours, 1) * 3600000L;
        long left = round - st.now() % round;
        o.addProperty("hit_shelves_pk", it.pk);
        o.addProperty("ios_left_milliseconds", left);
        o.addProperty("leftMillisecond", left);
        o.addProperty("isFavourite", st.favourites(uid).contains(it.pk) ? 1 : 0);
        return o;
    }
}
