/*
 * Holds the result of a permission check: a hasAuth flag plus an optional ExtraInfo with a tip
 * background picture URL and a forward URL. Both classes are Serializable, so the nested ExtraInfo
 * must stay Serializable too.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * 描述	      检查是否开通权限
 *
 */

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class OpporAuthCheckResponse implements Serializable{

    /**
     * hasAuth : true
     */

    @SerializedName("hasAuth")
    private boolean hasAuth;

    /**
     * extInfo : {"tipBgPicUrl":"xxxxx","forwardUrl":"xxxxx"}
     */

    @SerializedName("extInfo")
    private ExtraInfo extInfo;

    /**
     * Gson leaves this false when the key is missing, which reads the same as denied.
     */
    public boolean isHasAuth() {
        return hasAuth;
    }

    public void setHasAuth(boolean hasAuth) {
        this.hasAuth = hasAuth;
    }

    public ExtraInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtraInfo extInfo) {
        this.extInfo = extInfo;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class ExtraInfo implements Serializable {
        /**
         * tipBgPicUrl : xxxxx
         * forwardUrl : xxxxx
         */

        private String tipBgPicUrl;
        /**
         * This is null when extInfo or this key is absent.
         */
        private String forwardUrl;

        public String getTipBgPicUrl() {
            return tipBgPicUrl;
        }

        public void setTipBgPicUrl(String tipBgPicUrl) {
            this.tipBgPicUrl = tipBgPicUrl;
        }

        public String getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }
    }
}
