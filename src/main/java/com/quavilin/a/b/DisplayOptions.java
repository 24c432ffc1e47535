/*
 * Immutable per-load settings that ImageLoader reads straight from the package-private fields. The
 * Builder collects them with chained setters, and build copies its current values, so later
 * Builder calls do not change options that were already built.
 */
package com.quavilin.a.b;

/**
 * Display options of one image load. Built with {@link DisplayOptions.Builder}.
 */
public final class DisplayOptions {

    final int stubImage;
    final boolean cacheInMemory;
    final boolean cacheOnDisc;
    final ImageScaleType scaleType;

    private DisplayOptions(Builder builder) {

	stubImage = builder.stubImage;
	cacheInMemory = builder.cacheInMemory;
	cacheOnDisc = builder.cacheOnDisc;
	scaleType = builder.scaleType;
    }

    /**
     * Plain options: no stub image, no caching, full size.
     */
    public static DisplayOptions createSimple() {

	return new Builder().build();
    }

    public static class Builder {

	/**
	 * Zero means no stub, because ImageLoader calls setImageResource only when this is non-zero.
	 */
	private int stubImage = 0;
	private boolean cacheInMemory = false;
	private boolean cacheOnDisc = false;
	/**
	 * EXACT makes ImageLoader decode at full size, while MEMORY_SAVING turns on its power-of-two
	 * subsampling against the configuration's limits.
	 */
	private ImageScaleType scaleType = ImageScaleType.EXACT;

	/** The drawable shown while the image loads, or when it fails. */
	public Builder showStubImage(int stubImage) {

	    this.stubImage = stubImage;
	    return this;
	}

	/** Keep the decoded image in the memory cache. */
	public Builder cacheInMemory() {

	    cacheInMemory = true;
	    return this;
	}

	/** Keep the downloaded image in the disc cache. */
	public Builder cacheOnDisc() {

	    cacheOnDisc = true;
	    return this;
	}

	public Builder imageScaleType(ImageScaleType scaleType) {

	    this.scaleType = scaleType;
	    return this;
	}

	public DisplayOptions build() {

	    return new DisplayOptions(this);
	}
    }
}
