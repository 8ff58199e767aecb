/*
 * Wraps the UC game SDK behind sdkservice for one Context that must be an Activity. The
 * constructor runs init, which checks the network, registers a logout listener and calls initSDK,
 * scheduling a retry when init fails. Login is queued on m_Handler, which first re-runs init if
 * the network check failed, and then opens the SDK login. A successful login starts the float
 * button and hands the sid to ThirdPartSdk.startGame. Pay builds a PaymentInfo from UCSdkConfig
 * and the arguments, and logout opens the SDK exit flow, which may kill the process. The inited
 * flag and context are shared across these paths.
 */
package com.dravalix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.brivovia.ucgamesdk.APNUtil;
import com.brivovia.ucgamesdk.UCSdkConfig;

public class ucsdkimpl implements sdkservice{
    /**
     * Cast to Activity by init, login, float button, exit and the dialogs, and pay uses its
     * application context, so any other Context fails at those casts.
     */
    private Context context;
    /**
     * Becomes true once checkNetwork finds a network during init, not when initSDK reports
     * success; login reads it to decide whether to run init again.
     */
    private boolean inited = false;

    public ucsdkimpl(Context ct)
    {
        context=ct;

        // Field initialisers have already run at this point, so m_Handler and the listeners exist
        // if init schedules a retry.
        ucSdkInit();
    }

    @Override
    public void login() {
        // Returns at once; the SDK login starts later, when m_Handler processes the queued
        // message.
        ucSdkLogin();
    }

    @Override
    public void pay(int gold,long roleId,String roleName,String chargeInfo) {
        ucSdkPay(gold,roleId,roleName,chargeInfo);
    }

