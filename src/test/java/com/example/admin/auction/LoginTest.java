/*
 * Tests login, the profile tab, portrait and nickname changes, settings with log out, and the help
 * screen against the stub server. Each test builds its screens with Robolectric, acts on them
 * through click, and follows started screens with next. It checks results on both sides: the app's
 * shared preferences and views, and the server's store. userTab is the shared way into the profile
 * tab, and the login(uid) helper lets most tests start out logged in.
 */
package com.example.admin.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.admin.auction.ui.activity.AboutUsActivity;
import com.example.admin.auction.ui.activity.ChangeInfoActivity;
import com.example.admin.auction.ui.activity.HelpActivity;
import com.example.admin.auction.ui.activity.LoginActivity;
import com.example.admin.auction.ui.activity.Main2Activity;
import com.example.admin.auction.ui.activity.Setting2Activity;
import com.example.admin.auction.ui.activity.UpdataNameActivity;
import com.example.stubserver.AccountRoutes;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Login, the profile tab, portrait and nickname, settings and log out. */
public class LoginTest extends AppTest {

    /**
     * Opens the home screen and switches to the user tab. Waiting for tv_login means the tab's
     * layout exists before tests look up views in it.
     */
    private static ActivityController<Main2Activity> userTab() throws Exception {
        ActivityController<Main2Activity> home = Robolectric.buildActivity(Main2Activity.class).setup();
        click(home.get().findViewById(R.id.rb_user));
        waitUntil(() -> home.get().findViewById(R.id.tv_login) != null);
        return home;
    }

    @Test
    public void loginShowsProfile() throws Exception {
        ActivityController<Main2Activity> home = userTab();
        TextView tvLogin = home.get().findViewById(R.id.tv_login);
        ImageView header = home.get().findViewById(R.id.iv_header);
        assertTrue(tvLogin.isShown());
        // The shadow remembers which resource the drawable came from, so the logged-out
        // placeholder is checked without comparing bitmaps.
        assertEquals(R.mipmap.header_unlogin, shadowOf(header.getDrawable()).getCreatedFromResId());
        click(tvLogin);
        LoginActivity login = next(home.get());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        // The login screen finishes only after the server's reply, which comes asynchronously, so
        // the test waits instead of asserting right away.
        waitUntil(login::isFinishing);
        assertEquals(2, prefs("login").getInt("uid", 0));
        assertEquals("幸运星", prefs("login").getString("name", null));
        // The stored jwt must be one the server issued, which means it is a key in the store's
        // jwts map.
        assertTrue(server.store.jwts.containsKey(prefs("login").getString("jwt", null)));
        assertEquals(AccountRoutes.signature(2), prefs("Token").getString("token", null));
        // Pausing and resuming runs the tab's resume path again so it picks up the new login. The
        // name then comes from the server, hence the wait.
        home.pause().resume();
        TextView tvName = home.get().findViewById(R.id.tv_name);
        waitUntil(() -> tvName.getText().length() > 0);
        assertEquals("幸运星", tvName.getText().toString());
        assertEquals("ID:2", ((TextView) home.get().findViewById(R.id.tv_id)).getText().toString());
        assertTrue(!tvLogin.isShown());
    }

    /** The profile's reply that comes after the screen was closed (here the renewal of a stale jwt) is dropped. */
    @Test
    public void profileAfterLeaving() throws Exception {
        login(1);
        ActivityController<Main2Activity> home = Robolectric.buildActivity(Main2Activity.class).setup();
        waitForReplies();
        // Moves the server's clock one minute past the jwt lifetime, so the jwt is stale. For
        // example, with jwt_minutes at 30 the advance is 31 × 60000 = 1,860,000 ms.
        server.store.advance((server.store.settings.jwt_minutes + 1) * 60000L);
        synchronized (server.store) {  // the server answers once the screen is gone
            click(home.get().findViewById(R.id.rb_user));
            home.pause().stop().destroy();
        }
        // Lets the held reply arrive after the destroy; with no assertion, the test passes as long
        // as nothing throws.
        waitForReplies();
    }

