/*
 * Runs the qinji activity under Robolectric and checks its device-facing work. This covers the SD
 * card path and wake lock at start, warnings for a missing card or a small screen, and copying
 * assets with the progress and fail tags it reports. It also covers web views, outgoing intents,
 * the clipboard, memory figures and device facts. Native calls are read back from standard error
 * through nativeCalls, and work posted to the main looper runs only after idle.
 */
package com.dravalix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends GameTest {

	/**
	 * Storage must be marked mounted before the activity starts, because qinji reads the card path
	 * while starting. Plain start leaves sdcardPath empty, as startWithoutCardWarns shows.
	 */
	private ActivityController<qinji> startWithCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return start();
	}

	@Test
	public void startStoresSdcardPathInitsSdkAndHoldsWakeLockWhileResumed() {
		ActivityController<qinji> controller = startWithCard();

		String path = Environment.getExternalStorageDirectory().toString();
		assertEquals(path, qinji.sdcardPath);
		// The same path is also saved in the private preferences file sdcard_path under the key
		// sdcard_path.
		assertEquals(path, controller.get().getSharedPreferences("sdcard_path", Context.MODE_PRIVATE)
				.getString("sdcard_path", null));
		assertTrue(sdkLog().contains("initSDK"));
		// setup leaves the activity resumed, so the wake lock is held now and pause must release
		// it.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void startWithoutCardWarns() {
		start();
		assertEquals("", qinji.sdcardPath);
		assertTrue(ShadowToast.showedToast("SD卡没有挂载，请拔掉USB线再试"));
	}

	@Test
	@Config(qualifiers = "w480dp-h320dp")
	public void startOnLowResolutionScreenWarns() {
		startWithCard();
		assertEquals("您的机型配置过低， 会导致游戏慢，或者崩溃。请更换更高配置的机型进行游戏",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void logoStaysHiddenAfterResume() {
		ActivityController<qinji> controller = startWithCard();
		assertEquals(View.VISIBLE, Cocos2dxActivity.logo.getVisibility());
		// showLogo hides the logo through the main looper, hence idle. A later resume must hide it
		// again even after it is forced visible.
		qinji.showLogo();
		idle();
		assertEquals(View.GONE, Cocos2dxActivity.logo.getVisibility());
		Cocos2dxActivity.logo.setVisibility(View.VISIBLE);
		controller.pause().resume();
		assertEquals(View.GONE, Cocos2dxActivity.logo.getVisibility());
	}

	/** Names the threads started after before that still run this project's code. */
	private static String runningSince(Set<Thread> before) {
		StringBuilder names = new StringBuilder();
		// Threads that existed before are skipped, so only threads started during the test count.
		// A thread counts while any frame of its stack is in a com.dravalix class.
		Thread.getAllStackTraces().forEach((thread, stack) -> {
			if (!before.contains(thread) && Arrays.stream(stack)
					.anyMatch(frame -> frame.getClassName().startsWith("com.dravalix."))) {
				names.append(thread.getName());
			}
		});
		return names.toString();
	}

	@Test
	public void copyFilesCopiesEveryListedAsset() throws Exception {
		startWithCard();
		// s_percent is static and may still be 100 from an earlier test, which would let the wait
		// below pass before copying ends.
		qinji.s_percent = 0;
		qinji.startCopyFiles();
		assertTrue(await(() -> qinji.getCopyFilePercent() + "", "100"));
		for (String asset : new String[] { "res/config.txt", "res/ui/main.txt" }) {
			// The doubled slash comes from CopyFileTask joining /qinji/ and /, and java.io.File
			// collapses it.
			File copied = new File(qinji.sdcardPath + "/qinji//uc/Resources/" + asset);
			assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets", asset)),
					Files.readAllBytes(copied.toPath()));
		}
		assertTrue(await(this::nativeCalls, "setPercent 100"));
	}

	@Test
	public void copyFilesWithoutCardFailsWithTag1() throws Exception {
		start();
		qinji.s_isFail = false;
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		qinji.startCopyFiles();
		assertTrue(await(() -> qinji.s_isFail + "", "true"));
		assertTrue(nativeCalls().contains("setFailTag 1"));
		// After the copy fails, no thread started by startCopyFiles may still run project code,
		// and nothing may have been written to the card.
		assertTrue("progress loop ends", await(() -> runningSince(before).isEmpty() + "", "true"));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "qinji").exists());
	}

	@Test
	public void copyFailureNeedsMoreThan1_1TimesFreeSpace() {
		startWithCard();
		new File(qinji.sdcardPath).mkdirs();
		ShadowStatFs.registerStats(qinji.sdcardPath, 51200, 25600, 25600); // 100 MB free
		qinji.s_isFail = false;
		// 100 MB free times 1.1 is 110 MB. Needing 109 MB stays under that and sets no failure,
		// while needing 111 MB goes over it and sends fail tag 2.
		qinji.s_needSpace = 109L << 20;
		qinji.CheckFailReason();
		assertFalse(qinji.s_isFail);
		qinji.s_needSpace = 111L << 20;
		qinji.CheckFailReason();
		assertTrue(qinji.s_isFail);
		assertTrue(nativeCalls().contains("setFailTag 2"));
	}

	@Test
	public void copyWritesOneAssetOrAnswersMinusOne() throws Exception {
		startWithCard();
		File target = new File(qinji.sdcardPath, "config.txt");
		target.getParentFile().mkdirs();
		// copy answers 0 after writing the asset and -1 when the asset can't be opened.
		assertEquals(0, qinji.copy("res/config.txt", target.getPath()));
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/res/config.txt")),
				Files.readAllBytes(target.toPath()));
		assertEquals(-1, qinji.copy("res/missing.txt", target.getPath()));
	}

	@Test
	public void webActivityShowsUrlAndCloses() {
		qinji activity = startWithCard().get();
		qinji.openWebViewActivity("http://localhost/notice");
		// openWebViewActivity only starts WebActivity. The test then builds WebActivity from the
		// same intent to check that the url arrives in its WebView.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView webView = web.findViewById(com.dravalix.qinmeiren.uc.R.id.webView);
		assertEquals("http://localhost/notice", shadowOf(webView).getLastLoadedUrl());
		web.findViewById(com.dravalix.qinmeiren.uc.R.id.closeButton).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void webViewOverGameOpensAtPlaceAndCloses() {
		startWithCard();
		FrameLayout frame = Cocos2dxActivity.framelayout;
		// The child count before opening is the index where the new WebView is expected.
		int children = frame.getChildCount();
		// The four numbers become left margin 10, top margin 20, width 300 and height 200.
		qinji.openWebView("http://localhost/board", 10, 20, 300, 200);
		idle();
		WebView webView = (WebView) frame.getChildAt(children);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
		assertEquals(300, params.width);
		assertEquals(200, params.height);
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals("http://localhost/board", shadowOf(webView).getLastLoadedUrl());

		qinji.closeWebView();
		idle();
		assertEquals(children, frame.getChildCount());
		// A second close, with no web view open, must leave the layout unchanged.
		qinji.closeWebView();
		idle();
		assertEquals(children, frame.getChildCount());
	}

	@Test
	public void otherScreensGetTheirIntents() {
		qinji activity = startWithCard().get();
		qinji.openUrl("");
		assertNull(shadowOf(activity).getNextStartedActivity());
		qinji.openUrl("http://localhost/news");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://localhost/news"), intent.getData());

		// The apk path is passed on as a file uri with the Android package archive type.
		qinji.setupAPK("/sdcard/game.apk");
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.fromFile(new File("/sdcard/game.apk")), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());

		// The message goes to the SMS app with an empty recipient.
		qinji.osSendMessage("come and play");
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals(Uri.parse("smsto:"), intent.getData());
		assertEquals("come and play", intent.getStringExtra("sms_body"));
	}

	@Test
	public void clipboardRoundTrip() {
		startWithCard();
		qinji.setClipboard("邀请码 42");
		assertEquals("邀请码 42", qinji.getClipboard());
	}

	@Test
	public void memoryIsReportedInKb() throws Exception {
		qinji activity = startWithCard().get();
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 3 << 30 bytes is 3 GB. qinji reports free memory in KB, so it should give 3 << 20, which
		// is 3145728.
		info.availMem = 3L << 30;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		assertEquals(3 << 20, qinji.getSystemFreeMemory());
		assertTrue(qinji.getUseMemoryBySelf() > 0);
		// The same free figure is also sent to the native side, as the first number after
		// setMemoryInfo.
		assertTrue(await(this::nativeCalls, "setMemoryInfo " + (3 << 20) + " "));
	}

	@Test
	public void busyDialogShowsAndDismisses() {
		startWithCard();
		// Dismissing when no progress dialog is open must not fail. Both calls post to the main
		// looper, hence idle.
		qinji.dimssUCProgress();
		idle();
		qinji.startUCProgress();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("正在初始化", shadowOf((ProgressDialog) dialog).getMessage().toString());
		qinji.dimssUCProgress();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void deviceFactsByType() throws Exception {
		qinji activity = startWithCard().get();
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860001");
		shadowOf(tm).setSubscriberId("46001123456789");
		new File(qinji.sdcardPath).mkdirs();
		// 51200 available blocks of 4096 bytes make 200 MB free, which type 4 reports as 200.
		ShadowStatFs.registerStats(qinji.sdcardPath, 102400, 51200, 51200);
		// Robolectric runs on the host JVM, so this reads the host's own /proc/meminfo. Its first
		// line, MemTotal in kB, is cut down to its digits, and type 6 must equal that number
		// divided by 1000.0.
		String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).replaceAll("\\D", "");

		assertEquals("860001", qinji.getMachineInfoByType(1));
		assertTrue(qinji.getMachineInfoByType(3).matches("\\d+"));
		assertEquals("200", qinji.getMachineInfoByType(4));
		assertEquals(Build.CPU_ABI, qinji.getMachineInfoByType(5));
		assertEquals(Long.parseLong(memTotal) / 1000.0 + "", qinji.getMachineInfoByType(6));
		assertEquals("320X470", qinji.getMachineInfoByType(7));
		assertEquals(Build.VERSION.RELEASE, qinji.getMachineInfoByType(8));
		assertEquals(Build.MODEL, qinji.getMachineInfoByType(9));
		// The subscriber id starts with 46001, which type 10 turns into the carrier name asserted
		// below.
		assertEquals("中国联通", qinji.getMachineInfoByType(10));
		assertEquals("android", qinji.getMachineInfoByType(11));
		// Type 12 is not handled and gives an empty string.
		assertEquals("", qinji.getMachineInfoByType(12));
		assertEquals("com.dravalix.qinmeiren.uc", qinji.getPacketName());
	}

	@Test
	public void netTypeAndConnectedType() {
		qinji activity = startWithCard().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		int[] types = { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET };
		String[] names = { "wifi", "3g", "2g" };
		// For type 2, wifi gives wifi, mobile gives 3g and ethernet gives 2g. getConnectedType
		// returns the ConnectivityManager type unchanged.
		for (int i = 0; i < types.length; i++) {
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					types[i], 0, true, NetworkInfo.State.CONNECTED));
			assertEquals(names[i], qinji.getMachineInfoByType(2));
			assertEquals(types[i], qinji.getConnectedType());
		}
		// With no active network, type 2 gives an empty string and getConnectedType gives -1.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("", qinji.getMachineInfoByType(2));
		assertEquals(-1, qinji.getConnectedType());
	}
}
