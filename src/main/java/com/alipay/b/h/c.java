package com.alipay.b.h;

final class c implements Runnable {
    
    final b a;
    
    c(final b executor) {
        this.a = executor;
    }
    
    /**
     * Runs tasks one at a time in the order they were queued, until the queue is empty. An
     * exception from a task ends the loop. Either way, b is cleared so a later submit can start a
     * new worker. The queue is read, and b cleared, under the lock that submit (b.a) holds, so a
     * task queued while the worker finds the queue empty is run by a new worker.
     */
    public final void run() {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            while (true) {
                Runnable runnable;
                synchronized (a) {
                    if (a.c.isEmpty()) {
                        a.b = null;
                        break;
                    }
                    runnable = (Runnable) a.c.pollFirst();
                }
                if (null != runnable) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
            // ignore
        } finally {
            synchronized (a) {
                if (a.b == Thread.currentThread()) {
                    a.b = null;
                }
            }
        }
    }

}
