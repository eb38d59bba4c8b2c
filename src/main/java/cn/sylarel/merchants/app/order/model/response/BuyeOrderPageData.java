/*
 * Extends the generic PageData paging wrapper with one extra string, read from and written to the
 * showTips key, while the item type T passes straight through to PageData.
 */
package cn.sylarel.merchants.app.order.model.response;

import cn.sylarel.lib.base.model.response.PageData;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyeOrderPageData<T> extends PageData<T> {
    @SerializedName("showTips")
    private String showTips;

    public String getShowTips() {
        return showTips;
    }

    public void setShowTips(String showTips) {
        this.showTips = showTips;
    }
}
