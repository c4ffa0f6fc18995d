// Stand-in for the TapDB analytics tracker: records nothing.
package com.xindong.tyrantdb;

import android.app.Activity;

/**
 * All bodies are empty; the real tracker sends these calls to TapDB.
 */
public class TyrantdbGameTracker {

    public enum TGTUserType { TGTTypeRegistered }

    public enum TGTUserSex { TGTSexUnknown }

    public static void init(Activity activity, String appId, String channel, String version, boolean requestPermission) {
    }

    public static void setUser(String userId, TGTUserType type, TGTUserSex sex, int age, String name) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
