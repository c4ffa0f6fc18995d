package com.alipay.b.h;

final class c implements Runnable {
    
    final b a;
    
    c(final b executor) {
        this.a = executor;
    }
    
    /**
     * Runs tasks one at a time in the order they were queued, until the queue is empty. An
     * exception from a task ends the loop. Either way, b is cleared so a later submit can start a
     * new worker.
     */
    public final void run() {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            while (true) {
                if (a.c.isEmpty()) {
                    break;
                }
                Runnable runnable = (Runnable) a.c.pollFirst();
                if (null != runnable) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
            // ignore
        } finally {
            a.b = null;
        }
    }

}
