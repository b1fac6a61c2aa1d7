package com.torvora.app.sjkh.common;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The account-opening log: witeLog appends a time-stamped line to a text file on external storage
 * (uploaded by FileUploadUtil.uploadLog), clearLog empties it once it was uploaded.
 */
public class WriteLogFile
{
	private static final String LOG_NAME = "crhsjkh/sjkh_log.txt";

	private static File LogFile()
	{
		return new File(Environment.getExternalStorageDirectory(), LOG_NAME);
	}

	public static synchronized void witeLog(String szLog)
	{
		File f = LogFile();
		f.getParentFile().mkdirs();
		String szTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		try (FileWriter w = new FileWriter(f, true))
		{
			w.write(szTime + " " + szLog + "\n");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static synchronized void clearLog()
	{
		File f = LogFile();
		if (f.exists())
		{
			f.delete();
		}
	}
}
