// Stand-in for the IAppPay billing SDK: there is no payment service here, so every payment
// answers unpaid (result code 3). Nothing can make it answer paid.
package com.iapppay.sdk.main;

import android.app.Activity;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {

    private static final int PAY_FAILED = 3;

    public static void init(Activity activity, int screenType, String appKey) {
    }

    public static void startPay(Activity activity, String payParams, IPayResultCallback callback) {
        callback.onPayResult(PAY_FAILED, null, "：未支付（无支付服务）");
    }
}
