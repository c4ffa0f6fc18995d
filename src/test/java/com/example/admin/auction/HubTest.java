/*
 * Drives the hub client against the stub server over long polling and records every callback in
 * lists that the tests then check. connect builds a connection whose overrides append errors, raw
 * messages and new state names, and it attaches a broadcastMessage handler to the ChatHub proxy.
 * It then starts the connection and waits for the first broadcast, which carries the connection
 * id. The id is added to product 5's group, so a store bid through bid reaches this client. The
 * second test stops the server, restarts it on the same port and puts the connection back into the
 * new store.
 */
package com.example.admin.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralabex.SignalA.Hubs.HubConnection;
import com.bralabex.SignalA.Hubs.HubOnDataCallback;
import com.bralabex.SignalA.Transport.Longpolling.LongPollingTransport;
import com.bralabex.SignalA.Transport.StateBase;
import com.example.stubserver.StubServer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The hub client (SignalA replacement) against the stub server's hub. */
public class HubTest extends AppTest {
    /**
     * The overrides fill these lists in the order things arrive, and the waits read them. JUnit
     * makes a new test instance per test method, so every test starts with empty lists.
     */
    private final List<String> messages = new ArrayList<>(), errors = new ArrayList<>(), states = new ArrayList<>();
    private final List<JSONArray> received = new ArrayList<>();

    /** Connects and joins product 5's group; returns the connection id from the hub's first message. */
    private String connect() throws Exception {
        HubConnection conn = new HubConnection(server.url(), RuntimeEnvironment.getApplication(), new LongPollingTransport()) {
            @Override
            public void OnError(Exception exception) {
                errors.add(String.valueOf(exception));
            }

            @Override
            public void OnMessage(String message) {
                messages.add(message);
            }

            @Override
            public void OnStateChanged(StateBase oldState, StateBase newState) {
                states.add(newState.getState());
            }
        };
        conn.CreateHubProxy("ChatHub").On("broadcastMessage", new HubOnDataCallback() {
            @Override
            public void OnReceived(JSONArray args) {
                received.add(args);
            }
        });
        conn.Start();
        // The hub's first broadcast carries this connection's id, so waiting for it proves the
        // connection is up before the group is joined.
        waitUntil(() -> received.size() == 1);
        String id = received.get(0).getJSONObject(0).getString("connectionId");
        // OnMessage saw the same first broadcast as raw text, so that text must contain the id.
        assertTrue(messages.get(0).contains(id));
        // Uses the same lock that bid takes, so the group map is never changed in the middle of a
        // bid.
        synchronized (server.store) {
            // computeIfAbsent creates product 5's set on the first join, and adding an id that is
            // already there changes nothing.
            server.store.groups.computeIfAbsent(5, k -> new HashSet<>()).add(id);
        }
        return id;
    }

    private void bid(int uid) {
        synchronized (server.store) {
            server.store.bid(uid, 5);
        }
    }

    @Test
    public void messagesReachHandlersAndOnMessage() throws Exception {
        connect();
        bid(2);
        // The first entry was the connection-id broadcast, so the bid's broadcast is entry two.
        waitUntil(() -> received.size() == 2);
        assertEquals(2, received.get(1).getJSONObject(0).getInt("uid"));
        // Each broadcast reaches both OnMessage and the handler, so two broadcasts give two raw
        // messages.
        assertEquals(2, messages.size());
        // Only new states are recorded, and a clean run has exactly two changes with no reconnect.
        assertEquals(List.of("Connecting", "Connected"), states);
    }

    @Test
    public void brokenPollReportsErrorAndReconnects() throws Exception {
        String id = connect();
        // The port is kept so that the restarted server answers at the same URL the client keeps
        // polling.
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        waitUntil(() -> !errors.isEmpty() && states.get(states.size() - 1).equals("Reconnecting"));
        server = StubServer.start(port);
        synchronized (server.store) {
            // The restarted server's store gets the old id back, with an empty message list and
            // membership of group 5, so the next bid's broadcast reaches the reconnected client.
            server.store.connections.put(id, new ArrayList<>());
            server.store.groups.computeIfAbsent(5, k -> new HashSet<>()).add(id);
        }
        bid(2);
        waitUntil(() -> received.size() == 2 && states.get(states.size() - 1).equals("Connected"));
    }
}
