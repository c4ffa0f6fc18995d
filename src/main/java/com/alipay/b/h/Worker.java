package com.alipay.b.h;

final class Worker implements Runnable {
    
    final SerialExecutor executor;
    
    Worker(final SerialExecutor executor) {
        this.executor = executor;
    }
    
    /**
     * Runs tasks one at a time in the order they were queued, until the queue is empty. An
     * exception from a task ends the loop. Either way, worker is cleared so a later submit can start
     * a new worker. The queue is read, and worker cleared, under the lock that submit holds, so a
     * task queued while the worker finds the queue empty is run by a new worker.
     */
    public final void run() {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            while (true) {
                Runnable runnable;
                synchronized (executor) {
                    if (executor.tasks.isEmpty()) {
                        executor.worker = null;
                        break;
                    }
                    runnable = executor.tasks.pollFirst();
                }
                if (null != runnable) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
            // ignore
        } finally {
            synchronized (executor) {
                if (executor.worker == Thread.currentThread()) {
                    executor.worker = null;
                }
            }
        }
    }

}
