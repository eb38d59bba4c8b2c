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
     * The JSON key is capitalized ShowPic. With no no-arg constructor, Gson skips the initializer,
     * so a missing key gives false, not true.
     */
    @SerializedName("ShowPic")
    private boolean ShowPic = true;

    /**
     * This is the only constructor, so every instance built in code sets all four fields.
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
