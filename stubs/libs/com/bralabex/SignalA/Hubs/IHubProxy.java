// SignalA client replacement: a proxy for one hub; On registers the callback for a hub method's
// messages.
package com.bralabex.SignalA.Hubs;

public interface IHubProxy {

    void On(String method, HubOnDataCallback callback);
}
