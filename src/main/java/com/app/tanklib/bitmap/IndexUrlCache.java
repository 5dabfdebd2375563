package com.app.tanklib.bitmap;

import android.util.LruCache;

/**
 * Picture urls kept by index, the oldest dropped beyond maxSize.
 */
public class IndexUrlCache extends LruCache<Integer, String> {

	public IndexUrlCache(int maxSize) {
		super(maxSize);
	}

}
