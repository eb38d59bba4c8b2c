/*
 * Gson-mapped product entry for a type listing: id, link, name, picture, price, status code and
 * status name, plus main and selected flags. Every field has a getter and a setter. Both flags can
 * be changed through setters on the same object received from the response, so any change is seen
 * by every holder of that reference.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class TypeProduct implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("link")
    private String link;
    /**
     * A primitive flag, false when the JSON omits "main".
     */
    @SerializedName("main")
    private boolean main;
    @SerializedName("name")
    private String name;
    @SerializedName("pic")
    private cn.sylarel.lib.base.model.Picture pic;
    @SerializedName("price")
    private String price;
    /**
     * Also bound to the JSON key "selected", so a value set locally is written out again if this
     * object is serialized with Gson.
     */
    @SerializedName("selected")
    private boolean selected;
    @SerializedName("sourceType")
    private String sourceType;
    /**
     * The numeric status sits beside its display text statusName, and the two are not checked
     * against each other here.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("statusName")
    private String statusName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public cn.sylarel.lib.base.model.Picture getPic() {
        return pic;
    }

    public void setPic(cn.sylarel.lib.base.model.Picture pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
