/*
 * Describes the newest app version: display name, numeric code, notes, a force flag and a download
 * url.
 */
package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The latest app version from mtop.app.getLastVersion.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class Version {
    private String version;
    /**
     * Compare this int, not the version text, to tell whether an update exists, since string order
     * puts 1.10 before 1.9.
     */
    private int versionCode;
    private String desc;
    private boolean isForce;
    private String url;

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isForce() {
        return isForce;
    }

    public String getUrl() {
        return url;
    }
}
