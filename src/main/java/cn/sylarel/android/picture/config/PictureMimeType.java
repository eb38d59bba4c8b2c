package cn.sylarel.android.picture.config;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * What a picker shows: everything, pictures or videos; and the test of a picked file's type.
 */
@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /**
     * True for a video MIME type such as "video/mp4".
     */
    public static boolean isVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video");
    }
}
