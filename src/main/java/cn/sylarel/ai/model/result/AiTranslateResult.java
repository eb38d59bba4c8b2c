/*
 * Parcelable result of a photo translation: the record id, the source image, the translated image
 * url and the recognised text, all strings. The Parcel constructor and writeToParcel move these
 * fields through a Parcel and must list them in the same order.
 */
package cn.sylarel.ai.model.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo translation (mtop.ai.aigc.translateImage): the image sent, the image with the text translated and the text.
 */
public class AiTranslateResult implements Parcelable {
    private String id;
    private String original;
    private String url;
    private String words;

    public AiTranslateResult() {
    }

    /**
     * Field order here (id, original, url, words) must match writeToParcel exactly. A mismatch
     * silently swaps values rather than failing.
     */
    protected AiTranslateResult(Parcel in) {
        id = in.readString();
        original = in.readString();
        url = in.readString();
        words = in.readString();
    }

    public static final Creator<AiTranslateResult> CREATOR = new Creator<AiTranslateResult>() {
        @Override
        public AiTranslateResult createFromParcel(Parcel in) {
            return new AiTranslateResult(in);
        }

        @Override
        public AiTranslateResult[] newArray(int size) {
            return new AiTranslateResult[size];
        }
    };

    /**
     * 0 because no file descriptors are written.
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
        dest.writeString(words);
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

    /**
     * May be null when the result carried no text.
     */
    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
