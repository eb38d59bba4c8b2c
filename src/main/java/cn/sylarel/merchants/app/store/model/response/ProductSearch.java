/*
 * One product search hit mapped by Gson: id, name, link, picture and price as strings, a
 * main-product flag and type code as ints, and a source type and type name as strings. Plain
 * accessors store values unchecked, and missing keys give null or 0.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ProductSearch implements Serializable {
    @SerializedName("id")
    private String id;
    /**
     * An int, not a boolean like Product.main, so a caller must compare it with a value itself. A
     * missing key gives 0.
     */
    @SerializedName("isMain")
    private int isMain;
    @SerializedName("link")
    private String link;
    @SerializedName("name")
    private String name;
    /**
     * A plain string, whereas Product carries a Picture object. Converting between the two types
     * needs an explicit mapping.
     */
    @SerializedName("pic")
    private String pic;
    /**
     * Text, not a number, so sorting or summing by price needs a parse.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("sourceType")
    private String sourceType;
    /**
     * The numeric type and its name arrive as separate keys. Nothing here keeps them in step, so
     * setting one leaves the other unchanged.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("typeName")
    private String typeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsMain() {
        return isMain;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
