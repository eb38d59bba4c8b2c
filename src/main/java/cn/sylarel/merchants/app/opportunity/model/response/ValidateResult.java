/*
 * Holds three values read from JSON by Gson, with no logic of its own. These are an optional
 * redirect that reuses the Redirect type nested in RedirectResult, a string ds and an int pl.
 */
package cn.sylarel.merchants.app.opportunity.model.response;

import cn.sylarel.lib.base.model.response.RedirectResult;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class ValidateResult {

    @SerializedName("redirect")
    private RedirectResult.Redirect redirect;
    @SerializedName("ds")
    private String ds;
    @SerializedName("pl")
    private int pl;

    public RedirectResult.Redirect getRedirect() {
        return redirect;
    }

    public void setRedirect(RedirectResult.Redirect redirect) {
        this.redirect = redirect;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    /**
     * pl is 0 when the JSON has no pl key, because Gson leaves the int at its default.
     */
    public int getPl() {
        return pl;
    }

    public void setPl(int pl) {
        this.pl = pl;
    }
}
