/*
 * Checks the UC platform code in ThirdPartSdk, ucsdkimpl and qinji's exit against UCGameSDK, whose
 * static loginCode, payCode and exitCode pick its answers. Results show in the UCGameSDK log, in
 * toasts and dialogs, and in native calls read from standard error.
 */
package com.dravalix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.UCGameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest extends GameTest {

	@Test
	public void loginStartsGameWithSessionAndFloatButton() {
		start();
		// loginCode is static, so it is set here rather than relying on what earlier tests left.
		UCGameSDK.loginCode = 0;
		assertEquals(110, ThirdPartSdk.doSdkLogin());
		idle();
		String sid = UCGameSDK.defaultSDK().getSid();
		assertFalse(sid.isEmpty());
		assertTrue(sdkLog().contains("createFloatButton\nshowFloatButton x=100.0,y=50.0,visible=true"));
		// The session id is passed to startGame twice, followed by 0 and 0.
		assertTrue(nativeCalls().contains("startGame " + sid + " " + sid + " 0 0"));
	}

	@Test
	public void failedOrLeftLoginTellsPlayerAndCancels() {
		start();
		UCGameSDK.loginCode = -10;
		ThirdPartSdk.doSdkLogin();
		idle();
		assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
		assertTrue(nativeCalls().contains("LoginCancelBack"));
		assertFalse(nativeCalls().contains("startGame"));

		UCGameSDK.loginCode = -600;
		ThirdPartSdk.doSdkLogin();
		idle();
		assertEquals("登陆退出", ShadowToast.getTextOfLatestToast());
		// Two occurrences split the text into three pieces, so this checks that each failed login
		// sent one cancel.
		assertEquals(2, nativeCalls().split("LoginCancelBack").length - 1);
		assertFalse(sdkLog().contains("createFloatButton"));
	}

	@Test
	public void payHandsAmountCustomInfoAndRoleToSdk() {
		qinji activity = start().get();
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860001");
		UCGameSDK.payCode = -500;
		// An amount of 250 arrives as 2.0, so the fraction is dropped. customInfo joins both
		// shorts, the role id, the device id followed by 13 digits, and ANDROID. serverId 1849 and
		// grade 0 are fixed.
		ThirdPartSdk.doSdkPay("hero", "sid", "uid", 250, (short) 1, (short) 7, 12345L);
		assertTrue(sdkLog(), sdkLog().matches("(?s).*pay amount=2\\.0,customInfo=1_7_12345_860001\\d{13}_ANDROID,"
				+ "serverId=1849,roleId=12345,roleName=hero,grade=0,allowContinuousPay=false,code=-500\n.*"));

		UCGameSDK.payCode = 0;
		ThirdPartSdk.doSdkPay("hero", "sid", "uid", 600, (short) 1, (short) 7, 12345L);
		// With payCode 0 an order comes back, and the log under tag --- shows its amount 6.0 and
		// pay way 0.
		assertTrue(ShadowLog.getLogsForTag("---").stream().anyMatch(l -> l.msg.contains(",6.0,0,")));
	}

	@Test
	public void payWithoutCustomInfoShowsMessageAndPaysNothing() {
		qinji activity = start().get();
		ucsdkimpl sdk = new ucsdkimpl(activity);
		// Both null and empty customInfo must stop at an alert, and the SDK's pay is never called.
		sdk.pay(10, 1L, "hero", null);
		idle();
		assertEquals("传入参数不能为空，请重新使用充值！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.reset();
		sdk.pay(10, 1L, "hero", "");
		idle();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(sdkLog().contains("pay "));
	}

	@Test
	public void enterGameSubmitsRoleData() throws InterruptedException {
		start();
		ThirdPartSdk.enterGame(7);
		assertTrue(await(GameTest::sdkLog, "submitExtendData loginGameRole "
				+ "{\"roleId\":\"\",\"roleName\":\"\",\"roleLevel\":\"0\",\"zoneId\":0,\"zoneName\":\"\"}"));
	}

	@Test
	public void exitAtMostOnceIn2sAndOnlyKillsOnConfirm() throws InterruptedException {
		start();
		// The first exit call comes 2.1 s after start. As the asserts show, a call straight after
		// it is dropped, and one 0.6 s later goes through.
		Thread.sleep(2100);
		UCGameSDK.exitCode = -703;
		qinji.exitGame();
		assertTrue(sdkLog().contains("exitSDK code=-703"));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		UCGameSDK.exitCode = -702;
		qinji.exitGame();
		assertFalse(sdkLog().contains("exitSDK code=-702"));

		Thread.sleep(600);
		qinji.exitGame();
		// On -702 the log shows the exit, then 退出SDK, then the float button being destroyed, and
		// then the process is killed.
		assertTrue(sdkLog().contains("exitSDK code=-702\n退出SDK\ndestoryFloatButton"));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void platformNameIsUc() {
		start();
		assertEquals("uc", ThirdPartSdk.getPlatformName());
	}

	@Test
	public void offlineStartAsksForNetworkAndInitsAtNextLogin() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		start();
		assertEquals("网络未连接,请设置网络",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(sdkLog().contains("initSDK"));
		shadowOf(cm).setActiveNetworkInfo(online);
		ThirdPartSdk.doSdkLogin();
		idle();
		String log = sdkLog();
		// initSDK must come before the login in the log, so starting offline only puts init off
		// until the next login.
		assertTrue(log, log.contains("initSDK") && log.indexOf("initSDK") < log.indexOf("login code"));
	}

	@Test
	public void sdkLogoutReturnsPlayerToLogin() throws Exception {
		start();
		// logout calls the listener that qinji registered, which must send GameLogout to the
		// native side.
		UCGameSDK.defaultSDK().logout();
		assertTrue(nativeCalls().contains("GameLogout"));
	}
}
