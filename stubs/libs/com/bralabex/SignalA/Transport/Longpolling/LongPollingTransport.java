// SignalA client replacement: the long-polling transport (compiling shell, completed by the
// live-auction issue).
package com.bralabex.SignalA.Transport.Longpolling;

public class LongPollingTransport {
}
