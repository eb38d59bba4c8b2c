package cn.sylarel.merchants.lib.base.model;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("lib.base")
public class ProdCategoryValues implements Serializable {

    /**
     * prodCateValueId : 0
     * name : string
     * pic : string
     */

    @SerializedName("prodCateValueId")
    private int prodCateValueId;
    @SerializedName("name")
    private String name;
    @SerializedName("pic")
    private String pic;
    /**
     * The JSON key is capitalised ShowPic, unlike the other fields. Gson uses the no-arg
     * constructor, so field initialisers run and a missing ShowPic stays true.
     */
    @SerializedName("ShowPic")
    private boolean ShowPic = true;

    /**
     * Used by Gson so that field initialisers apply.
     */
    private ProdCategoryValues() {
    }

    /**
     * This constructor takes all four fields.
     */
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
