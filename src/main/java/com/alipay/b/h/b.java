package com.alipay.b.h;

import java.util.LinkedList;

public final class b {
    
    private static b a = new b();

    public static b a() {
    	return a;
    }

    Thread b = null;
    
    LinkedList c = new LinkedList();

    
    /**
     * Queues the task; a worker thread starts only when none is set, and that worker keeps running
     * until it has emptied the queue.
     */
    public final synchronized void a(Runnable runnable) {
    	c.add(runnable);
        
        // Any thread started here clears b when it exits, so the next call after that starts a new
        // one.
        if (b == null) {
        	b = new Thread(new c(this));
            b.start();
        }
    }
    
}
