package cn.sylarel.android.picture.entity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * A picked file: its path on this device and its MIME type.
 */
@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public class LocalMedia implements Serializable {
    private String path;
    private String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }
}
