/*
 * Shows images from URIs in ImageViews. displayImage marks the view as waiting for a cache key,
 * shows the stub, and serves a memory-cache hit at once; otherwise it queues a pool task. That
 * task gets bytes through read, decodes them in decode, fills the memory cache and posts the
 * result to the main thread, where the bitmap is set only if the view still waits for that key.
 * init must run first, since only it sets configuration and pool, and getInstance hands out one
 * shared loader.
 */
package com.quavilin.a.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.quavilin.a.c.IoUtils;
import com.quavilin.a.c.StorageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The image loader: shows an image URL in an ImageView, with a stub image while it loads. Decoded
 * images are kept in the configuration's memory cache, downloads in the disc cache folder of
 * {@link StorageUtils}.
 */
public final class ImageLoader {

    public static final String TAG = "ImageLoader";

    private static ImageLoader instance;

    private static final ImageLoadingListener NO_LISTENER = new ImageLoadingListener() {

	@Override
	public void onLoadingStarted() {
	}

	@Override
	public void onLoadingComplete() {
	}

	@Override
	public void onLoadingFailed(FailReason failReason) {
	}
    };

    private LoaderConfig configuration;
    private ExecutorService pool;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The key each view waits for; a load that ends after the view was given another is not shown. */
    private final Map<ImageView, String> waiting = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public static synchronized ImageLoader getInstance() {

	if (instance == null)
	    instance = new ImageLoader();
	return instance;
    }

    /**
     * Keeps the first configuration it is given; later calls change nothing.
     */
    public synchronized void init(final LoaderConfig configuration) {

	if (this.configuration != null)
	    return;
	this.configuration = configuration;
	// Every worker thread gets the configured priority, the pool keeps threadPoolSize threads, and
	// further loads wait in its queue.
	pool = Executors.newFixedThreadPool(configuration.threadPoolSize, new ThreadFactory() {

	    @Override
	    public Thread newThread(Runnable r) {

		Thread thread = new Thread(r);
		thread.setPriority(configuration.threadPriority);
		return thread;
	    }
	});
    }

    /**
     * With the configuration's default options and no listener.
     */
    public void displayImage(String uri, ImageView view) {

	displayImage(uri, view, configuration.defaultOptions, NO_LISTENER);
    }

    public void displayImage(final String uri, final ImageView view, final DisplayOptions options, final ImageLoadingListener listener) {

	// Example: uri u with MEMORY_SAVING gives the key u_MEMORY_SAVING, so EXACT and MEMORY_SAVING
	// decodes of one uri sit apart in the memory cache unless oneSizePerUri is set.
	final String key = configuration.oneSizePerUri ? uri : uri + "_" + options.scaleType;
	// This is set before anything else, so a later displayImage on the same view overwrites it and
	// the older load's result is not shown.
	waiting.put(view, key);
	if (options.stubImage != 0)
	    view.setImageResource(options.stubImage);
	listener.onLoadingStarted();

	// A hit finishes on the calling thread with onLoadingStarted, then onLoadingComplete, and no
	// pool work.
	Bitmap cached = configuration.memoryCache.get(key);
	if (cached != null) {
	    view.setImageBitmap(cached);
	    listener.onLoadingComplete();
	    return;
	}

	pool.execute(new Runnable() {

	    @Override
	    public void run() {

		Bitmap bitmap = null;
		// BitmapFactory returns null rather than throwing for data that is not an image, so
		// DECODING_ERROR is the default and only an IOException switches it.
		FailReason failReason = FailReason.DECODING_ERROR;
		try {
		    bitmap = decode(read(uri, options), options);
		} catch (IOException ex) {
		    failReason = FailReason.IO_ERROR;
		}
		if (bitmap != null && options.cacheInMemory)
		    configuration.memoryCache.put(key, bitmap);
		final Bitmap loaded = bitmap;
		final FailReason reason = failReason;
		mainHandler.post(new Runnable() {

		    @Override
		    public void run() {

			if (loaded == null) {
			    listener.onLoadingFailed(reason);
			    return;
			}
			// The listener still hears onLoadingComplete when the view has moved on to another key
			// and the bitmap is not set.
			if (key.equals(waiting.get(view)))
			    view.setImageBitmap(loaded);
			listener.onLoadingComplete();
		    }
		});
	    }
	});
    }

    /**
     * Reads the disc cache file when the options cache on disc and it is there; else downloads the
     * uri, and keeps the download in that file when the options cache on disc.
     */
    private byte[] read(String uri, DisplayOptions options) throws IOException {

	// The file is named by the decimal hashCode of the uri alone, so both scale types share one
	// disc file.
	File file = new File(StorageUtils.getCacheDirectory(configuration.context), String.valueOf(uri.hashCode()));
	boolean fromDisc = options.cacheOnDisc && file.exists();
	InputStream is = fromDisc ? new FileInputStream(file) : new URL(uri).openStream();
	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	try {
	    IoUtils.copyStream(is, buffer);
	} finally {
	    is.close();
	}
	byte[] data = buffer.toByteArray();
	// The file is written only after a read from the URI. A failing write raises IOException, and
	// the load then ends as IO_ERROR.
	if (options.cacheOnDisc && !fromDisc) {
	    OutputStream os = new FileOutputStream(file);
	    try {
		IoUtils.copyStream(new ByteArrayInputStream(data), os);
	    } finally {
		os.close();
	    }
	}
	return data;
    }

    private Bitmap decode(byte[] data, DisplayOptions options) {

	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	if (options.scaleType == ImageScaleType.MEMORY_SAVING) {
	    // This first pass fills only outWidth and outHeight and allocates no pixels.
	    decodeOptions.inJustDecodeBounds = true;
	    BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
	    int sampleSize = 1;
	    // Example: 4000x3000 against a maximum of 1080x1920 tries 1 and 2, then stops at 4, since
	    // 1000 and 750 fit.
	    while (decodeOptions.outWidth / sampleSize > configuration.maxWidth || decodeOptions.outHeight / sampleSize > configuration.maxHeight)
		sampleSize *= 2;
	    decodeOptions = new BitmapFactory.Options();
	    decodeOptions.inSampleSize = sampleSize;
	}
	return BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
    }
}
