/*
 * Wraps a generic list that Gson reads from the JSON key "cats" and declares the type Parcelable.
 * Because T is erased at runtime, Gson builds real T elements only when the caller deserializes
 * with a full parameterized Type, such as one from TypeToken; otherwise the elements come back as
 * generic maps.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SearchDataLabelListResponse<T> implements Parcelable {

    @SerializedName("cats")
    private List<T> cats;

    public List<T> getCats() {
        return cats;
    }

    public void setCats(List<T> cats) {
        this.cats = cats;
    }

    protected SearchDataLabelListResponse(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel,
     * and newArray sizes arrays of the raw type.
     */
    public static final Creator<SearchDataLabelListResponse> CREATOR = new Creator<SearchDataLabelListResponse>() {
        @Override
        public SearchDataLabelListResponse createFromParcel(Parcel in) {
            return new SearchDataLabelListResponse(in);
        }

        @Override
        public SearchDataLabelListResponse[] newArray(int size) {
            return new SearchDataLabelListResponse[size];
        }
    };
}
