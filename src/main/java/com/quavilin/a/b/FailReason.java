package com.quavilin.a.b;

/**
 * Why an image could not be shown.
 */
public enum FailReason {

    /** The image could not be read from its URL or from the disc cache. */
    IO_ERROR,
    /** The data read is not an image. */
    DECODING_ERROR

}
