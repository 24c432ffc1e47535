package com.quavilin.a.b;

/**
 * How the loader decodes an image.
 */
public enum ImageScaleType {

    /** Full size. */
    EXACT,
    /** Subsampled by powers of two until it fits the configuration's maximum width and height. */
    MEMORY_SAVING

}
