package com.calmenia.mbc.utils;

import android.content.Context;
import android.os.Environment;

import com.calmenia.mbc.gui.Session;

import java.io.File;
import java.util.ArrayList;

/**
 * The storages of the device. paths[0] is the root of the primary shared storage, which the
 * application cannot write to; the next entries are the application folders on each storage
 * (internal first, then the SD cards), where the picture folder may live. The settings offer
 * paths[1..count-1] as the choices for the picture folder.
 */
public class StorageOptions {

	public static String[] paths = new String[0];
	public static int count = 0;

	public static void determineStorageOptions() {
		Context context = Session.getAppContext();
		ArrayList<String> list = new ArrayList<>();
		list.add(Environment.getExternalStorageDirectory().getAbsolutePath());
		for (File dir : context.getExternalFilesDirs("")) {
			// null for a storage that is not available now
			if (dir != null) list.add(dir.getAbsolutePath());
		}
		paths = list.toArray(new String[0]);
		count = paths.length;
	}
}
