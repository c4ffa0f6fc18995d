// Part of the stub backend that stands in for the auction server.
// Accounts: the user's info and addresses.
package com.example.stubserver;

import com.example.stubserver.Store.Address;
import com.example.stubserver.Store.User;

import java.util.ArrayList;
import java.util.List;

import static com.example.stubserver.StubServer.ok;

public class AccountRoutes {
    public static void register(StubServer s) {
        Store st = s.store;
        s.route("api/User/Info", r -> ok(info(st, st.auth(r), r.authorization)));
        s.route("api/Addr/GetAllAddrByUserId", r -> {
            User u = st.auth(r);
            List<Address> list = new ArrayList<>();
            for (Address a : st.addresses) if (a.uid == u.uid) list.add(a);
            return ok(list);
        });
    }

    /** The Login bean's content for a user. */
    public static Object info(Store st, User u, String jwt) {
        return StubServer.obj("uid", u.uid, "nickname", u.nickname, "portrait", u.portrait, "jwt", jwt,
                "cell_phone", u.phone, "account_balance", u.account_balance,
                "account_bonus_points", u.account_bonus_points, "account_buy_balance", u.account_buy_balance,
                "user_nationality", u.user_nationality, "user_location_lvl1", u.user_location_lvl1,
                "user_location_lvl2", u.user_location_lvl2);
    }
}
