package com.alipay.b.h;

import java.util.LinkedList;

public final class SerialExecutor {
    
    private static SerialExecutor instance = new SerialExecutor();

    public static SerialExecutor getInstance() {
    	return instance;
    }

    Thread worker = null;
    
    LinkedList<Runnable> tasks = new LinkedList<>();

    
    /**
     * Queues the task; a worker thread starts only when none is set, and that worker keeps running
     * until it has emptied the queue.
     */
    public final synchronized void submit(Runnable runnable) {
    	tasks.add(runnable);
        
        // Any thread started here clears worker when it exits, so the next call after that starts
        // a new one.
        if (worker == null) {
        	worker = new Thread(new Worker(this));
            worker.start();
        }
    }
    
}
