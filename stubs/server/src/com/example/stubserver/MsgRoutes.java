// Part of the stub backend that stands in for the auction server.
// Messages: system messages (read per user) and win messages (the user's won periods).
package com.example.stubserver;

import com.example.stubserver.Store.Period;
import com.example.stubserver.Store.SysMsg;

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
    }
}
