/*
 * Holds the two string values of a settings save, which Gson writes under the keys "sysCates" and
 * "mainSell". Each stays null until its setter runs, and Gson leaves null fields out of its output
 * unless configured to keep them.
 */
package cn.sylarel.merchants.app.opportunity.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class SaveSettingRequest implements IRequest {
    @SerializedName("sysCates")
    private String sysCates;

    @SerializedName("mainSell")
    private String mainSell;

    public String getSysCates() {
        return sysCates;
    }

    public void setSysCates(String sysCates) {
        this.sysCates = sysCates;
    }

    public String getMainSell() {
        return mainSell;
    }

    public void setMainSell(String mainSell) {
        this.mainSell = mainSell;
    }
}
