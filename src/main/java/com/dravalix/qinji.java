/*
 * Runs the game's Cocos2d-x activity, picks a storage directory for game data, and offers static
 * helpers for asset copying, web views, dialogs, device details and memory reporting. onCreate
 * stores the instance in the static context field, and the static helpers work through it, so they
 * must not run before onCreate. The chosen storage path is saved in shared preferences and reused
 * on later launches. Asset copying is split between two threads: a worker reads a list file and
 * queues CopyFileTask jobs on a ThreadPool, and a reporter passes the shared progress and failure
 * fields to native code through setPercent and setFailTag. A separate background thread sends
 * memory figures to native code every two seconds.
 */
package com.dravalix;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;

import com.brivovia.ucgamesdk.UCSdkConfig;

public class qinji extends Cocos2dxActivity{

	private SharedPreferences preferences;
	/**
	 * Used both as the preferences file name and as the key under which the storage path is saved.
	 */
	private String read_path = "sdcard_path";

	/**
	 * Failure codes passed to native code through setFail; CheckFailReason and startCopyFiles
	 * raise NOSDCARD, NOSPACE and UNKWON.
	 */
	public final static int NOSDCARD = 1;
	public final static int NOSPACE = 2;
	public final static int UNKWON = 3;
	public final static int FILEERROR = 4;

	/**
	 * Assigned at the start of onCreate; the static helpers call system services and post UI work
	 * through it.
	 */
	public static qinji context;

	public static final String s_listFile = "base_res";

	/**
	 * Root directory for game data: read from preferences in onCreate, filled in by initSdcardPath
	 * when empty, and cleared when external storage is not mounted.
	 */
	public static String sdcardPath;

	private StorageManager mStorageManager;
	private Method mMethodGetPaths;

	/**
	 * Holds whatever openWebView added to framelayout, so closeWebView removes the container below
	 * API 11 and the WebView itself otherwise.
	 */
	static View publicView;// API 11以下使用的rl，以上使用webView
	private static ProgressDialog dialog = null;
	private static String packageName = "";

	private static String TAG = "cmo.dravalix";

	private static ClipboardManager clipboard = null;

	// webview parms
	static int openWeb_x, openWeb_y, openWeb_width, openWeb_heihgt;
	static String openWeb_url;

	PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;

	/**
	 * s_percent and s_isFail are volatile because the copy thread writes them while the reporter
	 * thread polls them.
	 */
	public static volatile int s_percent = 0;
	public static int s_total = 0;
	public static int s_count = 0;
	public static volatile boolean s_isFail = false;
	/**
	 * Bytes needed by the copy, read from the list file header; callers divide it by 1024 twice
	 * before comparing it with free megabytes.
	 */
	public static long s_needSpace = 0;