    /** An empty field is refused by the screen, a wrong password by the server; nothing is stored. */
    @Test
    public void loginRefusals() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both fields are empty here, and the phone check is the one reported first.
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        click(login.findViewById(R.id.btn_login));
        // A wrong password is refused only after a server round trip, so the toast is waited for.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing());
        assertEquals(0, prefs("login").getInt("uid", 0));
    }

    @Test
    public void changePortrait() throws Exception {
        login(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // An 8×8 PNG in the public pictures folder gives the picker exactly one entry, and its
        // width identifies it when the portrait is shown later.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        ChangeInfoActivity info = Robolectric.buildActivity(ChangeInfoActivity.class).setup().get();
        TextView tvName = info.findViewById(R.id.tv_name);
        waitUntil(() -> tvName.getText().length() > 0);
        click(info.findViewById(R.id.rl_header));
        // Peeking leaves the intent queued so next can still open the picker. The intent is kept
        // to deliver the picker's result back to this screen.
        Intent pick = shadowOf(info).peekNextStartedActivityForResult().intent;
        MultiImageSelectorActivity picker = next(info);
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Returns the picker's result to the info screen, which starts the upload; the store's
        // portrait shows when the upload has landed.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitUntil(() -> server.store.user(1).portrait != null);
        // opened again, the screen shows the portrait the server now serves
        ImageView header = Robolectric.buildActivity(ChangeInfoActivity.class).setup().get().findViewById(R.id.iv_header);
        waitUntil(() -> {
            pass(200);  // Picasso hands over its results in 200 ms batches
            return header.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth() == 8;
        });
    }

    /** A portrait picked while the profile could not be fetched is still uploaded. */
    @Test
    public void portraitWithoutTheProfile() throws Exception {
        login(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The network is switched off before the screen opens, so its profile fetch fails.
        // waitForReplies lets that failure finish before the network comes back.
        offline();
        ChangeInfoActivity info = Robolectric.buildActivity(ChangeInfoActivity.class).setup().get();
        waitForReplies();
        online();
        click(info.findViewById(R.id.rl_header));
        // The intent is taken rather than peeked because no picker runs. The result is built
        // directly with one temp file's path under select_result.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>(List.of(File.createTempFile("portrait", ".png").getPath()));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        waitUntil(() -> server.store.user(1).portrait != null);
    }

    /** Without network the rename is told to have failed; with it the name is saved. */
    @Test
    public void changeNickname() throws Exception {
        login(1);
        ChangeInfoActivity info = Robolectric.buildActivity(ChangeInfoActivity.class).setup().get();
        click(info.findViewById(R.id.rl_name));
        UpdataNameActivity name = next(info);
        ((EditText) name.findViewById(R.id.et_name)).setText("新名字");
        // The network goes off only after the name screen is open, so only the save request fails.
        offline();
        click(name.findViewById(R.id.btn_sure));
        waitForReplies();
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        // After the failure the screen stays open, so the same button can retry once the network
        // is back.
        assertTrue(!name.isFinishing());
        online();
        click(name.findViewById(R.id.btn_sure));
        waitUntil(name::isFinishing);
        assertEquals("新名字", server.store.user(1).nickname);
    }

    @Test
    public void settingsAboutAndLogout() throws Exception {
        login(1);
        ActivityController<Main2Activity> home = userTab();
        click(home.get().findViewById(R.id.rl_setting));
        Setting2Activity settings = next(home.get());
        click(settings.findViewById(R.id.rl_about));
        AboutUsActivity about = next(settings);
        assertTrue(((TextView) about.findViewById(R.id.tv)).getText().length() > 0);
        // The results are asserted without any wait, so log out clears uid and jwt and finishes
        // settings without a server reply.
        click(settings.findViewById(R.id.btn_logout));
        assertTrue(settings.isFinishing());
        assertEquals(0, prefs("login").getInt("uid", 0));
        assertNull(prefs("login").getString("jwt", null));
        // Resuming makes the tab read the logged-out state again.
        home.pause().resume();
        assertTrue(home.get().findViewById(R.id.tv_login).isShown());
        assertTrue(!home.get().findViewById(R.id.tv_name).isShown());
    }

    @Test
    public void helpSectionOpensAndCloses() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        View answer = help.findViewById(R.id.ll_regist_1);
        // Each click on the header toggles the answer: the first click shows it and the second
        // hides it.
        click(help.findViewById(R.id.rl_regist_1));
        assertTrue(answer.isShown());
        click(help.findViewById(R.id.rl_regist_1));
        assertTrue(!answer.isShown());
    }
}
