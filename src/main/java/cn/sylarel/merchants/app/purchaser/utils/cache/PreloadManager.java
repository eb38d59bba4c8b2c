package cn.sylarel.merchants.app.purchaser.utils.cache;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the short-video feed's preload tasks: which video URL sits at which page, and whether
 * preloading is paused around the page being watched. Videos are played from their own URL (no
 * local caching proxy), so getPlayUrl hands the URL back as it is.
 */
public class PreloadManager {
    private static PreloadManager sInstance;

    private final Map<String, Integer> mTasks = new LinkedHashMap<>();
    private boolean mPaused;
    private int mCurrentPosition;
    private boolean mReverse;

    private PreloadManager() {
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager();
        }
        return sInstance;
    }

    public void addPreloadTask(String url, int position) {
        if (url != null) {
            mTasks.put(url, position);
        }
    }

    public void removePreloadTask(String url) {
        mTasks.remove(url);
    }

    public void removeAllPreloadTask() {
        mTasks.clear();
    }

    /** Preloading goes on from the page being watched, in the scroll direction. */
    public void resumePreload(int position, boolean isReverseScroll) {
        mPaused = false;
        mCurrentPosition = position;
        mReverse = isReverseScroll;
    }

    /** Preloading stops while a page is being started. */
    public void pausePreload(int position, boolean isReverseScroll) {
        mPaused = true;
        mCurrentPosition = position;
        mReverse = isReverseScroll;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean hasTask(String url) {
        return mTasks.containsKey(url);
    }

    public String getPlayUrl(String url) {
        return url;
    }
}
