/*
 * Represents one specification group of a product for Gson: an id, a name, its list of values,
 * whether the group carries pictures, and which value is selected.
 */
package cn.sylarel.merchants.app.store.model;

import cn.sylarel.lib.base.model.ProdCategoryValues;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProdCategoryLists implements Serializable {
    public int getSpecificationPosition() {
        return specificationPosition;
    }

    public void setSpecificationPosition(int specificationPosition) {
        this.specificationPosition = specificationPosition;
    }

    /**
     * Defaults to -1, meaning no value is selected yet. The implicit no-argument constructor runs
     * this initializer, so Gson keeps -1 when the key is absent.
     */
    @SerializedName("specificationPosition")
    private int specificationPosition = -1; //表示选中规格的position

    public int getProCateId() {
        return proCateId;
    }

    public void setProCateId(int proCateId) {
        this.proCateId = proCateId;
    }

    /**
     * Starts false, so a group counts as having no pictures until set otherwise.
     */
    @SerializedName("isPic")
    private boolean isPic = false;
    @SerializedName("proCateId")
    private int proCateId;
    @SerializedName("name")
    private String name;
    @SerializedName("values")
    private List<ProdCategoryValues> values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPic() {
        return isPic;
    }

    public void setPic(boolean pic) {
        isPic = pic;
    }

    public List<ProdCategoryValues> getValues() {
        return values;
    }

    public void setValues(List<ProdCategoryValues> values) {
        this.values = values;
    }
}
