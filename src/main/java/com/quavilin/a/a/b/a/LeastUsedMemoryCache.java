/*
 * Keeps a hit count per key in uses beside bitmaps, and keeps size as the byte total of the stored
 * bitmaps, so put can evict the lowest count until a new bitmap fits. Every public call locks the
 * instance.
 */
package com.quavilin.a.a.b.a;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Memory cache of bitmaps holding at most sizeLimit bytes. When a new bitmap does not fit, the
 * least often used ones go first.
 */
public class LeastUsedMemoryCache {

    private final int sizeLimit;
    private int size = 0;
    private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
    private final Map<String, Integer> uses = new HashMap<String, Integer>();

    public LeastUsedMemoryCache(int sizeLimit) {

	this.sizeLimit = sizeLimit;
    }

    public synchronized Bitmap get(String key) {

	Bitmap bitmap = bitmaps.get(key);
	if (bitmap != null)
	    uses.put(key, uses.get(key) + 1);
	return bitmap;
    }

    /**
     * A bitmap larger than the whole cache is not kept.
     */
    public synchronized void put(String key, Bitmap bitmap) {

	int bitmapSize = bitmap.getByteCount();
	if (bitmapSize > sizeLimit)
	    return;
	// Replacing a key first gives back its old bytes, so only the difference in size can force
	// evictions, and the key's count starts again at zero.
	remove(key);
	// Example: a limit of 800 holds 400-byte a (1 use) and b (0 uses), and a new 400-byte bitmap
	// evicts only b.
	while (size + bitmapSize > sizeLimit) {
	    String leastUsed = null;
	    for (Map.Entry<String, Integer> entry : uses.entrySet())
		if (leastUsed == null || entry.getValue() < uses.get(leastUsed))
		    leastUsed = entry.getKey();
	    remove(leastUsed);
	}
	bitmaps.put(key, bitmap);
	uses.put(key, 0);
	size += bitmapSize;
    }

    private void remove(String key) {

	Bitmap bitmap = bitmaps.remove(key);
	if (bitmap != null)
	    size -= bitmap.getByteCount();
	uses.remove(key);
    }
}
