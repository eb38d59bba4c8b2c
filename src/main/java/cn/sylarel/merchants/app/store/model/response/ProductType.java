/*
 * Describes one product group mapped from JSON: id, index, name, product count, selection flag and
 * type. Plain accessors store values unchecked, and a missing key leaves 0, false or null.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ProductType implements Serializable {
    @SerializedName("id")
    private String id;
    /**
     * An int position taken from the JSON. This class does not sort by it or check that it is
     * unique.
     */
    @SerializedName("index")
    private int index;
    @SerializedName("name")
    private String name;
    /**
     * A count held as an int, not a list; unlike LatestLiveConfig.prods, it carries no product
     * entries.
     */
    @SerializedName("prods")
    private int prods;
    /**
     * Here the selection state comes from the JSON key, whereas in Product the same flag is bound
     * by field name only.
     */
    @SerializedName("selected")
    private boolean selected;
    @SerializedName("type")
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProds() {
        return prods;
    }

    public void setProds(int prods) {
        this.prods = prods;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
