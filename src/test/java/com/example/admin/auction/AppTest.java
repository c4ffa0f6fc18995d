package com.example.admin.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.admin.auction.net.NetworkConfig;
import com.example.stubserver.AccountRoutes;
import com.example.stubserver.StubServer;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedSystemClock;

/** Runs the app under Robolectric against the stub server on this machine, reseeded per test. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.RealSleep.class)
public abstract class AppTest {
    /**
     * SystemClock.sleep waits in real time, as on a device. Robolectric's moves the clock of every
     * thread at once, so the polling threads that earlier tests leave running would move it under
     * the running test.
     */
    @Implements(SystemClock.class)
    public static class RealSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        server.reset();
        online();
        // ButterKnife ignores clicks until a re-enable posted after the last click has run; a test
        // that ended before its looper ran it would leave clicks ignored in the next tests.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    /** Runs the main looper until the condition holds: replies arrive from other threads. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Whether an app request, other than the home's polls (which never stop), is running or waiting. */
    protected static boolean requestsPending() {
        try {
            Field client = OkHttpUtils.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            Dispatcher requests = ((OkHttpClient) client.get(null)).dispatcher();
            return !Stream.concat(requests.runningCalls().stream(), requests.queuedCalls().stream())
                    .allMatch(c -> c.request().url().encodedPath().startsWith("/api/Latest/"));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the app's requests, all but the home's polls, are answered and their replies have run. */
    protected static void waitForReplies() throws InterruptedException {
        waitUntil(() -> !requestsPending() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Lets the given time pass on the main looper's clock in small steps, running what falls due. */
    protected static void pass(long millis) {
        for (long step = 0; step < millis; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - step)));
        }
    }

    /** Starts, as the system would, the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started by " + from);
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A click, then the main looper runs (ButterKnife takes clicks again only after that). */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch down and up, for views that act on touches rather than clicks. */
    protected static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** A pull by dy pixels on a pull-to-refresh layout: down at the top (dy > 0) or up at the bottom (dy < 0). */
    protected static void pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = dy > 0 ? 10 : v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A pull (as pull) that shows the layout's refresh or load-more line; waits until the answer closes it. */
    protected static void pulled(View ptrl, float dy) throws InterruptedException {
        pass(100);
        pull(ptrl, dy);
        TextView line = (TextView) ((ViewGroup) ptrl).getChildAt(((ViewGroup) ptrl).getChildCount() - 1);  // brought to front
        assertEquals(dy > 0 ? "正在刷新..." : "正在加载...", line.getText().toString());
        assertTrue(line.isShown());
        waitUntil(() -> !line.isShown());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Sends the connectivity broadcast, sticky as the system's, so a receiver registered later gets it too. */
    protected static void connectivity() {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
    }

    /** Points the app at a port of this machine where nothing listens, so its requests fail as with no network. */
    protected static void offline() throws IOException {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            NetworkConfig.ROOT_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
    }

    /** Points the app at the stub server again. */
    protected static void online() {
        NetworkConfig.ROOT_URL = server.url();
    }

    /** Signs in as the seeded user, storing what LoginActivity stores. */
    protected static int login(int uid) {
        String jwt = server.store.issueJwt(uid);
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putInt("uid", uid).putString("jwt", jwt).putString("name", server.store.nickname(uid)).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("Token", Context.MODE_PRIVATE).edit()
                .putString("token", AccountRoutes.signature(uid)).commit();
        return uid;
    }
}
