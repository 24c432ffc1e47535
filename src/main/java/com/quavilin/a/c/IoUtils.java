/*
 * Copies one stream into another through a fixed buffer.
 */
package com.quavilin.a.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed or flushed here.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {

	final byte buffer[] = new byte[1024];
	// Only count bytes are written, so a short or final partial read adds no stale data.
	for (int count = 0; (count = is.read(buffer, 0, 1024)) != -1;)
	    os.write(buffer, 0, count);

    }
}
