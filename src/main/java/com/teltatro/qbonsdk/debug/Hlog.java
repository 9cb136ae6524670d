package com.teltatro.qbonsdk.debug;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class servers as a log manager. It provides methods that deal with log printing and
 * writting to file
 */


public class Hlog {
	/**
	 * Log files go in a subfolder with this name under the external cache directory.
	 */
	private static final String FOLDER_NAME = "TeltatroLog";
	private static final String FILE_NAME = "Log.txt";
	private static final String DEFAULT_TAG = "HLog";
	/**
	 * Stays false until init passes true, so nothing is printed or written by default.
	 */
	private static boolean isDebuggable = false;

	/**
	 * Stays null until init; print and writeToSd both check it before doing anything.
	 */
	private static Context mContext = null;

	/**
	 * Method initiate to set the manager and to determine whether the manager should
	 * print message or not
	 * 
	 * @param context
	 *            the a context to use for the LogManager
	 * @param debuggable
	 *            used to determine whether the message will be printed or not
	 */
	public static void init(Context context, boolean debuggable) {
		mContext = context;
		isDebuggable = debuggable;
	}

	/**
	 * Send a debug log message with default TAG as HLog.
	 * 
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void d(String msg) {
		d(DEFAULT_TAG, msg);
	}

	/**
	 * Send a debug log message with custom TAG.
	 * 
	 * @param tag
	 *            The tag of the log message
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void d(String tag, String msg) {
		print('d', tag, msg);
	}

	/**
	 * Send a error log message with default TAG as HLog.
	 * 
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void e(String msg) {
		print('e', DEFAULT_TAG, msg);
	}

	/**
	 * Send a error log message with custom TAG.
	 * 
	 * @param tag
	 *            The tag of the log message
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void e(String tag, String msg) {
		print('e', tag, msg);
	}

	/**
	 * Send a info log message with default TAG as HLog.
	 * 
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void i(String msg) {
		print('i', DEFAULT_TAG, msg);
	}

	/**
	 * Send a info log message with custom TAG.
	 * 
	 * @param tag
	 *            The tag of the log message
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void i(String tag, String msg) {
		print('i', tag, msg);
	}

	/**
	 * Send a verbose log message with default TAG as HLog.
	 * 
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void v(String msg) {
		print('v', DEFAULT_TAG, msg);
	}

	/**
	 * Send a verbose log message with custom TAG.
	 * 
	 * @param tag
	 *            The tag of the log message
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void v(String tag, String msg) {
		print('v', tag, msg);
	}

	/**
	 * Send a warning log message with default TAG as HLog.
	 * 
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void w(String msg) {
		print('w', DEFAULT_TAG, msg);
	}

	/**
	 * Send a warning log message with custom TAG.
	 * 
	 * @param tag
	 *            The tag of the log message
	 * @param msg
	 *            The message you would like logged.
	 */
	public static void w(String tag, String msg) {
		print('w', tag, msg);
	}

	
	/**
	 * Messages over 3000 characters go out as several entries of at most 3000 characters each.
	 * Example: a 7000-character message is sent as [0,3000), [3000,6000) and [6000,7000).
	 */
	private static void print(char type, String tag, String msg) {
		// Before init, every call only prints a notice to standard output and the message itself
		// is dropped.
		if (mContext == null) {
			System.out.println("DebugManager not init");
		} else {
			if (isDebuggable) {
				// A null message becomes a placeholder so that length() below cannot throw.
				if (msg == null)
					msg = "value is null";
				if (msg.length() > 3000) {
					int size = msg.length() / 3000;
					for (int i = 0; i <= size; i++) {
						// The last chunk takes whatever remains, which may be shorter than 3000.
						if (((i + 1) * 3000) >= msg.length()) {
							printMaxLog(type, tag,
									msg.substring(i * 3000));
						} else {
							printMaxLog(type, tag, msg.substring(i * 3000,
									(i + 1) * 3000));
						}
					}
				} else {
					printMaxLog(type, tag, msg);
				}
			}
		}
	}

	/**
	 * Write the message to the log file in the cache directory
	 * @param string
	 * 			the string to be written to the file
	 */
	public static void writeToSd(String string) {
		// Without init the call does nothing at all; it does not even print a notice.
		if (mContext == null) {
			return;
		}
		if (isDebuggable) {
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			String dateDisplay = dateFormat.format(date);
			// Any I/O failure is only printed, so logging never throws to the caller.
			try {
				// Opened in append mode, so the file grows across calls and app runs.
				FileWriter fw = new FileWriter(getFile(), true);
				BufferedWriter bw = new BufferedWriter(fw);
				// Each entry is a timestamp line, the message, then blank lines separating it from
				// the next entry.
				bw.write(dateDisplay + "::\n" + string + "\n\n");
		        bw.newLine();
		        bw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Type characters other than d, e, i, v and w are dropped without output.
	 */
	private static void printMaxLog(char type, String tag, String msg) {
		switch (type) {
		case 'd':
			Log.d(tag, msg);
			break;
		case 'e':
			Log.e(tag, msg);
			break;
		case 'i':
			Log.i(tag, msg);
			break;
		case 'v':
			Log.v(tag, msg);
			break;
		case 'w':
			Log.w(tag, msg);
			break;
		default:
			break;
		}
	}
	
	private static File getFile() {
		File folder;
		// Uses the external cache subfolder only when external storage is mounted; otherwise the
		// file sits directly in the internal cache directory.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			folder = new File(mContext.getExternalCacheDir().getAbsolutePath(), "/" + FOLDER_NAME);
		} else
			folder = mContext.getCacheDir(); 
		// Creates the folder on first use so the FileWriter can open the file.
		if (!folder.exists()) {
            folder.mkdirs();
        }
		return new File(folder, FILE_NAME);
	}
}
