// SignalA client replacement: the hub connection. For now a compiling shell that connects to
// nothing; the live-auction issue completes it over long polling.
package com.bralabex.SignalA.Hubs;

import android.content.Context;
import android.content.OperationApplicationException;

import com.bralabex.SignalA.Transport.Longpolling.LongPollingTransport;
import com.bralabex.SignalA.Transport.StateBase;

public class HubConnection {

    public HubConnection(String url, Context context, LongPollingTransport transport) {
    }

    public void OnError(Exception exception) {
    }

    public void OnMessage(String message) {
    }

    public void OnStateChanged(StateBase oldState, StateBase newState) {
    }

    public IHubProxy CreateHubProxy(String hubName) throws OperationApplicationException {
        return (method, callback) -> { };
    }

    public void Start() {
    }
}
