/*
 * Holds the fields of a publish submission as strings plus a list of Picture objects, and
 * implements both IRequest and Serializable. Each Gson @SerializedName fixes the JSON key, here
 * equal to the field name, so renaming a Java field keeps the wire format unchanged as long as the
 * annotation stays. Every getter and setter reads or writes its field directly, with no conversion
 * or checks, so values such as price and topDay travel as strings exactly as set.
 */
package cn.sylarel.merchants.app.yiqipai.model.request;

import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PublishRequest implements IRequest, Serializable {

    /**
     * Fields stay null until set. A default Gson instance omits null fields when serializing, so
     * unset values are absent from the JSON rather than sent as null.
     */
    @SerializedName("boothmodel")
    private String boothmodel;
    @SerializedName("construction")
    private String construction;
    @SerializedName("floor")
    private String floor;
    @SerializedName("id")
    private String id;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("name")
    private String name;
    @SerializedName("note")
    private String note;
    /**
     * setPic stores the caller's list reference and getPic returns that same reference, so later
     * changes to the list show through this request. Java serialization of this object also writes
     * the list, which succeeds only if the list and its Picture elements are serializable.
     */
    @SerializedName("pic")
    private List<Picture> pic;
    @SerializedName("price")
    private String price;
    @SerializedName("subindustry")
    private String subindustry;
    @SerializedName("submarket")
    private String submarket;
    /**
     * top and topDay are independent strings; nothing in this class ties one to the other, so
     * callers set each separately.
     */
    @SerializedName("top")
    private String top;
    @SerializedName("topDay")
    private String topDay;
    @SerializedName("type")
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubmarket() {
        return submarket;
    }

    public void setSubmarket(String submarket) {
        this.submarket = submarket;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getSubindustry() {
        return subindustry;
    }

    public void setSubindustry(String subindustry) {
        this.subindustry = subindustry;
    }

    public String getBoothmodel() {
        return boothmodel;
    }

    public void setBoothmodel(String boothmodel) {
        this.boothmodel = boothmodel;
    }

    public String getConstruction() {
        return construction;
    }

    public void setConstruction(String construction) {
        this.construction = construction;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<Picture> getPic() {
        return pic;
    }

    public void setPic(List<Picture> pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getTopDay() {
        return topDay;
    }

    public void setTopDay(String topDay) {
        this.topDay = topDay;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
