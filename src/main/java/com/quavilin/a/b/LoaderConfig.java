/*
 * Holds the loader's settings in package-private final fields that ImageLoader reads directly. The
 * Builder needs a Context so it can take its defaults from the device display and the runtime
 * heap, and build copies whatever the chained setters left in place.
 */
package com.quavilin.a.b;

import android.content.Context;
import android.util.DisplayMetrics;

import com.quavilin.a.a.b.a.LeastUsedMemoryCache;

/**
 * The loader's configuration. Built with {@link LoaderConfig.Builder}.
 */
public final class LoaderConfig {

    final Context context;
    final int maxWidth;
    final int maxHeight;
    final int threadPoolSize;
    final int threadPriority;
    final boolean oneSizePerUri;
    final LeastUsedMemoryCache memoryCache;
    final DisplayOptions defaultOptions;

    private LoaderConfig(Builder builder) {

	context = builder.context;
	maxWidth = builder.maxWidth;
	maxHeight = builder.maxHeight;
	threadPoolSize = builder.threadPoolSize;
	threadPriority = builder.threadPriority;
	oneSizePerUri = builder.oneSizePerUri;
	memoryCache = builder.memoryCache;
	defaultOptions = builder.defaultOptions;
    }

    /**
     * The screen's size as the largest image, three threads below normal priority, a memory cache
     * of an eighth of the heap and plain display options.
     */
    public static LoaderConfig createDefault(Context ctx) {

	return new Builder(ctx).build();
    }

    public static class Builder {

	private final Context context;
	private int maxWidth;
	private int maxHeight;
	private int threadPoolSize = 3;
	/**
	 * Thread.NORM_PRIORITY is 5, so worker threads run at 4 unless threadPriority changes it.
	 */
	private int threadPriority = Thread.NORM_PRIORITY - 1;
	private boolean oneSizePerUri = false;
	/**
	 * Example: a 64 MiB heap limit gives an 8 MiB cache. Each Builder makes its own cache unless
	 * memoryCache replaces it, so two default configurations never share one.
	 */
	private LeastUsedMemoryCache memoryCache = new LeastUsedMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8));
	private DisplayOptions defaultOptions = DisplayOptions.createSimple();

	public Builder(Context ctx) {

	    // Keeps the application context rather than the one passed in, so the configuration holds
	    // no activity.
	    context = ctx.getApplicationContext();
	    // The display's width and height in pixels at the moment the Builder is made become the
	    // bounds that MEMORY_SAVING decodes must fit, until maxImageWidth or maxImageHeight
	    // replaces them.
	    DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
	    maxWidth = metrics.widthPixels;
	    maxHeight = metrics.heightPixels;
	}

	public Builder maxImageWidth(int maxWidth) {

	    this.maxWidth = maxWidth;
	    return this;
	}

	public Builder maxImageHeight(int maxHeight) {

	    this.maxHeight = maxHeight;
	    return this;
	}

	public Builder threadPoolSize(int threadPoolSize) {

	    this.threadPoolSize = threadPoolSize;
	    return this;
	}

	public Builder threadPriority(int threadPriority) {

	    this.threadPriority = threadPriority;
	    return this;
	}

	/** The memory cache keeps one size of each uri, whatever the scale type asked for. */
	public Builder oneSizePerUri() {

	    // ImageLoader then uses the bare uri as the memory key instead of the uri joined with the
	    // scale type.
	    oneSizePerUri = true;
	    return this;
	}

	public Builder memoryCache(LeastUsedMemoryCache memoryCache) {

	    this.memoryCache = memoryCache;
	    return this;
	}

	public Builder defaultDisplayOptions(DisplayOptions defaultOptions) {

	    this.defaultOptions = defaultOptions;
	    return this;
	}

	public LoaderConfig build() {

	    return new LoaderConfig(this);
	}
    }
}
