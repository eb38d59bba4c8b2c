package cn.sylarel.lib.base.widgets.banner;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * One banner page: type 0 is a picture at url; type 1 is a video at subUrl whose cover is url.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DetailBannerBean {

    private String url;
    private String subUrl;
    private int type;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubUrl() {
        return subUrl;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
