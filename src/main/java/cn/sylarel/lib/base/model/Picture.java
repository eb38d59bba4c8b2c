/*
 * Holds one picture entry: its address and size, an optional pid, url and v, and local flags for
 * video and product. Gson maps the annotated fields, and parcelling keeps the same six, so the
 * transient fields reset after either round trip.
 */
package cn.sylarel.lib.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Pictures
 *
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class Picture implements Parcelable {
    @SerializedName("p")
    private String p;//地址
    @SerializedName("w")
    private int w;//宽度
    @SerializedName("h")
    private int h;//高度
    /**
     * v is the one field this class parcels beyond what EvalutePicture parcels; it is written last
     * and read last.
     */
    @SerializedName("v")
    private String v;
    /**
     * Transient, so Gson skips these and parcelling leaves them out; after a round trip isVideo
     * and isProduct are false, duration is 0 and ProductUrl is null.
     */
    private transient boolean isVideo = false;//是否为视频
    private transient long duration;//视频时长
    @SerializedName("pid")
    private String pid;

    @SerializedName("url")
    private String url;

    private transient String ProductUrl;

    private transient boolean isProduct = false;

    public Picture() {
    }

    public Picture(String p, int w, int h) {
        this.p = p;
        this.w = w;
        this.h = h;
    }

    public Picture(String p, int w, int h, String pid) {
        this.p = p;
        this.w = w;
        this.h = h;
        this.pid = pid;
    }

    public Picture(String p, int w, int h, String pid, String url) {
        this.p = p;
        this.w = w;
        this.h = h;
        this.pid = pid;
        this.url = url;
    }

    public Picture(String p, int w, int h, String pid, String url, String v) {
        this.p = p;
        this.w = w;
        this.h = h;
        this.pid = pid;
        this.url = url;
        this.v = v;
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

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes p, w, h, pid, url and v in this order, which the Parcel constructor must read in
        // the same order.
        dest.writeString(this.p);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
        dest.writeString(this.pid);
        dest.writeString(this.url);
        dest.writeString(this.v);
    }

    /**
     * Reads back in the written order; the transient fields keep their defaults.
     */
    protected Picture(Parcel in) {
        this.p = in.readString();
        this.w = in.readInt();
        this.h = in.readInt();
        this.pid = in.readString();
        this.url = in.readString();
        this.v = in.readString();

    }

    /**
     * Android finds this static field by name to recreate instances from a Parcel.
     */
    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel source) {
            return new Picture(source);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };

}
