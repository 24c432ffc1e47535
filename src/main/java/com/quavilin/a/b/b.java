package com.quavilin.a.b;

/**
 * Display options of one image load. Built with {@link b.a}.
 */
public final class b {

    final int stubImage;
    final boolean cacheInMemory;
    final boolean cacheOnDisc;
    final com.quavilin.a.b.a scaleType;

    private b(a builder) {

	stubImage = builder.stubImage;
	cacheInMemory = builder.cacheInMemory;
	cacheOnDisc = builder.cacheOnDisc;
	scaleType = builder.scaleType;
    }

    /**
     * Plain options: no stub image, no caching, full size.
     */
    public static b f() {

	return new a().c();
    }

    public static class a {

	private int stubImage = 0;
	private boolean cacheInMemory = false;
	private boolean cacheOnDisc = false;
	private com.quavilin.a.b.a scaleType = com.quavilin.a.b.a.EXACT;

	/** The drawable shown while the image loads, or when it fails. */
	public a a(int stubImage) {

	    this.stubImage = stubImage;
	    return this;
	}

	/** Keep the decoded image in the memory cache. */
	public a a() {

	    cacheInMemory = true;
	    return this;
	}

	/** Keep the downloaded image in the disc cache. */
	public a b() {

	    cacheOnDisc = true;
	    return this;
	}

	public a a(com.quavilin.a.b.a scaleType) {

	    this.scaleType = scaleType;
	    return this;
	}

	public b c() {

	    return new b(this);
	}
    }
}
