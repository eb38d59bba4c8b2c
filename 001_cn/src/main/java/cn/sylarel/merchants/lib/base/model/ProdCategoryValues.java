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
     * The JSON key is capitalised ShowPic, unlike the other fields. The class has no no-arg
     * constructor, so Gson can skip field initialisers. A missing ShowPic may then deserialize as
     * false rather than true.
     */
    @SerializedName("ShowPic")
    private boolean ShowPic = true;

    /**
     * This is the only constructor, and it takes all four fields.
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
