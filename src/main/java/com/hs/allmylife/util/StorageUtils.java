/*
 * Locates movie clip files in app-private storage and reports the free space on the data
 * partition.
 */
package com.hs.allmylife.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
	private static final String MOVIE_DIR_PREFIX = "movie";

	public static String getMovieDir(Context context) {
		return context.getFilesDir().getAbsolutePath() + File.separator
				+ MOVIE_DIR_PREFIX;
	}

	public static boolean hasMovieClip(Context context, String clipUid) {
		File file = new File(getMovieDir(context) + File.separator + clipUid);
		return file.exists();
	}

	public static long getAvailableMemory() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both factors are longs, so the product can't overflow an int; the result is the number
		// of free bytes usable by the app.
		return availableBlocks * blockSize;
	}
}
