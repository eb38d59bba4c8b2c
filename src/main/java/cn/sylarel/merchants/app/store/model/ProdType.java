/*
 * Holds a product type as an id string and a name string, with Gson keys equal to the field names;
 * the no-argument constructor leaves both null, while the two-argument one sets both at once.
 */
package cn.sylarel.merchants.app.store.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ProdType implements Serializable {
    @SerializedName("typeId")
    private String typeId;
    @SerializedName("typeName")
    private String typeName;

    public ProdType() {
    }

    public ProdType(String typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
