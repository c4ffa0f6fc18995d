// SignalA client replacement: the long-polling transport. On its own thread it gets a connection id
// (negotiate), then polls for messages again and again. A failed request is reported (OnError) and
// retried a second later ("Reconnecting"), up to 10 times in a row; a connection that the hub no
// longer knows, or one stopped (Stop), ends ("Disconnected").
package com.bralabex.SignalA.Transport.Longpolling;

import com.bralabex.SignalA.Hubs.HubConnection;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LongPollingTransport {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
    private volatile boolean stopped;
    private volatile Call call;

    public void Start(final HubConnection connection) {
        Thread thread = new Thread(() -> run(connection), "hub-long-polling");
        thread.setDaemon(true);
        thread.start();
    }

    private void run(HubConnection connection) {
        String state = "Connecting", id = null;
        connection.stateChanged("Disconnected", state);
        for (int failures = 0; failures < 10 && !stopped; ) {
            try {
                JSONObject reply = get(connection.getUrl() + (id == null ? "negotiate" : "poll?connectionId=" + id));
                if (id == null) {
                    id = reply.getString("ConnectionId");
                } else if (!reply.has("M")) {
                    connection.error(new IOException(reply.optString("str")));
                    break;
                } else {
                    JSONArray messages = reply.getJSONArray("M");
                    for (int i = 0; i < messages.length(); i++) {
                        connection.receive(messages.getJSONObject(i));
                    }
                }
                failures = 0;
                if (!state.equals("Connected")) {
                    connection.stateChanged(state, "Connected");
                    state = "Connected";
                }
            } catch (Exception e) {
                if (stopped) {
                    break;
                }
                failures++;
                connection.error(e);
                if (state.equals("Connected")) {
                    connection.stateChanged(state, "Reconnecting");
                    state = "Reconnecting";
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    break;
                }
            }
        }
        connection.stateChanged(state, "Disconnected");
    }

    /** Stops polling: the poll waiting now is cancelled. */
    public void Stop() {
        stopped = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    private JSONObject get(String url) throws Exception {
        call = CLIENT.newCall(new Request.Builder().url(url).build());
        if (stopped) {
            call.cancel();
        }
        try (Response response = call.execute()) {
            JSONObject reply = response.isSuccessful() ? JSONHelper.ToJSONObject(response.body().string()) : null;
            if (reply == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return reply;
        }
    }
}
