/*
 * Generic wrapper that holds a list under the JSON key "cats"; getCatBackList in ApiService
 * instantiates it with OpportunityDataLabelResponse elements.
 */
package cn.sylarel.merchants.app.opportunity.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityDataLabelListResponse<T> implements Parcelable {

    /**
     * Retrofit hands the converter the full parameterized type from the ApiService method, so T
     * resolves to OpportunityDataLabelResponse there. Used raw, Gson would fill the list with
     * generic maps instead.
     */
    @SerializedName("cats")
    private List<T> cats;

    public List<T> getCats() {
        return cats;
    }

    public void setCats(List<T> cats) {
        this.cats = cats;
    }

    protected OpportunityDataLabelListResponse(Parcel in) {
    }

    /**
     * Declared with the raw type, so createFromParcel returns an instance whose T is unchecked.
     */
    public static final Creator<OpportunityDataLabelListResponse> CREATOR = new Creator<OpportunityDataLabelListResponse>() {
        @Override
        public OpportunityDataLabelListResponse createFromParcel(Parcel in) {
            return new OpportunityDataLabelListResponse<>(in);
        }

        @Override
        public OpportunityDataLabelListResponse[] newArray(int size) {
            return new OpportunityDataLabelListResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
