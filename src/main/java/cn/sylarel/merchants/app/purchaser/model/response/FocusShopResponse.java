/*
 * One page of FocusShop entries as Gson reads it: the key pageVO fills page and the key bos fills
 * focusShops, so the field names differ from the JSON keys. Neither the list nor the page is
 * checked for null.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import cn.sylarel.lib.base.model.response.Page;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusShopResponse implements Serializable {

    @SerializedName("pageVO")
    private Page page;
    @SerializedName("bos")
    private List<FocusShop> focusShops;

    public List<FocusShop> getFocusShops() {
        return focusShops;
    }

    public void setFocusShops(List<FocusShop> focusShops) {
        this.focusShops = focusShops;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
