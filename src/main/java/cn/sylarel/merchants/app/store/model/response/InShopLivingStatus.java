/*
 * Describes whether a shop is live right now, as read by Gson. It holds an int flag, an icon, a
 * description text and, for the live session itself, a nested LiveInfo. When the payload omits
 * them, the object fields stay null and the int fields stay 0, so callers must check liveInfo
 * before reading from it.
 */
package cn.sylarel.merchants.app.store.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class InShopLivingStatus {
    /**
     * A plain int rather than a boolean. A missing key yields 0, and any other numbers the server
     * sends are kept as they come.
     */
    @SerializedName("isLiving")
    private int isLiving;
    @SerializedName("livingIcon")
    private BadgesIcon livingIcon;
    @SerializedName("desc")
    private String desc;
    /**
     * Null whenever the payload has no "liveInfo" object, even if isLiving is set.
     */
    @SerializedName("liveInfo")
    private LiveInfo liveInfo;

    public int getIsLiving() {
        return isLiving;
    }

    public void setIsLiving(int isLiving) {
        this.isLiving = isLiving;
    }

    public BadgesIcon getLivingIcon() {
        return livingIcon;
    }

    public void setLivingIcon(BadgesIcon livingIcon) {
        this.livingIcon = livingIcon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * Static, so Gson can create it without an enclosing InShopLivingStatus instance.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class LiveInfo {
        @SerializedName("id")
        private String id;
        @SerializedName("cover")
        private String cover;
        @SerializedName("name")
        private String name;
        /**
         * Kept as the raw string from the payload. No date parsing or time zone handling happens
         * here.
         */
        @SerializedName("startTime")
        private String startTime;
        /**
         * Defaults to 0 if absent, which cannot be told apart from a real count of zero.
         */
        @SerializedName("prodCount")
        private int prodCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getProdCount() {
            return prodCount;
        }

        public void setProdCount(int prodCount) {
            this.prodCount = prodCount;
        }
    }
}
