package com.quavilin.a.b;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The loader's configuration. Built with {@link f.a}.
 */
public final class f {

    final Context context;
    final int maxWidth;
    final int maxHeight;
    final int threadPoolSize;
    final int threadPriority;
    final boolean oneSizePerUri;
    final com.quavilin.a.a.b.a.a memoryCache;
    final b defaultOptions;

    private f(a builder) {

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
    public static f a(Context ctx) {

	return new a(ctx).b();
    }

    public static class a {

	private final Context context;
	private int maxWidth;
	private int maxHeight;
	private int threadPoolSize = 3;
	private int threadPriority = Thread.NORM_PRIORITY - 1;
	private boolean oneSizePerUri = false;
	private com.quavilin.a.a.b.a.a memoryCache = new com.quavilin.a.a.b.a.a((int) (Runtime.getRuntime().maxMemory() / 8));
	private b defaultOptions = b.f();

	public a(Context ctx) {

	    context = ctx.getApplicationContext();
	    DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
	    maxWidth = metrics.widthPixels;
	    maxHeight = metrics.heightPixels;
	}

	public a a(int maxWidth) {

	    this.maxWidth = maxWidth;
	    return this;
	}

	public a b(int maxHeight) {

	    this.maxHeight = maxHeight;
	    return this;
	}

	public a c(int threadPoolSize) {

	    this.threadPoolSize = threadPoolSize;
	    return this;
	}

	public a d(int threadPriority) {

	    this.threadPriority = threadPriority;
	    return this;
	}

	/** The memory cache keeps one size of each uri, whatever the scale type asked for. */
	public a a() {

	    oneSizePerUri = true;
	    return this;
	}

	public a a(com.quavilin.a.a.b.a.a memoryCache) {

	    this.memoryCache = memoryCache;
	    return this;
	}

	public a a(b defaultOptions) {

	    this.defaultOptions = defaultOptions;
	    return this;
	}

	public f b() {

	    return new f(this);
	}
    }
}
