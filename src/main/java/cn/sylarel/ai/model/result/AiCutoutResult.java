/*
 * Parcelable result of one cut-out: the record id, the source image, the result url and the
 * credits used, all as strings. writeToParcel and the Parcel constructor carry these fields
 * through a Parcel in matching order.
 */
package cn.sylarel.ai.model.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cut-out (mtop.ai.aigc.submit.imageSegmentation): the image sent and the image without its background.
 */
public class AiCutoutResult implements Parcelable {
    private String id;
    private String original;
    private String url;
    private String consumeDou;

    public AiCutoutResult() {
    }

    /**
     * Reads in the order writeToParcel writes: id, original, url, consumeDou. A new field must go
     * at the same position in both methods, or every later value shifts.
     */
    protected AiCutoutResult(Parcel in) {
        id = in.readString();
        original = in.readString();
        url = in.readString();
        consumeDou = in.readString();
    }

    public static final Creator<AiCutoutResult> CREATOR = new Creator<AiCutoutResult>() {
        @Override
        public AiCutoutResult createFromParcel(Parcel in) {
            return new AiCutoutResult(in);
        }

        @Override
        public AiCutoutResult[] newArray(int size) {
            return new AiCutoutResult[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(original);
        dest.writeString(url);
        dest.writeString(consumeDou);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getConsumeDou() {
        return consumeDou;
    }

    public void setConsumeDou(String consumeDou) {
        this.consumeDou = consumeDou;
    }
}
