/*
 * The local file path is set only through the constructor and has no setter. The url, width,
 * height and thumb path are filled in later through setters. Width and height stay 0 until set.
 */
package cn.sylarel.lib.base.model;

import java.io.Serializable;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A picture to upload (its local file) and, once uploaded, its url and size.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ImageInfo implements Serializable {
    private String url;
    private int width;
    private int height;
    private String filePath;
    private String thumbPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * Leaves every field empty. The file path stays null for good, since only the other
     * constructor sets it.
     */
    public ImageInfo() {
    }

    /**
     * Only the path is set. The url stays null and both sizes stay 0 until the setters run.
     */
    public ImageInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }
}
