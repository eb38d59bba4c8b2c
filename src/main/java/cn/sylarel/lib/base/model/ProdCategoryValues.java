package cn.sylarel.lib.base.model;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ProdCategoryValues implements Serializable {

    @SerializedName("prodCateValueId")
    private int prodCateValueId;
    @SerializedName("name")
    private String name;
    @SerializedName("pic")
    private String pic;
    /**
     * The JSON key is capitalized ShowPic. Gson uses the no-arg constructor, so the initializer
     * runs and a missing key gives true.
     */
    @SerializedName("ShowPic")
    private boolean ShowPic = true;

    /**
     * Used by Gson so that the field initializers apply.
     */
    private ProdCategoryValues() {
    }

    public ProdCategoryValues(int prodCateValueId, String name, String pic, boolean showPic) {
        this.prodCateValueId = prodCateValueId;
        this.name = name;
        this.pic = pic;
        ShowPic = showPic;
    }

    public int getProdCateValueId() {
        return prodCateValueId;
    }

    public void setProdCateValueId(int prodCateValueId) {
        this.prodCateValueId = prodCateValueId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isShowPic() {
        return ShowPic;
    }

    public void setShowPic(boolean showPic) {
        ShowPic = showPic;
    }
}
