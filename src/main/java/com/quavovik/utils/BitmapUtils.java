/*
 * Looks up bitmaps by file path through two tiers: memory, holding hard references capped by byte
 * size whose evicted entries fall into a soft-reference map, and disk, which decodes the file at
 * that path. getCacheBitmap asks memory first, then decodes from disk and stores the result in the
 * hard cache so the next call hits memory. The disk tier also keeps a size-limited LRU of paths
 * that deletes a file whenever its entry leaves.
 */
package com.quavovik.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapUtils {
    private static HardCached mHardCached = new HardCached();
    private static ExternalCached mExternalCached = new ExternalCached();

    private static BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();

    static {
        // inPurgeable lets the system drop decoded pixel memory and decode again on demand; later
        // platform releases ignore the flag.
        sBitmapOptions.inPurgeable = true;
    }

    /**
     * Returns null for a null path; a path found in neither tier that cannot be decoded also gives
     * null, and since failures are not cached, the decode is tried again on the next call.
     */
    public static Bitmap getCacheBitmap(String bitmapPath) {
        if (bitmapPath == null) {
            return null;
        }
        Bitmap mBitmap = null;
        if (null != mHardCached) {
            mBitmap = mHardCached.getHardBitmap(bitmapPath);
        }
        if (null == mBitmap && null != mExternalCached) {
            mBitmap = mExternalCached.getExternalBitmap(bitmapPath);
            if (null != mBitmap) {
                setHardBitmap(bitmapPath, mBitmap);
            }
        }
        return mBitmap;
    }

    private static void setHardBitmap(String bitmapPath, Bitmap bitmap) {
        if (null != mHardCached) {
            mHardCached.saveHardBitmap(bitmapPath, bitmap);
        }
    }

    /**
     * Keeps up to 8 MB of bitmaps, measured in pixel bytes, in an LRU cache; bitmaps leaving it
     * move to an access-ordered soft-reference map of at most 40 entries, which the garbage
     * collector may clear under memory pressure.
     */
    static class HardCached {
        private final int hardCachedSize = 8 * 1024 * 1024;
        private static final int SOFT_CACHE_CAPACITY = 40;

        /**
         * The true flag orders entries by access, so removeEldestEntry drops the least recently
         * used one once a put brings the size to 41.
         */
        private final LinkedHashMap<String, SoftReference<Bitmap>> sSoftBitmapCache =
                new LinkedHashMap<String, SoftReference<Bitmap>>(SOFT_CACHE_CAPACITY, 0.75f,
                        true) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public SoftReference<Bitmap> put(String key, SoftReference<Bitmap> value) {
                        return super.put(key, value);
                    }

                    @Override
                    protected boolean removeEldestEntry(final Map.Entry<String,
                            SoftReference<Bitmap>> eldest) {
                        return size() > SOFT_CACHE_CAPACITY;
                    }
                };

        private final LruCache<String, Bitmap> sHardBitmapCache =
                new LruCache<String, Bitmap>(hardCachedSize) {

                    @Override
                    public int sizeOf(String key, Bitmap value) {

                        // Weight is bytes per row times rows: a 100x100 ARGB_8888 bitmap weighs
                        // 400 * 100 = 40,000 bytes, so about 209 of them fit the 8 MB budget.
                        return value.getRowBytes() * value.getHeight();
                    }

                    // LruCache calls this on eviction, on replacement by put and on remove, so the
                    // old bitmap is kept softly in every case. The entry is already out of the map
                    // when this runs, so the nested remove finds nothing and does not call back
                    // again.
                    @Override
                    protected void entryRemoved(boolean evicted, String key,
                                                Bitmap oldValue, Bitmap newValue) {
                        synchronized (sSoftBitmapCache) {
                            sSoftBitmapCache.put(key,
                                    new SoftReference<Bitmap>(oldValue));
                        }
                        if (newValue == null) {
                            sHardBitmapCache.remove(key);
                        }
                    }
                };

        /**
         * Checks the hard cache, then the soft map; a soft entry whose bitmap was cleared or
         * recycled is dropped so it is not probed again. A soft hit is returned without being
         * moved back into the hard cache.
         */
        public Bitmap getHardBitmap(String key) {
            if (key == null) {
                return null;
            }
            Bitmap bitmap = null;
            synchronized (sHardBitmapCache) {
                final Bitmap hardBitmap = sHardBitmapCache.get(key);
                // A recycled hard entry is not returned but stays cached; the lookup falls through
                // to the soft map.
                if (hardBitmap != null && !hardBitmap.isRecycled()) {
                    return hardBitmap;
                }
            }
            synchronized (sSoftBitmapCache) {
                SoftReference<Bitmap> bitmapReference = sSoftBitmapCache
                        .get(key);
                if (bitmapReference != null) {
                    final Bitmap bitmap2 = bitmapReference.get();
                    if (bitmap2 != null && !bitmap2.isRecycled()) {
                        bitmap = bitmap2;
                    } else {
                        sSoftBitmapCache.remove(key);
                    }
                }
            }
            return bitmap;
        }

        /**
         * Stores nothing and returns false for a null bitmap, since LruCache rejects null values;
         * a null key still throws from LruCache.
         */
        public boolean saveHardBitmap(String key, Bitmap bitmap) {
            if (null != bitmap) {
                synchronized (sHardBitmapCache) {
                    sHardBitmapCache.put(key, bitmap);
                }
                return true;
            }
            return false;
        }

        /**
         * Removing from the hard cache fires entryRemoved, which puts the bitmap into the soft
         * map, so after this call the key can still be found there.
         */
        public void RemoveBitmap(String key) {
            synchronized (sHardBitmapCache) {
                if (null != sHardBitmapCache.get(key)) {
                    sHardBitmapCache.remove(key);
                    return;
                }
            }
            synchronized (sSoftBitmapCache) {
                if (sSoftBitmapCache.containsKey(key)) {
                    sSoftBitmapCache.remove(key);
                }
            }
        }
    }

    /**
     * Tracks file paths with their sizes in an LRU capped at 50 MB, deleting the file on disk
     * whenever an entry leaves, and decodes bitmaps directly from files.
     */
    static class ExternalCached {
        private final LruCache<String, Long> sFileCache;

        private static final int MAX_CACHE_SIZE = 50 * 1024 * 1024; // 50MB的磁盘空间

        ExternalCached() {
            sFileCache = new LruCache<String, Long>(MAX_CACHE_SIZE) {
                @Override
                public int sizeOf(String key, Long value) {
                    // Each entry weighs its Long value in bytes, so a 10 MB file uses a fifth of
                    // the 50 MB budget.
                    return value.intValue();
                }

                @Override
                protected void entryRemoved(boolean evicted, String key,
                                            Long oldValue, Long newValue) {
                    // Runs on eviction, replacement and remove alike, so replacing a path's entry
                    // also deletes that file; the delete result is not checked.
                    new File(key).delete();
                }

            };
        }

        /**
         * Writes nothing: it returns true only when a regular file already exists at the path,
         * otherwise it logs a FileNotFoundException and returns false.
         */
        public boolean saveExternalBitmap(String path, Bitmap bitmap) {
            boolean result = false;
            try {
                File file = new File(path);
                if (file != null && file.exists() && file.isFile()) {
                    result = true;
                } else {
                    throw new FileNotFoundException("");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }


        /**
         * Decodes with the shared purgeable options; a missing file or an OutOfMemoryError is
         * logged and yields null, and the out-of-memory case first requests garbage collection and
         * finalization. A null path would make new File throw, which getCacheBitmap prevents by
         * checking first.
         */
        public Bitmap getExternalBitmap(String bitmapPath) {
            Bitmap bitmap = null;
            File file = null;
            FileInputStream in = null;
            try {
                file = new File(bitmapPath);
                in = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(in,
                        null, sBitmapOptions);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
                System.runFinalization();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        }

    }
}
