package com.dravalix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

	@Test
	public void startStoresSdcardPathInitsSdkAndHoldsWakeLockWhileResumed() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<qinji> controller = Robolectric.buildActivity(qinji.class).setup();
		qinji activity = controller.get();

		String path = Environment.getExternalStorageDirectory().toString();
		assertEquals(path, qinji.sdcardPath);
		assertEquals(path, activity.getSharedPreferences("sdcard_path", Context.MODE_PRIVATE)
				.getString("sdcard_path", null));
		assertTrue(ShadowLog.getLogsForTag("UCGameSDK").stream().anyMatch(l -> l.msg.startsWith("initSDK")));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
