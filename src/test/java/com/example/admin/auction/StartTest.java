/*
 * Robolectric tests of the launch. LaunchActivity asks the server for the app-store status and
 * stores the `isAuction` flag in the "appStoreStatus" preferences. Launch2Activity then counts a
 * three-second skip timer down and opens MainActivity in auction mode or Main2Activity in shop
 * mode. `start` and `flagAfterLaunch` both wait for LaunchActivity to finish and its reply to be
 * handled, and tests choose the mode through `server.store.settings.app_check_status` or by
 * stopping the server. Native graphics and a fixed 360x640dp xhdpi screen let `show` draw a real
 * screenshot of that size.
 */
package com.example.admin.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.admin.auction.ui.activity.Launch2Activity;
import com.example.admin.auction.ui.activity.LaunchActivity;
import com.example.admin.auction.ui.activity.Main2Activity;
import com.example.admin.auction.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as the launcher runs it: both splash screens run out and the home of the mode shows.
 * The README's start commands run these tests: each prints the home's visible text and writes a
 * screenshot to target/screenshots.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void auctionMode() throws Exception {
        // app_check_status 2 selects the auction home.
        server.store.settings.app_check_status = 2;
        Activity home = start(true);
        assertTrue(home instanceof MainActivity);
        GridView grid = home.findViewById(R.id.gv_auction);
        // The adapter is set only once the reply has come, hence the null check before counting.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 2 && grid.getChildCount() > 2);
        show(home, "auction");
    }

    @Test
    public void shopMode() throws Exception {
        server.store.settings.app_check_status = 1;
        Activity home = start(false);
        assertTrue(home instanceof Main2Activity);
        GridView grid = home.findViewById(R.id.gv_auction);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 2 && grid.getChildCount() > 2);
        show(home, "shop");
    }

    /** Only status 0 with app_check_status 2 turns the auction flag on. */
    @Test
    public void appStoreFlag() throws Exception {
        // With the store's default settings the flag comes out on, so the defaults must be status
        // 0 and app_check_status 2.
        assertTrue(flagAfterLaunch());
        server.store.settings.app_check_status = 1;
        assertFalse(flagAfterLaunch());
        // With the server stopped the app-store request fails, and the flag stays off.
        server.stop();
        try {
            assertFalse(flagAfterLaunch());
        } finally {
            // The field is cleared even when the assertion fails, since the server was stopped
            // here.
            server = null;
        }
    }

    /** Left during the skip countdown and come back, the splash counts on and opens the home. */
    @Test
    public void splashCountsOnAfterReturning() throws Exception {
        ActivityController<Launch2Activity> c = Robolectric.buildActivity(Launch2Activity.class).setup();
        // One second into the three-second countdown, two seconds are left when the screen is
        // left.
        pass(1000);
        c.pause().stop();
        // Had the countdown run on while the screen was stopped, these three seconds would have
        // ended it.
        pass(3000);
        c.restart().start().resume();
        pass(1000);
        // Two seconds were left, and one more has passed since returning: 3 − 1 − 1 = 1. This
        // shows the countdown paused while the screen was away.
        assertEquals("1S跳过", text(c.get(), R.id.tv_left_time));
        pass(1000);
        // The last second runs out and the shop home is started.
        assertEquals(Main2Activity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The device id, with no phone-state permission or no id from the phone: a UUID, kept from one start to the next. */
    @Test
    public void deviceIdFallsBackToAKeptUuid() throws Exception {
        // The first launch has no phone-state permission, so it stores a UUID under "uuid".
        flagAfterLaunch();
        String id = prefs("uuuid").getString("uuid", null);
        assertNotNull(id);
        // With the permission granted the phone still gives no id here, so the second launch has
        // to reuse the kept UUID.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        flagAfterLaunch();
        assertEquals(id, prefs("uuuid").getString("uuid", null));
    }

    private boolean flagAfterLaunch() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitUntil(() -> launch.isFinishing());
        waitForReplies();  // the app-store reply, which the splash's 3 s cover on a device
        // Reads false if the launch never wrote the flag.
        return RuntimeEnvironment.getApplication().getSharedPreferences("appStoreStatus", Context.MODE_PRIVATE)
                .getBoolean("isAuction", false);
    }

    private Activity start(boolean auction) throws Exception {
        connectivity();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // On a device the splash's 3 s cover the app-store reply; here its sleep returns at once.
        waitUntil(() -> launch.isFinishing() && auction == RuntimeEnvironment.getApplication()
                .getSharedPreferences("appStoreStatus", Context.MODE_PRIVATE).getBoolean("isAuction", false));
        // next gets the screen that the finished splash started.
        Launch2Activity launch2 = next(launch);
        TextView skip = launch2.findViewById(R.id.tv_left_time);
        pass(1000);
        // One second into three seconds, two are left.
        assertEquals("2S跳过", skip.getText().toString());
        pass(2000);
        // The remaining two seconds end the countdown, and the home of the mode opens.
        return next(launch2);
    }

    private static void show(Activity home, String mode) throws Exception {
        View root = home.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("[" + mode + " home] " + text);
        // The decor view must already be laid out: a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + mode + ".png");
        // The folder is made relative to the working directory of the test run.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[" + mode + " home] screenshot: " + out.getAbsolutePath());
    }

    private static void collect(View v, StringBuilder text) {
        // A view that is hidden or lies wholly off screen is skipped together with all its
        // children, so only visible text is printed.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped, so no bare separators are printed.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            text.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }
}
