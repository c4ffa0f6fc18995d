// SignalA client replacement: receives the arguments of a hub message (compiling shell, completed
// by the live-auction issue).
package com.bralabex.SignalA.Hubs;

import org.json.JSONArray;

public abstract class HubOnDataCallback {

    public abstract void OnReceived(JSONArray args);
}
