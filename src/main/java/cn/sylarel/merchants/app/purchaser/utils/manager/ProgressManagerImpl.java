/*
 * Keeps positions in one static map keyed by video URL, shared by all instances for the life of
 * the process. A zero position removes the entry.
 */
package cn.sylarel.merchants.app.purchaser.utils.manager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import xyz.doikki.videoplayer.player.ProgressManager;

/** Remembers where each video of the feed was left, so it resumes there. */
public class ProgressManagerImpl extends ProgressManager {
    private static final Map<String, Long> PROGRESS = new HashMap<>();

    @Override
    public void saveProgress(String url, long progress) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (progress == 0) {
            PROGRESS.remove(url);
        } else {
            PROGRESS.put(url, progress);
        }
    }

    @Override
    public long getSavedProgress(String url) {
        // Empty URLs and unknown URLs both read as 0, the start of the video.
        Long progress = TextUtils.isEmpty(url) ? null : PROGRESS.get(url);
        return progress == null ? 0 : progress;
    }
}
