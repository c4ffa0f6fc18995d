// Part of the stub backend that stands in for the auction server.
// Messages: system messages (read per user) and win messages (the user's won periods), their
// unread counts and their read marks.
package com.example.stubserver;

import com.example.stubserver.Store.Period;
import com.example.stubserver.Store.Product;
import com.example.stubserver.Store.SysMsg;

import java.util.ArrayList;
import java.util.List;

import static com.example.stubserver.StubServer.obj;
import static com.example.stubserver.StubServer.ok;

public class MsgRoutes {
    public static void register(StubServer s) {
        Store st = s.store;
        // Counts of unread system and win messages; 0 and 0 for an unknown uid (logged out).
        s.route("api/SystemInfo/GetMessageStatus", r -> {
            int uid = r.intParam("uid", 0), sys = 0, win = 0;
            if (st.user(uid) != null) {
                for (SysMsg m : st.systemMessages) if (!m.read_by.contains(uid)) sys++;
                for (Period h : st.ended()) if (h.leader == uid && !h.read) win++;
            }
            return ok(obj("sysInfo", sys, "winningInfo", win));
        });
        // The lists go by uid (the win list's callers send no jwt); an unknown uid has none.
        s.route("api/SystemInfo/GetSystemInfo", r -> {
            int uid = r.intParam("uid", 0);
            List<Object> rows = new ArrayList<>();
            if (st.user(uid) != null) {
                for (SysMsg m : st.systemMessages) rows.add(obj("pk", m.pk, "info_title", m.info_title,
                        "info_content", m.info_content, "info_pub_time", m.info_pub_time, "isRead", m.read_by.contains(uid)));
            }
            return ok(StubServer.page(rows, r));
        });
        // The user's won periods, latest first.
        s.route("api/SystemInfo/GetWinningInfo", r -> {
            int uid = r.intParam("uid", 0);
            List<Object> rows = new ArrayList<>();
            for (Period h : st.ended()) {
                if (h.leader != uid) continue;
                rows.add(obj("hit_shelves_pk", h.pk, "period", h.period, "hit_shelves_name", st.product(h.pk).hit_shelves_name,
                        "cur_price", h.price, "bid_time", Store.time(h.end_time), "isRead", h.read));
            }
            return ok(StubServer.page(rows, r));
        });
        s.route("api/SystemInfo/ReadOneSystemInfo", r -> {
            int uid = st.auth(r).uid;
            for (SysMsg m : st.systemMessages) if (m.pk == r.intParam("pk", 0)) m.read_by.add(uid);
            return ok(null);
        });
        s.route("api/SystemInfo/ReadOneWinningInfo", r -> {
            int uid = st.auth(r).uid;
            Product p = st.product(r.intParam("hit_shelves_pk", 0));
            for (Period h : p == null ? new ArrayList<Period>() : p.history) {
                if (h.period == r.intParam("period", 0) && h.leader == uid) h.read = true;
            }
            return ok(null);
        });
    }
}
