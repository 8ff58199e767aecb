/*
 * Stand-in for the UC game SDK (sign-in and billing), which can't be had here. Each call is
 * logged under the tag UCGameSDK with what it was handed. The answers that the platform's
 * servers would give are the fields below: login succeeds, payments stay unpaid and exit
 * confirms unless a test sets otherwise.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
    private static final String TAG = "UCGameSDK";
    private static final UCGameSDK sdk = new UCGameSDK();

    /** The login answer; only a test sets another than 0. */
    public static int loginCode = 0;
    /** The payment answer: unpaid (-500) unless a test sets 0. */
    public static int payCode = -500;
    /** The exit dialog's answer: -702 (exit) unless a test sets -703 (go on). */
    public static int exitCode = -702;

    private String sid = "";
    private UCCallbackListener<String> logoutListener;

    public static UCGameSDK defaultSDK() {
        return sdk;
    }

    private static void check(Object listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        Log.i(TAG, "setLogoutNotifyListener");
        logoutListener = listener;
    }

    public void setOrientation(UCOrientation orientation) {
        Log.i(TAG, "setOrientation " + orientation);
    }

    public void setLoginUISwitch(UCLoginFaceType type) {
        Log.i(TAG, "setLoginUISwitch " + type);
    }

    public void initSDK(Activity activity, UCLogLevel level, boolean debug, GameParamInfo info,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        Log.i(TAG, "initSDK " + info + ",level=" + level + ",debug=" + debug);
        // Calls back at once with 0 on the calling thread. The real SDK reports init only after
        // reaching its servers.
        listener.callback(0, "init done");
    }

    public void login(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        if (loginCode == 0) {
            sid = UUID.randomUUID().toString();
        }
        Log.i(TAG, "login code=" + loginCode);
        listener.callback(loginCode, loginCode == 0 ? "login done" : "login failed");
    }

    public String getSid() {
        return sid;
    }

    public void logout() throws UCCallbackListenerNullException {
        check(logoutListener);
        Log.i(TAG, "logout");
        sid = "";
        logoutListener.callback(0, "logout");
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(listener);
        // Only logs and never calls the listener. The real SDK puts a float button over the
        // activity.
        Log.i(TAG, "createFloatButton");
    }

    public void showFloatButton(Activity activity, double x, double y, boolean visible) {
        Log.i(TAG, "showFloatButton x=" + x + ",y=" + y + ",visible=" + visible);
    }

    public void destoryFloatButton(Activity activity) {
        Log.i(TAG, "destoryFloatButton");
    }

    public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        Log.i(TAG, "pay " + info + ",code=" + payCode);
        listener.callback(payCode, payCode == 0 ? new OrderInfo(info) : null);
    }

    public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
        Log.i(TAG, "exitSDK code=" + exitCode);
        listener.callback(exitCode, "exit");
    }

    public void submitExtendData(String type, JSONObject data) {
        Log.i(TAG, "submitExtendData " + type + " " + data);
    }
}
