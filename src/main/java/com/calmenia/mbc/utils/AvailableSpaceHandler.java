package com.calmenia.mbc.utils;

import java.io.File;

/**
 * Free space of a storage, as compared with Session.MEMORY_* before a download.
 */
public class AvailableSpaceHandler {

	private static final double BYTES_PER_GB = 1024.0 * 1024.0 * 1024.0;

	/** Space this application may still use on the storage holding the path, in GB. */
	public static double getAvailableSpaceInGB(String sPath) {
		return new File(sPath).getUsableSpace() / BYTES_PER_GB;
	}
}
