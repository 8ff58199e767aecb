/*
 * Copies one bundled asset to a file on the SD card, then advances a copy progress counter that
 * all tasks share. Each task gets an asset path with a leading slash and builds its target from
 * qinji.sdcardPath and the platform name. The tasks run on pool threads and meet only through
 * qinji's static fields s_isFail, s_count, s_total and s_percent. When a copy fails,
 * qinji.CheckFailReason decides what the failure means.
 */
package com.dravalix;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CopyFileTask implements Runnable
{
	String m_sdcard_root = "/qinji/";
	String m_resource_path = "/Resources/";
	String m_from;
	String m_to;
	
	public CopyFileTask(String from)
	{
		// The target mirrors the asset path under the platform folder; parent folders are made
		// first so the output stream can open.
		String path = qinji.sdcardPath + m_sdcard_root + "/" + ThirdPartSdk.getPlatformName() + m_resource_path + from;
		File file = new File(path);
		if (!file.getParentFile().exists())
		{
			file.getParentFile().mkdirs();
		}
			
		m_to = path;
		// Drops the leading character, so "/a.png" opens as asset "a.png".
		m_from = from.substring(1);
	}
	
	@Override
	public void run() 
	{
		// Once any copy has failed, later tasks return here. They copy nothing and are not counted
		// in the percent.
		if(qinji.s_isFail) return;

		InputStream inputStream = null;
		FileOutputStream out = null;

		try {

			inputStream = qinji.context.getAssets().open(m_from);

			out = new FileOutputStream(m_to);
			int byteread = 0; // 读取的字节数
			byte[] buffer = new byte[1024];
			while ((byteread = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, byteread);
			}
			out.close();
			inputStream.close();

			Log.e("FanXian", "Success:  " + m_from);
		} catch (Exception e) {
			qinji.CheckFailReason();
		} finally {
			// Closing again after success does nothing; after a failure it frees both files.
			try {
				if (out != null) out.close();
				if (inputStream != null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Runs after success or failure; integer math, so 3 of 12 gives 25.
		qinji.s_percent = (++qinji.s_count) * 100 / qinji.s_total;
	}
}
