/*
 * Static bridge between native game code and a platform SDK wrapper. The constructor stores the
 * context and creates the wrapper in static fields, so it must run before any static call. Login,
 * logout, payment and platform queries go through that wrapper. The native methods supply the
 * current role's data, which enterGame reports to the UC SDK on a background thread.
 */
package com.dravalix;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.UCGameSDK;

import org.json.JSONObject;

public class ThirdPartSdk {
	static Context context;
	static ThirdPartSdk thirdPartSdk;
	/**
	 * Null until an instance is constructed; each new instance replaces it.
	 */
	private static sdkservice sdks = null;

	public  ThirdPartSdk ( Context cxt )
	{
		context = cxt;
		thirdPartSdk =this;
		sdks = new ucsdkimpl(cxt);
	} 

	public static int doSdkLogin ( )
	{ 
		sdks.login();
		return sdks.getPlatForm();
	} 
	
	private static String getImei()  
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public static void doSdkQuit()  
	{
		sdks.logout();
	} 
	
	public static void doSdkPay(String roleName, String a_sessionid, String a_userid, int fen, short lsID, short gsId, long roleId)
	{
		String order_id = ThirdPartSdk.getImei() + System.currentTimeMillis();
	    // With gsId 3 and roleId 42 this gives "1_3_42_" plus the order id plus "_ANDROID".
	    String chargeInfo = 1+"_"+gsId+"_"+roleId+"_"+order_id+"_ANDROID";
		// Integer division truncates, so 1999 fen is passed as 19.
		sdks.pay(fen/100,  roleId, roleName, chargeInfo);
	} 

	public static String  getPlatformName()  
	{
		return  sdks.getPlatFormName(); 
	}
	// 提供给Java调用
	public static native void startGame(String sid, String userName, long gsId, long roleId);
	public static native void LoginCancelBack(); 
	public static native void GameLogout();
	public static native String GetRoleName();
	public static native String GetZoneName();
	public static native String GetRoleID();
	public static native int GetLevel();
	public static native int getGsId(); 
	
	/**
	 * Any exception from building or submitting the data is caught and dropped.
	 */
	private static void ucSdkSubmitExtendData()  {
		try 
		{
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", GetRoleID());
			jsonExData.put("roleName", GetRoleName());
			jsonExData.put("roleLevel", GetLevel()+"");
			jsonExData.put("zoneId", getGsId());
			jsonExData.put("zoneName", GetZoneName());
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",jsonExData);
		}catch(Exception e){
			
		}
		
	} 
	
	public static void enterGame ( final int gsid )
	{
		new Thread(new Runnable() {
            @Override
            public void run() {
            	ucSdkSubmitExtendData();
            }  
          }).start();   
	} 
	
	public static void createRole( final int gsid )
	{
		
	} 

}
