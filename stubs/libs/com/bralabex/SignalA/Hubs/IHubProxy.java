// SignalA client replacement: a proxy for one hub (compiling shell, completed by the live-auction issue).
package com.bralabex.SignalA.Hubs;

public interface IHubProxy {

    void On(String method, HubOnDataCallback callback);
}
