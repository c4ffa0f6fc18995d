// SignalA client replacement: a state of a hub connection, named "Connecting", "Connected",
// "Reconnecting" or "Disconnected".
package com.bralabex.SignalA.Transport;

public class StateBase {

    private final String state;

    public StateBase(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
