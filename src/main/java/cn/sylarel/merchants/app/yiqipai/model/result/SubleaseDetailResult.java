/*
 * Holds one sublease listing's details, which Gson fills from JSON by the key in each
 * SerializedName annotation. It implements Parcelable so the object can be passed between Android
 * components, and BannerLayout.BannerItem so it can be shown in a banner. writeToParcel flattens
 * the fields in a fixed order, and CREATOR rebuilds an object through the protected Parcel
 * constructor, which reads them back in that same order. The two banner methods work out an image
 * and a title from the pic, submarket, floor and boothmodel fields.
 */
package cn.sylarel.merchants.app.yiqipai.model.result;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.yiqipai.widget.BannerLayout;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class SubleaseDetailResult implements Parcelable, BannerLayout.BannerItem {

    /**
     * Gson matches JSON keys against the annotation value, not the field name. A field can be
     * renamed freely, but changing an annotation string stops that value from being filled.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("status")
    private String status;
    @SerializedName("type")
    private String type;
    @SerializedName("submarket")
    private String submarket;
    @SerializedName("floor")
    private String floor;
    @SerializedName("subindustry")
    private String subindustry;
    @SerializedName("boothmodel")
    private String boothmodel;
    /**
     * The JSON key and the field are "bootchmodeld", while the accessors are getBoothmodeld and
     * setBoothmodeld. Whatever the accessors are called, the key must match what the server sends.
     */
    @SerializedName("bootchmodeld")
    private String bootchmodeld;
    /**
     * "createTime" and the lower-case "createtime" below are separate keys held in separate
     * fields. Setting one never updates the other.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("construction")
    private String construction;
    @SerializedName("constructionStr")
    private String constructionStr;
    @SerializedName("note")
    private String note;
    /**
     * This is the only field that is not a String. It is parcelled as a typed list of Picture, so
     * Picture must stay Parcelable and keep its CREATOR.
     */
    @SerializedName("pic")
    private List<Picture> pic;
    @SerializedName("name")
    private String name;
    @SerializedName("mobile")
    private String mobile;
    /**
     * top, topDay, isTopExpire and expireTime are stored as the raw strings received. This class
     * never parses them, so any numeric, boolean or date meaning is up to the code that reads
     * them.
     */
    @SerializedName("top")
    private String top;
    @SerializedName("topDay")
    private String topDay;
    @SerializedName("createtime")
    private String createtime;
    @SerializedName("price")
    private String price;
    @SerializedName("isTopExpire")
    private String isTopExpire;
    @SerializedName("expireTime")
    private String expireTime;
    /**
     * itemMap is declared as a String, so Gson expects a JSON string here and keeps its text as it
     * is, not a parsed map.
     */
    @SerializedName("itemMap")
    private String itemMap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getBoothmodeld() {
        return bootchmodeld;
    }

    public void setBoothmodeld(String bootchmodeld) {
        this.bootchmodeld = bootchmodeld;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getConstruction() {
        return construction;
    }

    public void setConstruction(String construction) {
        this.construction = construction;
    }

    public String getConstructionStr() {
        return constructionStr;
    }

    public void setConstructionStr(String constructionStr) {
        this.constructionStr = constructionStr;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns the stored list itself, not a copy. Changes a caller makes to it also change this
     * object's parcelled data and its banner image.
     */
    public List<Picture> getPic() {
        return pic;
    }

    /**
     * Stores the given reference, so the caller and this object share one list afterwards.
     */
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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsTopExpire() {
        return isTopExpire;
    }

    public void setIsTopExpire(String isTopExpire) {
        this.isTopExpire = isTopExpire;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getItemMap() {
        return itemMap;
    }

    public void setItemMap(String itemMap) {
        this.itemMap = itemMap;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on only one side shifts every later value into the wrong field.
     */
    protected SubleaseDetailResult(Parcel in) {
        id = in.readString();
        status = in.readString();
        type = in.readString();
        submarket = in.readString();
        floor = in.readString();
        subindustry = in.readString();
        boothmodel = in.readString();
        bootchmodeld = in.readString();
        createTime = in.readString();
        construction = in.readString();
        constructionStr = in.readString();
        note = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list, so
        // callers still need a null check.
        pic = in.createTypedArrayList(Picture.CREATOR);
        name = in.readString();
        mobile = in.readString();
        top = in.readString();
        topDay = in.readString();
        createtime = in.readString();
        price = in.readString();
        isTopExpire = in.readString();
        expireTime = in.readString();
        itemMap = in.readString();
    }

    /**
     * Android finds this through a public static final field that must be named CREATOR. Without
     * it, a SubleaseDetailResult cannot be read back from a Parcel.
     */
    public static final Creator<SubleaseDetailResult> CREATOR = new Creator<SubleaseDetailResult>() {
        @Override
        public SubleaseDetailResult createFromParcel(Parcel in) {
            return new SubleaseDetailResult(in);
        }

        @Override
        public SubleaseDetailResult[] newArray(int size) {
            // Only allocates the array, so every slot starts as null; the Parcel fills it in.
            return new SubleaseDetailResult[size];
        }
    };

    /**
     * Returning 0 reports no special contents, such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror the Parcel constructor field for field. The flags argument i is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(status);
        parcel.writeString(type);
        parcel.writeString(submarket);
        parcel.writeString(floor);
        parcel.writeString(subindustry);
        parcel.writeString(boothmodel);
        parcel.writeString(bootchmodeld);
        parcel.writeString(createTime);
        parcel.writeString(construction);
        parcel.writeString(constructionStr);
        parcel.writeString(note);
        // Each Picture is written through its own writeToParcel, and a null list is written as a
        // marker. This lets the constructor's createTypedArrayList tell a null list apart from an
        // empty one.
        parcel.writeTypedList(pic);
        parcel.writeString(name);
        parcel.writeString(mobile);
        parcel.writeString(top);
        parcel.writeString(topDay);
        parcel.writeString(createtime);
        parcel.writeString(price);
        parcel.writeString(isTopExpire);
        parcel.writeString(expireTime);
        parcel.writeString(itemMap);
    }

    @Override
    public String getBannerImage() {
        // The banner shows only the first picture. For example, a null pic or an empty list gives
        // a null image, while a list of two pictures gives the first one's URL and ignores the
        // second.
        return pic == null || pic.isEmpty() ? null : pic.get(0).getUrl();
    }

    @Override
    public String getBannerTitle() {
        // Plain string concatenation puts no separator between submarket and floor, and any null
        // part appears as the text "null". For example, submarket "A", floor "3F" and boothmodel
        // "B2" give "A3F B2", while a null floor gives "Anull B2".
        return submarket + floor + " " + boothmodel;
    }
}
