// SignalA client replacement: receives the arguments of a hub message, on the Android main thread.
package com.bralabex.SignalA.Hubs;

import org.json.JSONArray;

public abstract class HubOnDataCallback {

    public abstract void OnReceived(JSONArray args);
}
