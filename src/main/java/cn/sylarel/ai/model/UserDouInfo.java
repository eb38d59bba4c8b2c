/*
 * Gson model of the user's Dou account: a name, an icon string, douBalance and reduceDou, all kept
 * as strings. It implements Serializable, so an instance can go through Java serialization, for
 * example into a Bundle.
 */
package cn.sylarel.ai.model;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class UserDouInfo implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    /**
     * douBalance and reduceDou stay text. Parse them before comparing or subtracting, and handle
     * null when their keys are absent from the JSON.
     */
    @SerializedName("douBalance")
    private String douBalance;
    @SerializedName("reduceDou")
    private String reduceDou;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDouBalance() {
        return douBalance;
    }

    public void setDouBalance(String douBalance) {
        this.douBalance = douBalance;
    }

    public String getReduceDou() {
        return reduceDou;
    }

    public void setReduceDou(String reduceDou) {
        this.reduceDou = reduceDou;
    }
}
