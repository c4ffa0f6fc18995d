// Stand-in for the IAppPay billing SDK: receives the result of startPay.
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {

    void onPayResult(int resultCode, String signvalue, String resultInfo);
}
