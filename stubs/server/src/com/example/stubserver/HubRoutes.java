// Part of the stub backend that stands in for the auction server.
// The live-auction hub that the app's SignalA client replacement talks to over long polling:
// negotiate gives a connection id, poll waits for the connection's messages. Each product has a group
// of connections (joined by the product detail) that gets a "broadcastMessage" on every bid and at
// the end of every period.
package com.example.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.example.stubserver.StubServer.obj;

public class HubRoutes {
    public static void register(StubServer s) {
        Store st = s.store;
        // The hub's first message to a new connection is its id.
        s.route("signalr/negotiate", r -> {
            String id = UUID.randomUUID().toString();
            List<Object> queue = new ArrayList<>();
            queue.add(message(obj("connectionId", id)));
            st.connections.put(id, queue);
            return obj("ConnectionId", id);
        });
        // Waits up to about 10 s for messages {"M": [...]}, settling the products of the connection's
        // groups meanwhile, so that a countdown that runs out ends its period. An unknown connection
        // gets status 1.
        s.route("signalr/poll", r -> {
            String id = r.param("connectionId", "");
            for (int i = 0; i < 100; i++) {
                List<Object> queue = st.connections.get(id);
                if (queue == null) return StubServer.reply(1, "unknown connection", null);
                for (Map.Entry<Integer, Set<String>> g : st.groups.entrySet()) {
                    if (g.getValue().contains(id)) st.product(g.getKey());
                }
                if (!queue.isEmpty()) {
                    List<Object> out = new ArrayList<>(queue);
                    queue.clear();
                    return obj("M", out);
                }
                st.wait(100);
            }
            return obj("M", new ArrayList<>());
        });
        st.onBid.add((p, b) -> send(st, p.pk, obj("pk", p.pk, "period", p.cur.period, "cur_price", b.price,
                "uid", b.uid, "nickName", st.nickname(b.uid))));
        // next: milliseconds until the next period starts.
        st.onPeriodEnd.add((p, h) -> send(st, p.pk, obj("pk", p.pk, "period", h.period, "cur_price", h.price,
                "uid", h.leader, "nickName", st.nickname(h.leader), "end", true,
                "next", st.settings.next_period_seconds * 1000L)));
    }

    /** A hub message as the client's proxy gets it: hub, method and arguments. */
    static Map<String, Object> message(Object arg) {
        return obj("H", "ChatHub", "M", "broadcastMessage", "A", List.of(arg));
    }

    /** Queues the message for every connection in the product's group and wakes the waiting polls. */
    static void send(Store st, int pk, Object arg) {
        synchronized (st) {
            for (String id : st.groups.getOrDefault(pk, Set.of())) {
                List<Object> queue = st.connections.get(id);
                if (queue != null) queue.add(message(arg));
            }
            st.notifyAll();
        }
    }
}
