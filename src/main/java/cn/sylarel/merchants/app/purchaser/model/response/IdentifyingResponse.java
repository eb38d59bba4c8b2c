/*
 * Carries a list of strings from the JSON key result. It can also be passed between Android
 * components as a Parcelable, which writes and reads just that one list.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IdentifyingResponse implements Parcelable {

    @JsonProperty("result")
    private List<String> result;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order; a null list written there
     * comes back as null here.
     */
    protected IdentifyingResponse(Parcel in) {
        result = in.createStringArrayList();
    }

    /**
     * Android uses this public static CREATOR to rebuild instances; newArray returns an array of
     * nulls.
     */
    public static final Creator<IdentifyingResponse> CREATOR = new Creator<IdentifyingResponse>() {
        @Override
        public IdentifyingResponse createFromParcel(Parcel in) {
            return new IdentifyingResponse(in);
        }

        @Override
        public IdentifyingResponse[] newArray(int size) {
            return new IdentifyingResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