    @Override
    public void logout() {
        ucSdkExit();
        // Blocks the calling thread for 1500 ms after the exit request is handed over; on the UI
        // thread runOnUiThread has already run the exit call synchronously.
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    

    /**
     * Code 0 starts the game, and -10 and -600 each show a toast and report a cancel; any other
     * code is only logged.
     */
    UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
        @Override
        public void callback(int code, String msg) {
            Log.e("UCGameSDK","UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
            if (0 == code){
                String ucsid = UCGameSDK.defaultSDK().getSid();
                ucSdkFloatButton();
                // The one sid is passed as both of the first two arguments.
                ThirdPartSdk.startGame(ucsid, ucsid, 0, 0);

            }
            if (-10 == code){
                Toast.makeText(context, "登陆失败", Toast.LENGTH_LONG).show();
                ThirdPartSdk.LoginCancelBack();
            }
            if (-600 == code){
                Toast.makeText(context, "登陆退出", Toast.LENGTH_LONG).show();
                ThirdPartSdk.LoginCancelBack();
            }
        }
    };

    /**
     * Created without a Looper, so it uses the looper of the thread that constructs this object;
     * login and init retries run there.
     */
    Handler m_Handler = new Handler(){
        public void handleMessage(Message msg){
            // Only arg1 == 1 starts a login; any other message is dropped. An init that stopped
            // for want of network is run again first.
            switch (msg.arg1) {
                case 1:
                    if (!inited) {
                        ucSdkInit();
                    }
                    try {
                        UCGameSDK.defaultSDK().login((Activity) context, loginCallbackListener);
                    } catch (UCCallbackListenerNullException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    };

    private void ucSdkLogin(){
        // Each call queues its own message, so two quick calls open the SDK login twice.
        Message msg = new Message();
        msg.arg1 = 1;
        m_Handler.sendMessage(msg);
    }

    private void ucSdkInit() {
        // With no network, init stops here and nothing in this call initialises the SDK; the
        // dialog from checkNetwork is the only effect, and the next login runs init again.
        inited = checkNetwork();
        if (inited == false) {
            return;
        }
        // If the SDK rejects the logout listener, the exception is swallowed and setup continues
        // below.
        try {
            // The logout notice is logged and returns the player to login through native code.
            UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
                @Override
                public void callback(int statuscode, String msg) {
                    Log.e("UCGameSDK", "游戏接收到用户退出通知。" + msg);
                    ThirdPartSdk.GameLogout();
                }
            });
        } catch (UCCallbackListenerNullException e1) {

        }

        try {
            // Ids are read from the UCSdkConfig statics at this call, so they must be set before
            // construction; cpId and gameId start at 0.
            GameParamInfo gpi = new GameParamInfo();
            gpi.setCpId(UCSdkConfig.cpId);
            gpi.setGameId(UCSdkConfig.gameId);
            gpi.setServerId(UCSdkConfig.serverId);
            // Orientation and login UI style are set before initSDK so they apply to that init.
            UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
            UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
            // The log level is always DEBUG; only the debug flag follows UCSdkConfig.debugMode.
            UCGameSDK.defaultSDK().initSDK((Activity) context, UCLogLevel.DEBUG,
                    UCSdkConfig.debugMode, gpi, new UCCallbackListener<String>() {
                        @Override
                        public void callback(int code, String msg) {
                            Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据"
                                    + " msg:" + msg
                                    + ",code:" + code
                                    + ",debug:" + UCSdkConfig.debugMode
                                    + "\n");
                            // Only -100 is acted on; every other code, success included, is only
                            // logged.
                            switch (code) {
                                // Each -100 result runs the whole init again, network check
                                // included, 2 s later on the handler's thread.
                                case -100:
                                    // 初始化失败时重试
                                    m_Handler.postDelayed(new Runnable() {
                                        public void run() {
                                            ucSdkInit();
                                        }
                                    }, 2000);
                                    break;
                            }
                        }
                    }
            );
        }  catch (UCCallbackListenerNullException e1) {
            e1.printStackTrace();
        }catch (Exception e1) {
            // Any failure in this block is only printed; inited stays true, so later logins do not
            // run init again.
            e1.printStackTrace();
        }
    }

    /**
     * Forced onto the UI thread because it is reached from the login callback. Create and show
     * share one try, so a create failure skips the show.
     */
    private void ucSdkFloatButton(){
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                try {
                    UCGameSDK.defaultSDK().createFloatButton((Activity) context,
                            new UCCallbackListener<String>() {

                                @Override
                                public void callback(int statuscode, String data) {
                                    Log.d("SelectServerActivity`floatButton Callback"
                                            , "statusCode == " + statuscode
                                                    + "  data == " + data);
                                }
                            });
                        UCGameSDK.defaultSDK().showFloatButton((Activity) context, 100.0, 50.0,
                                true);
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                } catch (UCFloatButtonCreateException e) {

                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 两个参数相同时返回固定的sid，否则返回空串。
     */
    private String verifyGameUser(String uin, String sid){
        String ret = "";
        // A null uin throws NullPointerException; a null sid with a non-null uin gives the empty
        // string, since equals returns false.
        if (uin.equals(sid)){
            ret = "0c3b8357-2b24-4b2f-97d9-c14ff687bd6d113550";
        } else {
            ret = "";
        }
        return ret;
    }

    /**
     * The dialog does not block: false is returned at once, before the player picks a button, and
     * the caller decides what follows.
     */
    public boolean checkNetwork() {
        boolean available = APNUtil.isNetworkAvailable(context);
        if (available == false) {
            AlertDialog.Builder ab = new AlertDialog.Builder(context);
            ab.setMessage("网络未连接,请设置网络");
            ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens system settings with request code 0; nothing here re-runs init on
                    // return, so the next login does it.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    ((Activity)context).startActivityForResult(intent, 0);
                }
            });
            ab.setNegativeButton("退出",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Ends the whole process, not only this Activity.
                    System.exit(0);
                }
            });
            ab.show();
        }
        return available;
    }

    @Override
    public int getPlatForm() {
        return 110;
    }

    @Override
    public String getPlatFormName() {
        return "uc";
    }

    /**
     * Safe to call from any thread here because the dialog is built on the UI thread; mess is
     * final so the runnable can capture it.
     */
    void showMessage(final String mess)
    {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder ab = new AlertDialog.Builder(context);
                ab.setMessage(mess);
                ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ab.show();
            }
        });
    }

    private void ucSdkPay(int gold,long roleId,String roleName,String chargeInfo)
    {
        // Null or empty chargeInfo stops the payment with a message; gold, roleId and roleName are
        // passed on unchecked.
        if(chargeInfo==null)
            showMessage("传入参数不能为空，请重新使用充值！");
        else if(chargeInfo.length()<1)
            showMessage("传入参数不能为空，请重新使用充值！");
        else
        {
            PaymentInfo pInfo = new PaymentInfo();
            pInfo.setAllowContinuousPay(false);
            pInfo.setCustomInfo(chargeInfo);
            pInfo.setServerId(UCSdkConfig.serverId);
            // Role id and grade are sent as strings, e.g. roleId 12345 becomes "12345" and level 7
            // becomes "7".
            pInfo.setRoleId(roleId+"");
            pInfo.setRoleName(roleName);
            // The level is read from ThirdPartSdk at payment time, not cached.
            pInfo.setGrade(ThirdPartSdk.GetLevel()+"");
            // gold goes to setAmount unchanged; no conversion happens in this class.
            pInfo.setAmount(gold);
            pInfo.setAllowContinuousPay(false);
            try {
                // The SDK receives the application context rather than the Activity; the outcome
                // arrives in payResultListener, and a listener exception is only logged.
                UCGameSDK.defaultSDK().pay(context.getApplicationContext(), pInfo, payResultListener);
            } catch (UCCallbackListenerNullException e) {
                Log.v("---",e.getMessage());
            }
        }
    }

    /**
     * Results are only logged and never passed back to the game. With code 0 and an order, the
     * fields are joined by commas; a float amount of 6 prints as 6.0. Only -500 is handled
     * otherwise.
     */
    private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {

        @Override
        public void callback(int statudcode, OrderInfo orderInfo) {
            if (statudcode == 0 && orderInfo != null) {
                String ordereId = orderInfo.getOrderId();
                float orderAmount = orderInfo.getOrderAmount();
                int payWay = orderInfo.getPayWay();
                String payWayName = orderInfo.getPayWayName();
                System.out.print(ordereId + "," + orderAmount + "," + payWay + "," + payWayName);
                Log.v("---",(ordereId + "," + orderAmount + "," + payWay + "," + payWayName));
            }
            if (statudcode == -500) {
                Log.v("---","退出充值界面" );
            }
        }
    };

    /**
     * Runs the SDK exit on the UI thread: -702 removes the float button and kills the process,
     * -703 leaves the game running, and other codes are ignored.
     */
    private void ucSdkExit(){
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                try {
                    UCGameSDK.defaultSDK().exitSDK((Activity) context, new UCCallbackListener<String>(){

                        @Override
                        public void callback(int code, String msg) {
                            if(-703 == code){
                                // 继续游戏，不做处理
                            } else if(-702 == code){
                                Log.e("UCGameSDK","退出SDK");
                                UCGameSDK.defaultSDK().destoryFloatButton((Activity) context);
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Logs out of the SDK, then queues a fresh login through m_Handler; if logout throws the
     * listener exception, no login is queued.
     */
    private void ucSdkLogout(){
        try {
            UCGameSDK.defaultSDK().logout();
            ucSdkLogin();
        } catch (UCCallbackListenerNullException e) {

        }
    }

}
