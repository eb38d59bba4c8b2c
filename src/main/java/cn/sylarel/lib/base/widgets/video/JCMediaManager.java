package cn.sylarel.lib.base.widgets.video;

import android.media.MediaPlayer;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Stand-in: the one media player shared by every video view. No video is decoded or rendered
 * here; the player only keeps the playing state that callers ask for (isPlaying, stop).
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class JCMediaManager {

    private static JCMediaManager sInstance;

    public MediaPlayer mediaPlayer;

    private JCMediaManager() {
        mediaPlayer = new MediaPlayer();
    }

    public static synchronized JCMediaManager instance() {
        if (sInstance == null) {
            sInstance = new JCMediaManager();
        }
        return sInstance;
    }
}
