package com.quavilin.a.b;

/**
 * Hears how one image load goes.
 */
public interface ImageLoadingListener {

    /** The stub is shown and loading has started. */
    void onLoadingStarted();

    /** The image is shown. */
    void onLoadingComplete();

    /** The image could not be shown; the stub stays. */
    void onLoadingFailed(FailReason failReason);

}
