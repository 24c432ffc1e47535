package com.quavilin.a.b;

/**
 * Hears how one image load goes.
 */
public interface g {

    /** The stub is shown and loading has started. */
    void a();

    /** The image is shown. */
    void b();

    /** The image could not be shown; the stub stays. */
    void a(c failReason);

}
