/*
 * Reads and writes a Properties file named "config" in the app's private files directory. Each
 * public call loads the whole file fresh. Merge and remove then rewrite the full file through
 * saveConfig, so nothing is cached between calls.
 */
package com.daldeto.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class ConfigUtils {
	public static Properties loadConfig(Context context) {
		Properties properties = new Properties();
		FileInputStream fileInputStream = null;
		try {
			File dir = context.getFilesDir();
			File file = new File(dir, "config");
			// Creating an empty file first means the first run loads an empty Properties instead
			// of failing to open the file.
			if (!file.exists()) {
				file.createNewFile();
			}
			fileInputStream = new FileInputStream(file);
			properties.load(fileInputStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fileInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return properties;
	}

	private static void saveConfig(Context context, Properties properties) {
		FileOutputStream fileOutputStream = null;
		try {
			File dir = context.getFilesDir();
			File file = new File(dir, "config");
			fileOutputStream = new FileOutputStream(file);

			properties.store(fileOutputStream, null);
			fileOutputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fileOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String getConfig(Context context, String key) {
		Properties properties = loadConfig(context);
		if (properties != null) {
			return properties.getProperty(key);
		}
		return null;
	}

	public static void mergeConfig(Context context, Properties inProperties) {
		Properties properties = loadConfig(context);
		// putAll overwrites any existing key with the incoming value; keys not passed in are kept.
		properties.putAll(inProperties);
		saveConfig(context, properties);
	}

	public static void removeConfig(Context context, String... keyArray) {
		Properties properties = loadConfig(context);
		for (String key : keyArray) {
			// Removing a key that is not present changes nothing, but the file is still rewritten.
			properties.remove(key);
		}
		saveConfig(context, properties);
	}
}
