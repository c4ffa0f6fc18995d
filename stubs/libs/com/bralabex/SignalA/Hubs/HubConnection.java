// SignalA client replacement: a hub connection to the stub server's hub (<url>signalr/) over the
// long-polling transport. OnMessage gets every hub message as JSON text {"H","M","A"}, and the proxy's
// callback for the message's method gets its arguments; these and OnError/OnStateChanged run on the
// Android main thread.
package com.bralabex.SignalA.Hubs;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.Looper;

import com.bralabex.SignalA.SignalAUtils;
import com.bralabex.SignalA.Transport.Longpolling.LongPollingTransport;
import com.bralabex.SignalA.Transport.StateBase;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HubConnection {

    private final String url;
    private final LongPollingTransport transport;
    private final Map<String, HubOnDataCallback> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public HubConnection(String url, Context context, LongPollingTransport transport) {
        this.url = SignalAUtils.EnsureEndsWith(url, "/") + "signalr/";
        this.transport = transport;
    }

    public void OnError(Exception exception) {
    }

    public void OnMessage(String message) {
    }

    public void OnStateChanged(StateBase oldState, StateBase newState) {
    }

    public IHubProxy CreateHubProxy(String hubName) throws OperationApplicationException {
        return new IHubProxy() {
            @Override
            public void On(String method, HubOnDataCallback callback) {
                callbacks.put(method, callback);
            }
        };
    }

    public void Start() {
        transport.Start(this);
    }

    /** Ends the connection: its polling stops (the state goes to "Disconnected"). */
    public void Stop() {
        transport.Stop();
    }

    public String getUrl() {
        return url;
    }

    /** Called by the transport on its thread. */
    public void receive(final JSONObject message) {
        main.post(() -> {
            OnMessage(message.toString());
            HubOnDataCallback callback = callbacks.get(message.optString("M"));
            if (callback != null) {
                callback.OnReceived(message.optJSONArray("A"));
            }
        });
    }

    public void error(final Exception e) {
        main.post(() -> OnError(e));
    }

    public void stateChanged(final String oldState, final String newState) {
        main.post(() -> OnStateChanged(new StateBase(oldState), new StateBase(newState)));
    }
}
