/*
 * Holds one picture entry: its address and size, an optional pid and url, and local flags for
 * video, product and isAddBouttom. It can be filled from a Picture, parsed by Gson,
 * Java-serialized or parcelled, and each route keeps a different set of fields.
 */
package cn.sylarel.lib.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * Pictures
 *
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class EvalutePicture implements Parcelable, Serializable {
    @SerializedName("p")
    private String p;//地址
    @SerializedName("w")
    private int w;//宽度
    @SerializedName("h")
    private int h;//高度
    /**
     * Transient fields are skipped by Gson and by Java serialization and are also left out of the
     * parcel, so isVideo, duration, ProductUrl, isProduct and isAddBouttom return to their
     * defaults after any of these round trips.
     */
    private transient boolean isVideo = false;//是否为视频
    private transient long duration;//视频时长
    /**
     * This field carries only a Jackson name; Gson still maps it by its field name, type. It is
     * not written to the parcel.
     */
    @JsonProperty("type")
    public int type;
    @SerializedName("pid")
    private String pid;

    @SerializedName("url")
    private String url;

    private transient String ProductUrl;

    private transient boolean isProduct = false;

    private transient boolean isAddBouttom = false;

    public boolean isAddBouttom() {
        return isAddBouttom;
    }

    public void setAddBouttom(boolean addBouttom) {
        isAddBouttom = addBouttom;
    }

    /**
     * Sets only isAddBouttom, so p and pid stay null and w and h stay 0.
     */
    public EvalutePicture(boolean isAddBouttom) {
        this.isAddBouttom = isAddBouttom;
    }

    public EvalutePicture() {
    }

    /**
     * Copies p, w, h, duration, ProductUrl, pid and url from the Picture, but not v, isVideo or
     * isProduct; a null picture throws NullPointerException.
     */
    public void setPicture(Picture picture) {
        this.p = picture.getP();
        this.w = picture.getW();
        this.h = picture.getH();
        this.duration = picture.getDuration();
        this.ProductUrl = picture.getProductUrl();
        this.pid = picture.getPid();
        this.url = picture.getUrl();
    }

    public EvalutePicture(String p, int w, int h) {
        this.p = p;
        this.w = w;
        this.h = h;
    }

    public EvalutePicture(String p, int w, int h, String pid) {
        this.p = p;
        this.w = w;
        this.h = h;
        this.pid = pid;
    }

    public EvalutePicture(String p, int w, int h, String pid, String url) {
        this.p = p;
        this.w = w;
        this.h = h;
        this.pid = pid;
        this.url = url;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isProduct() {
        return isProduct;
    }

    public void setProduct(boolean product) {
        isProduct = product;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProductUrl() {
        return ProductUrl;
    }

    public void setProductUrl(String productUrl) {
        ProductUrl = productUrl;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes p, w, h, pid and url in this order, which the Parcel constructor must read in the
        // same order; the transient fields and type are not written.
        dest.writeString(this.p);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
        dest.writeString(this.pid);
        dest.writeString(this.url);
    }

    /**
     * Reads back in the written order; fields that are not parcelled keep their defaults, for
     * example isVideo false and type 0.
     */
    protected EvalutePicture(Parcel in) {
        this.p = in.readString();
        this.w = in.readInt();
        this.h = in.readInt();
        this.pid = in.readString();
        this.url = in.readString();

    }

    /**
     * Android finds this static field by name to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<EvalutePicture> CREATOR = new Parcelable.Creator<EvalutePicture>() {
        @Override
        public EvalutePicture createFromParcel(Parcel source) {
            return new EvalutePicture(source);
        }

        @Override
        public EvalutePicture[] newArray(int size) {
            return new EvalutePicture[size];
        }
    };
}
