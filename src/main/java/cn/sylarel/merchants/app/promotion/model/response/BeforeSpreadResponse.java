/*
 * Holds the answer delivered to PromoteListContract.View.showCheckedResult, filled by Gson from
 * the JSON keys named in each SerializedName. It carries a count, two flags and an optional
 * redirect, each with a plain getter and setter. Serializable lets the object go through Java
 * serialization, as long as RedirectResult.Redirect can be serialized too.
 */
package cn.sylarel.merchants.app.promotion.model.response;

import cn.sylarel.lib.base.model.response.RedirectResult;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class BeforeSpreadResponse implements Serializable {


    @SerializedName("times")
    private int times;
    @SerializedName("out")
    private boolean out;
    /**
     * Despite its name, expireTime is a boolean flag, not a timestamp.
     */
    @SerializedName("expireTime")
    private boolean expireTime;
    @SerializedName("redirect")
    private RedirectResult.Redirect redirect;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public boolean isOut() {
        return out;
    }

    public void setOut(boolean out) {
        this.out = out;
    }

    public boolean isExpireTime() {
        return expireTime;
    }

    public void setExpireTime(boolean expireTime) {
        this.expireTime = expireTime;
    }

    public RedirectResult.Redirect getRedirect() {
        return redirect;
    }

    public void setRedirect(RedirectResult.Redirect redirect) {
        this.redirect = redirect;
    }
}
