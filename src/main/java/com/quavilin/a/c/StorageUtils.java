/*
 * Resolves the directory in which ImageLoader names its disc-cache files. getCacheDirectory asks
 * getExternalCacheDir only when external storage reports mounted, and treats its null as the
 * signal to use the internal cache.
 */
package com.quavilin.a.c;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.quavilin.a.b.ImageLoader;

import java.io.File;
import java.io.IOException;

public final class StorageUtils {

    /**
     * Prefers the per-package cache directory on mounted external storage. Falls back to the
     * internal cache directory when storage is unmounted or the directory cannot be created.
     */
    public static File getCacheDirectory(Context ctx) {

	File appCacheDirectory = null;
	// The state is compared as a string against MEDIA_MOUNTED, so a read-only mount counts as not
	// mounted and goes internal.
	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	    appCacheDirectory = getExternalCacheDir(ctx);

	if (appCacheDirectory == null)
	    appCacheDirectory = ctx.getCacheDir();

	return appCacheDirectory;
    }

    private static File getExternalCacheDir(Context ctx) {

	File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
	// Example: package p gives the path Android/data/p/cache under the external storage root.
	File appCacheDir = new File(new File(dataDir, ctx.getPackageName()), "cache");
	if (!appCacheDir.exists()) {
	    try {
		// The .nomedia file goes in Android/data, not in the cache directory. It is tried only
		// when the cache directory is missing, and a failure is only logged.
		new File(dataDir, ".nomedia").createNewFile();
	    } catch (IOException ex) {
		Log.w(ImageLoader.TAG, "Can't create \".nomedia\" file in application external cache directory", ex);
	    }
	    // mkdirs also creates Android/data and the package folder when they do not exist yet.
	    if (!appCacheDir.mkdirs()) {
		Log.w(ImageLoader.TAG, "Unable to create external cache directory");
		// Null here makes the caller fall back to the internal cache.
		return null;
	    }
	}
	return appCacheDir;
    }

}
