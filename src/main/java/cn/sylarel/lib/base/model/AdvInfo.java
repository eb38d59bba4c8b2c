package cn.sylarel.lib.base.model;

import java.io.Serializable;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * One advert of an ad slot: picture and the url it opens.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AdvInfo implements Serializable {
    private int id;
    private int areaId;
    private String pic;
    private String url;

    public int getId() {
        return id;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
