// SignalA client replacement: a connection state, named e.g. "Connected" (compiling shell,
// completed by the live-auction issue).
package com.bralabex.SignalA.Transport;

public abstract class StateBase {

    public abstract String getState();
}
