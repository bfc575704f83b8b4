/*
 * Wraps one LruCache of bitmaps, measured in bytes, behind a single static instance that every
 * caller shares.
 */
package dontopen;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The process-wide memory cache of bitmaps by key, bounded to an eighth of the heap.
 */
public class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();

    /**
     * Capacity and sizes are both in bytes: with a 256 MB heap limit the cache holds 32 MB, and it
     * evicts the least recently used bitmaps beyond that.
     */
    private final LruCache<String, Bitmap> bitmaps =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    /**
     * Null for a key it does not hold.
     */
    public Bitmap getBitmap(String key) {
        // A hit also marks the entry as recently used.
        return bitmaps.get(key);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        bitmaps.put(key, bitmap);
    }
}
