/*
 * Reads a video file's width and height from its metadata and reports them as seen on playback,
 * swapping them when the stored rotation is a quarter turn.
 */
package cn.sylarel.lib.base.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class VideoUtils {
    private VideoUtils() {
    }

    /**
     * Width and height of the video, turned as it plays; {0, 0} when they can't be read.
     */
    public static int[] getVideoDimensionsByPath(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A 1920x1080 video with rotation 90 gives {1080, 1920}.
            if ("90".equals(rotation) || "270".equals(rotation)) {
                return new int[]{height, width};
            }
            return new int[]{width, height};
        } catch (Exception e) {
            return new int[]{0, 0};
        } finally {
            // Release runs on every path, and it is wrapped because it can itself throw.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