	static
	{
		// Loads the native library when the class is initialised, so the native methods below
		// resolve before any of them is called.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// The context field must already be set here, because getScreenPiexl reads the window
		// manager through it.
		sampleMashine();
		ThirdPartSdk.thirdPartSdk = new ThirdPartSdk(context);

		// preferences must be set before initSdcardPath runs, since that method saves the chosen
		// path through it.
		preferences = context.getSharedPreferences(read_path,
				Context.MODE_APPEND);
		sdcardPath = preferences.getString(read_path, "");
		clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		// Detection runs only when no path is saved; a saved path is reused without checking its
		// free space again.
		if ("".equals(sdcardPath)) {
			initSdcardPath();
		}

		

		
		// A saved path is cleared too when storage is not mounted, so the low-space toast below
		// also appears in that case.
		if (!sdCardExist) {
			Toast.makeText(context, "SD卡没有挂载，请拔掉USB线再试",
					Toast.LENGTH_LONG).show();
			sdcardPath = "";
		}
		if (sdcardPath == null || sdcardPath.equals("")) {
			Toast.makeText(this, "你的sdcard空间过小，请清空300M左右的空间",
					Toast.LENGTH_LONG).show();
		}

		// mActivityManager must be set before updateTheMemoryInfo starts its thread, because both
		// memory helpers call through it.
		mActivityManager =  (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock is acquired in onResume and released in onPause, so it keeps the screen on only
		// while the activity is in the foreground.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"My Lock");

		this.updateTheMemoryInfo();

	}

	protected void onPause() {
		super.onPause();

		wakeLock.release();
	}

	protected void onResume() {
		// Once showLogo has set the flag, returning to the activity keeps the launch logo hidden.
		if (dissmissLogo) {
			logo.setVisibility(View.GONE);
		}
		super.onResume();

		wakeLock.acquire();
	}

	// 隐藏启动logo
	public static void showLogo() {
		// The flag is set first so later resumes also hide the logo; the view change is posted
		// through runOnUiThread so this can be called from any thread.
		dissmissLogo = true;
		context.runOnUiThread(new Runnable() {

			public void run() {
				logo.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Above API 18 it takes the default external directory, which may be empty. Otherwise it keeps
	 * the default when it has at least 300 MB free, and else takes the listed volume with the most
	 * free space. For example, a default with 120 MB and a second volume with 800 MB gives the
	 * second volume. When there is neither a default nor a volume list, nothing is saved and
	 * sdcardPath keeps its value.
	 */
	public void initSdcardPath() {
		String defaultsdcardPath = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			defaultsdcardPath = Environment.getExternalStorageDirectory()
					.toString();
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			sdcardPath = defaultsdcardPath;
			// An empty path is saved as well; it reads back as empty, so detection runs again on
			// the next launch.
			preferences.edit().putString(read_path, sdcardPath).commit();
		} else {
			String[] paths = StorageList(this);

			if (!TextUtils.isEmpty(defaultsdcardPath)
					|| (paths != null && paths.length > 0)) {
				// An empty default path gives 0 MB because new File("") does not exist, so any
				// volume with free space replaces it.
				long size = getAvailableMemoryByPath(defaultsdcardPath);
				if (size < 300 && paths != null) {
					for (String path : paths) {
						long tempSize = getAvailableMemoryByPath(path);
						if (tempSize > size) {
							size = tempSize;
							defaultsdcardPath = path;
						}
					}
				}

				sdcardPath = defaultsdcardPath;
				preferences.edit().putString(read_path, sdcardPath).commit();
			}

		}
	}

	// 获取可以用的sdStorage,兼容低版本的实现。

	public String[] StorageList(Activity activity) {
		// Finds getVolumePaths on the StorageManager by reflection and keeps the manager and
		// Method in fields for getVolumePaths. It returns null when context is unset or the method
		// is not found.
		if (context != null) {
			mStorageManager = (StorageManager) context
					.getSystemService(Context.STORAGE_SERVICE);
			try {
				mMethodGetPaths = mStorageManager.getClass().getMethod(
						"getVolumePaths");
				return getVolumePaths();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				return null;
			}
		} else
			return null;
	}

	/**
	 * Relies on StorageList having set mStorageManager and mMethodGetPaths; any reflective failure
	 * is printed and gives null.
	 */
	public String[] getVolumePaths() {
		String[] paths = null;
		try {
			paths = (String[]) mMethodGetPaths.invoke(mStorageManager);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return paths;
	}

	public native void exit();

	public static native void  setFailTag(int tag);
	

	// 获取路径所在存储的可用空间（MB）
	public static long getAvailableMemoryByPath(String pathName) {

		// A path that does not exist reports 0 MB, which callers treat the same as a full disk.
		File pathFile = new File(pathName);

		long result = 0;

		if (pathFile.exists()) {

			// 通过文件系统数据块计算可用空间

			StatFs stats = new StatFs(pathName);

			long sizeBlock = stats.getBlockSize();

			long sizeAvaiable = stats.getAvailableBlocks();

			// Computed in long arithmetic. For example, 4096-byte blocks times 51200 available
			// blocks is 209715200 bytes, which gives 200 MB.
			result = sizeBlock * sizeAvaiable / 1024 / 1024;

		}
		return result;
	}

	/**
	 * Copies an asset to a file path. Returns 0 on success and -1 on any IOException; both streams
	 * are closed either way.
	 */
	public static int copy(String oldPath, String newPath) {
		int ret = 0;
		InputStream inStream = null;
		FileOutputStream fs = null;
		try {

			// oldPath names an entry in the APK assets and newPath is a filesystem path, which
			// FileOutputStream creates or overwrites.
			inStream = context.getAssets().open(oldPath);
			fs = new FileOutputStream(newPath);
			byte[] buffer = new byte[1024 * 3];
			int length;
			while ((length = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, length);
			}
			fs.close();
			inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			ret = -1;

		} finally {
			try {
				if (fs != null) fs.close();
				if (inStream != null) inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	private static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Starts at class load time, so an exitGame call made within MinExitInterval of class load is
	 * ignored.
	 */
	private static Date curDate = new Date(System.currentTimeMillis());
	static boolean dissmissLogo = false;

	public static void exitGame() {

		Date endDate = new Date(System.currentTimeMillis());
		// doSdkQuit runs only when more than MinExitInterval milliseconds have passed since the
		// last accepted call; calls inside that window do nothing and do not restart it.
		if (endDate.getTime() - curDate.getTime() > UCSdkConfig.MinExitInterval) {
			curDate = endDate;
			ThirdPartSdk.doSdkQuit();
		}
	}

	public static void setFail(int tag) {
		// The native tag is set before the Java flag, so the reporter thread stops only after
		// native code already has the reason.
		setFailTag(tag);
		s_isFail = true;
	}
	
	/**
	 * Reports NOSDCARD when storage is unmounted and NOSPACE when the space needed is more than
	 * 110% of free space; otherwise nothing is flagged.
	 */
	public static void CheckFailReason()
	{
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (!sdCardExist) {
			setFail(NOSDCARD);
		} else {
			long space = getAvailableMemoryByPath(sdcardPath);
			// Example: 330 MB needed and 290 MB free gives 290 * 1.1 = 319, which is below 330, so
			// NOSPACE is raised.
			if (s_needSpace / 1024 / 1024 > space * 1.1) {
				setFail(NOSPACE);
			}
		}
	}

	public static void startCopyFiles() {
		// Shared progress and failure state is reset before each run, because setFail only ever
		// raises s_isFail; it is reset before both threads start, so neither sees a past run's.
		s_isFail = false;
		s_percent = 0;
		s_count = 0;
		new Thread(new Runnable() {

			public void run() {
				boolean sdCardExist = Environment.getExternalStorageState()
						.equals(android.os.Environment.MEDIA_MOUNTED);
				if (!sdCardExist) {
					setFail(NOSDCARD);
				} else {

					long start = System.currentTimeMillis();
					// Up to five CopyFileTask jobs run at once.
					ThreadPool pool = new ThreadPool(5);
					InputStream inStream = null;
					InputStreamReader inputStreamReader = null;
					BufferedReader reader = null;
					try {
						inStream = context.getAssets().open(s_listFile);
						inputStreamReader = new InputStreamReader(inStream);
						reader = new BufferedReader(inputStreamReader);
						String s = reader.readLine();
						// The first line of the list file is "total,bytesNeeded", and every later
						// line is handed to its own CopyFileTask.
						String[] infos = s.split(",");
						s_total = Integer.parseInt(infos[0]);
						s_needSpace = Long.parseLong(infos[1]);
						
						s = reader.readLine();
						long space = getAvailableMemoryByPath(sdcardPath);
						// The margin here is 30%. Example: 390 MB needed and 290 MB free gives
						// 377, so the copy fails. The early return still runs the finally block
						// and skips waitFinish, since no task was queued.
						if (s_needSpace / 1024 / 1024 > space * 1.3) {
							setFail(NOSPACE);
							return;
						}
						while (s != null) {
							pool.execute(new CopyFileTask(s));
							s = reader.readLine();
						}
					} catch (Exception e) {
						// A missing list file or a malformed header ends up here as UNKWON. Tasks
						// already queued keep running, and waitFinish below still waits for them.
						e.printStackTrace();
						setFail(UNKWON);
					} finally {
						try {
							reader.close();
							inputStreamReader.close();
							inStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// When a failure was flagged, s_percent stays below 100 and the reporter
					// thread stops on s_isFail instead.
					pool.waitFinish();
					if (s_isFail) {
						return;
					}
					// Reaching 100 ends the reporter loop, which then sends this final value.
					s_percent = 100;
					long end = System.currentTimeMillis();

					Log.e("fanxian", "total : " + (end - start));
				}
			}
		}).start();

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Progress is pushed to native code in a busy loop while s_percent is below 100
				// and the copy has not failed. The extra call afterwards makes sure the final value
				// is delivered.
				while (s_percent < 100 && !s_isFail) {
					setPercent(s_percent);
				}
				setPercent(s_percent);
			}
		}).start();

	}

	public static int getCopyFilePercent() {

		return s_percent;
	}

	/**
	 * The URL reaches WebActivity as the "data" extra.
	 */
	public static void openWebViewActivity(String url) {
		Intent intent = new Intent();
		intent.setClass(context, WebActivity.class);
		intent.putExtra("data", url);
		context.startActivity(intent);
	}

	/**
	 * Returns an empty string when no clipboard was obtained or it holds no text.
	 */
	@SuppressWarnings("deprecation")
	public static String getClipboard() {
		String result = "";
		if (clipboard != null) {

			CharSequence seq = clipboard.getText();
			result = seq != null ? seq.toString() : "";
		}

		return result;
	}

	public static void openWebView(String url, int x, int y, int width,
			int height) {
		// The arguments are copied into static fields, which the posted runnable reads when it
		// runs on the UI thread.
		openWeb_url = url;
		openWeb_x = x;
		openWeb_y = y;
		openWeb_width = width;
		openWeb_heihgt = height;

		context.runOnUiThread(new Runnable() {

			public void run() {
				WebView webView = new WebView(context);
				// The view stays hidden until it is placed in the layout, then it is shown and the
				// URL is loaded.
				webView.setVisibility(WebView.GONE);
				webView.setWebViewClient(new WebViewClient() {

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
					}
				});

				WebSettings webSettings = webView.getSettings();

				webSettings
						.setRenderPriority(WebSettings.RenderPriority.HIGH);
				webSettings.setJavaScriptEnabled(true);

				// Compares the SDK level, which Build.VERSION.SDK gives as a string.
				if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
					// 设置为低版本
					RelativeLayout rl = new RelativeLayout(context);
					// Below API 11 the WebView sits in a transparent container that spans from the
					// screen's left edge to the requested right edge, at full height. The WebView
					// is pinned to the container's bottom-right, so its left edge lands at
					// openWeb_x.
					FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(
							openWeb_x + openWeb_width,
							FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
					RelativeLayout.LayoutParams rlpw = new RelativeLayout.LayoutParams(
							openWeb_width, openWeb_heihgt);
					rlpw.alignWithParent = true;
					rlpw.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					rlpw.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					rl.setBackgroundColor(Color.TRANSPARENT);
					Display display = context.getWindowManager()
							.getDefaultDisplay();
					DisplayMetrics outMetrics = new DisplayMetrics();
					display.getMetrics(outMetrics);
					// Places the WebView's top edge at openWeb_y. Example: a 1280-pixel screen, y
					// 100 and height 400 give a bottom margin of 780.
					rlpw.bottomMargin = outMetrics.heightPixels
							- openWeb_heihgt - openWeb_y;
					rl.addView(webView, rlpw);
					framelayout.addView(rl, rlp);
					publicView = rl;
				} else {
					// From API 11 the WebView is added straight to framelayout, offset by left and
					// top margins.
					publicView = webView;
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							openWeb_width, openWeb_heihgt);
					params.leftMargin = openWeb_x;
					params.topMargin = openWeb_y;

					framelayout.addView(publicView, params);
				}

				webView.setVisibility(WebView.VISIBLE);
				webView.loadUrl(openWeb_url);
			}
		});

	}

	/**
	 * Does nothing when no view is open; clearing publicView makes a second close harmless.
	 */
	public static void closeWebView() {
		context.runOnUiThread(new Runnable() {

			public void run() {
				if (publicView != null && framelayout != null) {
					publicView.setVisibility(WebView.GONE);
					framelayout.removeView(publicView);
					publicView = null;
				}
			}
		});
	}

	public static void openUrl(String Url) {
		// An empty URL is ignored. A failure to start the activity, for example when no app
		// handles the URI, is printed and swallowed.
		if (Url.length() < 1)
			return;
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Url)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static ActivityManager mActivityManager = null;

	public static int getUseMemoryBySelf() {

		// getTotalPss returns this process's proportional set size in kilobytes.
		Debug.MemoryInfo[] memoryInfo = mActivityManager
				.getProcessMemoryInfo(new int[] { android.os.Process.myPid() });// 获取当前进程的内存使用情况
		return memoryInfo[0].getTotalPss();

	}

	public static int getSystemFreeMemory() {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(memoryInfo);
		// Available system memory in KB, divided before the cast so that large values fit.
		return (int) (memoryInfo.availMem / 1024);
	}

	public static native void setMemoryInfo(int memFree, int memUser);

	public static native void setPercent(int percent);

	public static native void setRepair(int repair);

	/**
	 * Each pass sleeps first, so the first report arrives after two seconds. The loop ends only
	 * when the thread is interrupted.
	 */
	public void updateTheMemoryInfo() {
		new Thread(new Runnable() {

			public void run() {
				while (true) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}

					int memFreeInSys = getSystemFreeMemory();
					int memUsedBySelf = getUseMemoryBySelf();

					setMemoryInfo(memFreeInSys, memUsedBySelf);
				}
			}
		}).start();
	}

	public static void startUCProgress() {
		context.runOnUiThread(new Runnable() {

			public void run() {
				try {
					// The dialog is indeterminate and cannot be cancelled, so it stays until
					// dimssUCProgress dismisses it.
					dialog = ProgressDialog.show(context, "", "正在初始化", true);
					dialog.setCancelable(false);
				} catch (Exception e) {
					Log.v("ddd", e.getMessage());
				}
			}
		});
	}

	public static void dimssUCProgress() {
		context.runOnUiThread(new Runnable() {

			public void run() {
				try {
					// If startUCProgress has never run, dialog is null; the resulting exception is
					// caught and logged.
					dialog.dismiss();

				} catch (Exception e) {
					Log.v("ddd", e.getMessage());
				}
			}
		});
	}

	public static void setupAPK(String apkPath) {
		// Opens the package installer for the APK at apkPath through a file URI.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static String getPacketName() {
		// The package name is looked up once and cached.
		if (packageName.length() == 0) {
			packageName = context.getPackageName();
		}

		return packageName;
	}

	public static String getImei() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();

	}

	/**
	 * 获得网络类型
	 * 
	 * @return wifi、3g、2g，无可用网络时为空串
	 */
	public static String getNetType() {
		// Any mobile connection reports "3g" whatever its generation, and any other type, such as
		// ethernet, reports "2g".
		String strNetworkType = "";
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager
				.getActiveNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
			int netType = mNetworkInfo.getType();
			if (ConnectivityManager.TYPE_WIFI == netType) {
				strNetworkType = "wifi";
			} else if (netType == ConnectivityManager.TYPE_MOBILE) {
				strNetworkType = "3g";

			} else {
				strNetworkType = "2g";
			}
		}
		return strNetworkType;
	}

	/**
	 * Counts the storage volumes found by reflection, as a decimal string. When reflection fails,
	 * it reports "1" if external storage is mounted and "0" otherwise.
	 */
	public static String getSdcardSum() {
		String[] paths = null;
		int sum = 0;
		StorageManager storageManager = (StorageManager) context
				.getSystemService(Context.STORAGE_SERVICE);
		try {
			Method method = storageManager.getClass().getMethod(
					"getVolumePaths");
			paths = (String[]) method.invoke(storageManager);
		}

		catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		}

		catch (SecurityException e) {
			e.printStackTrace();
		}

		catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		if (paths != null) {
			for (String strpath : paths) {
				sum++;
			}
		} else {

			boolean sdCardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);

			if (sdCardExist == true)
				sum = 1;
		}
		return sum + "";
	}

	public static String getDefaultSDcardFreeSize() {
		// Free megabytes on the chosen storage path as a string; an empty or missing path gives
		// "0".
		return getAvailableMemoryByPath(sdcardPath) + "";
	}

	public static String getCPU() {

		return Build.CPU_ABI;
	}

	public static String getMEM() {

		String memInfoPath = "/proc/meminfo";
		Double memory = 0.0;
		try {
			FileReader fileReader = new FileReader(memInfoPath);
			BufferedReader reader = new BufferedReader(
					fileReader, 8192);
			// 读取meminfo第一行，系统总内存大小
			String firstLine = reader.readLine();
			reader.close();

			// Takes the whole number between "MemTotal:" and the trailing " kB".
			// "MemTotal:         945868 kB" yields "945868", so the result is "945.868". Any
			// failure returns "0.0".
			String totalMemory = firstLine.substring(firstLine.indexOf(':') + 1,
					firstLine.length() - 3).trim();

			memory = Double.parseDouble(totalMemory) / 1000;

		}

		catch (Exception e1) {
			Log.e("----", "getMEM error info:" + e1.getMessage());

		}

		return memory + "";

	}

	/**
	 * 获取屏幕分辨率，格式为 宽X高
	 */
	public static String getScreenPiexl() {
		String str = "";
		DisplayMetrics metric = new DisplayMetrics();
		if (metric != null) {
			context.getWindowManager().getDefaultDisplay().getMetrics(metric);
			// Width comes first, so the order depends on the current orientation, for example
			// "480X320" in landscape.
			str = metric.widthPixels + "X" + metric.heightPixels;
		}
		return str;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE + "";
	}

	/**
	 * 手机型号
	 */
	public static String getMobileType() {
		return Build.MODEL;
	}

	public static String getMobileServiceProvider() {
		String ProvidersName = "无";
		TelephonyManager iPhoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String IMSI = iPhoneManager.getSubscriberId();
			// A null subscriber ID keeps the default label. Known prefixes map to fixed provider
			// names, and any other prefix maps to the catch-all label.
			if (IMSI != null) {
				if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
					ProvidersName = "中国移动";
				} else if (IMSI.startsWith("46001")) {
					ProvidersName = "中国联通";
				} else if (IMSI.startsWith("46003")) {
					ProvidersName = "中国电信";
				} else {
					ProvidersName = "其他";
				}
			}

		} catch (Exception e) {
			Log.e("error", e.getMessage());
		}

		return ProvidersName;
	}

	public static String getSystemType() {
		return "android";
	}

	/**
	 * 用于获取手机的某些信息
	 * 
	 * @param type
	 *            传递的参数
	 */
	public static String getMachineInfoByType(int type) {

		// Codes 1 to 11 choose a helper. An unknown code is logged and gives an empty string, and
		// so does an exception thrown by a helper.
		String value = "";
		try {
			switch (type) {
			case 1:
				value = getImei();
				break;
			case 2:
				value = getNetType();
				break;
			case 3:
				value = getSdcardSum();
				break;
			case 4:
				value = getDefaultSDcardFreeSize();
				break;
			case 5:
				value = getCPU();
				break;
			case 6:
				value = getMEM();
				break;
			case 7:
				value = getScreenPiexl();
				break;
			case 8:
				value = getSystemVersion();
				break;
			case 9:
				value = getMobileType();
				break;
			case 10:
				value = getMobileServiceProvider();
				break;
			case 11:
				value = getSystemType();
				break;
			default:
				Log.e("---", "getMachineInfoByType  error");
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return value;
	}

	/**
	 * Returns a ConnectivityManager type constant, or -1 when there is no context, no active
	 * network or the network is unavailable.
	 */
	public static int getConnectedType() {
		if (context != null) {

			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable() ? mNetworkInfo.getType() : -1;
			}
		}
		return -1;
	}

	private void sampleMashine() {
		String screePiexl = getScreenPiexl();

		// Each low resolution is listed in both orders because getScreenPiexl puts the current
		// width first. The dialog only warns and does not stop the launch.
		if (screePiexl.equals("480X320") || screePiexl.equals("320X480")
				|| screePiexl.equals("320X240") || screePiexl.equals("240X320")) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您的机型配置过低， 会导致游戏慢，或者崩溃。请更换更高配置的机型进行游戏")
					.show();
		}
	}

	public static void osSendMessage(String msg) {
		// Opens an SMS composer with no recipient and the message prefilled as the body.
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("smsto:"));
		intent.putExtra("sms_body", msg);
		context.startActivity(intent);
	}

	public static void setClipboard(String text) {
		// Does nothing if the clipboard service was not obtained in onCreate.
		if (clipboard != null) {
			clipboard.setText(text);
		}
	}
}
