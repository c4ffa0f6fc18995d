/*
 * Checks two things no screen runs. First, each listed bean, parsed by Gson from a minimal content
 * JSON, must write through ObjectOutputStream without throwing. Second, SerialExecutor must still
 * run a task that is submitted just as its worker finds the queue empty. For that, the executor's
 * private tasks list is swapped through reflection for one that makes the submit happen from
 * another thread during that first empty read.
 */
package com.example.admin.auction;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.b.h.SerialExecutor;
import com.example.admin.auction.bean.AppStoreStatus;
import com.example.admin.auction.bean.AuctionHistory;
import com.example.admin.auction.bean.AutoBidding;
import com.example.admin.auction.bean.CreateOrder;
import com.example.admin.auction.bean.Favourite;
import com.example.admin.auction.bean.MsgStatus;
import com.example.admin.auction.bean.MyAuction;
import com.example.admin.auction.bean.OrderInfo;
import com.example.admin.auction.bean.OrderTimeLine;
import com.example.admin.auction.bean.ProductDetial;
import com.example.admin.auction.bean.ProductDetialMJB;
import com.example.admin.auction.bean.ProductList;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What no screen runs: Java serialization of the beans, and the serial task queue of com.alipay.b.h. */
@RunWith(RobolectricTestRunner.class)
public class SerialTest {

    @Test
    public void beansWithContentSerialize() throws Exception {
        Gson gson = new Gson();
        // Content is an object or a one-element array of an empty object, matching each bean's
        // shape. A nested type that is not Serializable makes writeObject throw
        // NotSerializableException.
        Object[] beans = {gson.fromJson("{\"content\":{}}", CreateOrder.class), gson.fromJson("{\"content\":[{}]}", MyAuction.class),
                gson.fromJson("{\"content\":{}}", OrderTimeLine.class), gson.fromJson("{\"content\":[{}]}", Favourite.class),
                gson.fromJson("{\"content\":{}}", OrderInfo.class), gson.fromJson("{\"content\":{}}", ProductDetial.class),
                gson.fromJson("{\"content\":[{}]}", AppStoreStatus.class), gson.fromJson("{\"content\":[{}]}", AuctionHistory.class),
                gson.fromJson("{\"content\":{}}", AutoBidding.class), gson.fromJson("{\"content\":{}}", MsgStatus.class),
                gson.fromJson("{\"content\":{}}", ProductDetialMJB.class), gson.fromJson("{\"content\":[{}]}", ProductList.class)};
        for (Object bean : beans) {
            // The bytes are discarded; only the absence of an exception matters.
            new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(bean);
        }
    }

    /** A task queued just as the worker finds the queue empty waits for the worker's read, then runs. */
    @Test
    public void taskQueuedAsTheWorkerEndsRuns() throws Exception {
        // getInstance is shared, so the tasks list swapped in here stays in place for later uses
        // in the same JVM.
        SerialExecutor queue = SerialExecutor.getInstance();
        CountDownLatch ran = new CountDownLatch(1);
        boolean[] queuedDuringRead = {false};
        Field tasks = SerialExecutor.class.getDeclaredField("tasks");
        tasks.setAccessible(true);
        // Only the first isEmpty call that finds the list empty sets off the concurrent submit;
        // later calls just answer.
        tasks.set(queue, new LinkedList<Object>() {
            boolean once;

            @Override
            public boolean isEmpty() {
                boolean empty = super.isEmpty();
                if (empty && !once) {
                    once = true;
                    // If submit has to wait for the worker's read to finish, this thread is still
                    // blocked when join gives up after 500 ms.
                    Thread other = new Thread(() -> queue.submit(ran::countDown));
                    other.start();
                    try {
                        other.join(500);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                    // True only if the other thread finished its submit while the worker was still
                    // inside this read.
                    queuedDuringRead[0] = !other.isAlive();
                }
                return empty;
            }
        });
        // An empty task starts the worker, which drains the queue and reaches the patched isEmpty.
        queue.submit(() -> { });
        // The late task must run within 5 seconds, and queuedDuringRead must be false, showing
        // submit waited for the read instead of slipping in during it.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertFalse(queuedDuringRead[0]);
    }
}
