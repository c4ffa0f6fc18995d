// Part of the stub backend that stands in for the auction server.
// Accounts: login, the user's info, nickname and portrait, addresses and favourites.
package com.example.stubserver;

import com.example.stubserver.Store.Address;
import com.example.stubserver.Store.Product;
import com.example.stubserver.Store.ShopItem;
import com.example.stubserver.Store.User;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.example.stubserver.StubServer.ok;
import static com.example.stubserver.StubServer.reply;

public class AccountRoutes {
    public static void register(StubServer s) {
        Store st = s.store;
        // Uploaded portraits, served back under "portrait?id=N" (a new id per upload).
        Map<String, byte[]> portraits = new HashMap<>();
        s.route("api/Auth/Login", r -> {
            User u = st.userByPhone(r.param("phone", ""));
            if (u == null || !u.password.equals(r.param("password"))) return reply(-1, "手机号或密码错误", null);
            Map<String, Object> c = info(st, u, st.issueJwt(u.uid));
            c.put("signature", signature(u.uid));
            return reply(0, "登录成功", c);
        });
        s.route("api/User/Info", r -> ok(info(st, st.auth(r), r.authorization)));
        s.route("api/User/ModifyNickname", r -> {
            User u = st.auth(r);
            String name = r.param("newNickname", "").trim();
            if (name.isEmpty()) return reply(-1, "昵称不能为空", null);
            u.nickname = name;
            return reply(0, "修改成功", null);
        });
        s.route("api/User/ModifyPortrait", r -> {
            User u = st.auth(r);
            if (r.file("mFile") == null) return reply(-1, "请选择图片", null);
            String id = String.valueOf(portraits.size() + 1);
            portraits.put(id, Files.readAllBytes(r.file("mFile").toPath()));
            u.portrait = s.url() + "portrait?id=" + id;
            return reply(0, "修改成功", u.portrait);
        });
        s.route("portrait", r -> new StubServer.Raw("application/octet-stream", portraits.getOrDefault(r.param("id", ""), new byte[0])));
        s.route("api/Addr/GetAllAddrByUserId", r -> {
            User u = st.auth(r);
            List<Address> list = new ArrayList<>();
            for (Address a : st.addresses) if (a.uid == u.uid) list.add(a);
            return ok(list);
        });
        s.route("api/Addr/AddAddrToUser", r -> {
            User u = st.auth(r);
            Address a = new Address();
            a.uid = u.uid;
            for (Address o : st.addresses) a.pk = Math.max(a.pk, o.pk);
            a.pk++;
            String refused = fill(st, a, r);
            if (refused != null) return reply(-1, refused, null);
            st.addresses.add(a);
            return reply(0, "添加成功", null);
        });
        s.route("api/Addr/Modifyddr", r -> {
            Address a = address(st, st.auth(r), r);
            String refused = fill(st, a, r);
            return refused != null ? reply(-1, refused, null) : reply(0, "修改成功", null);
        });
        s.route("api/Addr/SetAddrDefault", r -> {
            makeDefault(st, address(st, st.auth(r), r));
            return reply(0, "设置成功", null);
        });
        s.route("api/Addr/DeleteAddr", r -> {
            st.addresses.remove(address(st, st.auth(r), r));
            return reply(0, "删除成功", null);
        });
        // Shop-mode favourites (all of them), for the signed-in user.
        s.route("api/Apple/GetIosFavourite", r -> {
            User u = st.auth(r);
            List<Object> items = new ArrayList<>();
            for (ShopItem it : st.shop) if (st.favourites(u.uid).contains(it.pk)) items.add(ShopRoutes.item(st, it, u.uid));
            return ok(items);
        });
        // Auction-mode favourites of uid, paged; no jwt, as the app sends none.
        s.route("api/ShelvesManagement/GetMyFavourite", r -> {
            int uid = r.intParam("uid", 0);
            List<Object> items = new ArrayList<>();
            for (Product p : st.products()) if (st.favourites(uid).contains(p.pk)) items.add(HomeRoutes.item(st, p, uid));
            return ok(StubServer.page(items, r));
        });
        s.route("api/Favourite/AddToFavourite", r -> {
            favourite(st, st.auth(r), r).add(r.intParam("hitShelvesPk", 0));
            return reply(0, "收藏成功", null);
        });
        s.route("api/Favourite/RemoveFromFavourite", r -> {
            favourite(st, st.auth(r), r).remove(r.intParam("hitShelvesPk", 0));
            return reply(0, "已取消收藏", null);
        });
    }

    /** The user's customer-service token, given at login as the Login bean's signature. */
    public static String signature(int uid) {
        return "cs-" + uid;
    }

    /** The Login bean's content for a user. */
    public static Map<String, Object> info(Store st, User u, String jwt) {
        return StubServer.obj("uid", u.uid, "nickname", u.nickname, "portrait", u.portrait, "jwt", jwt,
                "cell_phone", u.phone, "account_balance", u.account_balance,
                "account_bonus_points", u.account_bonus_points, "account_buy_balance", u.account_buy_balance,
                "user_nationality", u.user_nationality, "user_location_lvl1", u.user_location_lvl1,
                "user_location_lvl2", u.user_location_lvl2);
    }

    /** Sets the request's address fields on a; null when done, else why they are refused. */
    static String fill(Store st, Address a, StubServer.Request r) {
        String name = r.param("addressee", ""), tel = r.param("tel", ""), region = r.param("addr_region", ""),
                detail = r.param("addr_detail", "");
        if (name.isEmpty() || tel.isEmpty() || region.isEmpty() || detail.isEmpty()) return "请填写完整的收货信息";
        a.addressee = name;
        a.tel = tel;
        a.addr_region = region;
        a.addr_detail = detail;
        if ("1".equals(r.param("isDefault"))) makeDefault(st, a);
        else a.is_default = 0;
        return null;
    }

    /** a becomes the only default address of its user. */
    static void makeDefault(Store st, Address a) {
        for (Address o : st.addresses) if (o.uid == a.uid) o.is_default = 0;
        a.is_default = 1;
    }

    /** The user's address named by the request's pk, or an answer "地址不存在". */
    static Address address(Store st, User u, StubServer.Request r) {
        int pk = r.intParam("pk", 0);
        for (Address a : st.addresses) if (a.pk == pk && a.uid == u.uid) return a;
        throw new StubServer.Answer(reply(-1, "地址不存在", null));
    }

    /** The favourites of the signed-in user, once the request's hitShelvesPk names a product. */
    static Set<Integer> favourite(Store st, User u, StubServer.Request r) {
        if (st.product(r.intParam("hitShelvesPk", 0)) == null) throw new StubServer.Answer(reply(-1, "商品不存在", null));
        return st.favourites(u.uid);
    }
}
