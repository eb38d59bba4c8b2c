/*
 * Result of a batch product rename: how many products succeeded, how many failed, and per-product
 * failure details. The class is Parcelable. The Parcel constructor reads back exactly the fields
 * writeToParcel writes, in the same order, and Android rebuilds instances through CREATOR. Only
 * the two counts travel through a Parcel; failModifyProds is neither written nor read, so a
 * rebuilt copy has it null. DataDao entries are bound with Jackson annotations rather than Gson.
 */
package cn.sylarel.merchants.app.store.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BatchEditProductNameResponse  implements Parcelable {

    public int succeedCount;
    public int failCount;

    public List<DataDao> failModifyProds;

    /**
     * Reads must mirror writeToParcel: succeedCount first, then failCount. Swapping them would
     * silently exchange the two values.
     */
    protected BatchEditProductNameResponse(Parcel in) {
        succeedCount = in.readInt();
        failCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(succeedCount);
        dest.writeInt(failCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BatchEditProductNameResponse> CREATOR = new Creator<BatchEditProductNameResponse>() {
        @Override
        public BatchEditProductNameResponse createFromParcel(Parcel in) {
            return new BatchEditProductNameResponse(in);
        }

        @Override
        public BatchEditProductNameResponse[] newArray(int size) {
            return new BatchEditProductNameResponse[size];
        }
    };

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataDao implements Parcelable {

        @JsonProperty("failMsgs")
        public String failMsgs;
        @JsonProperty("name")
        public String name;
        @JsonProperty("pic")
        public String pic;
        /**
         * This field is mapped from the JSON key exactly as written in the annotation, to an empty
         * nested type. Any content under that key is therefore not kept.
         */
        @JsonProperty("this{filed}")
        public This$0DTO this$0;

        /**
         * Public no-argument constructor that Jackson can use to create an instance before setting
         * its public fields.
         */
        public DataDao() {
        }

        protected DataDao(Parcel in) {
            failMsgs = in.readString();
            name = in.readString();
            pic = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(failMsgs);
            dest.writeString(name);
            dest.writeString(pic);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataDao> CREATOR = new Creator<DataDao>() {
            @Override
            public DataDao createFromParcel(Parcel in) {
                return new DataDao(in);
            }

            @Override
            public DataDao[] newArray(int size) {
                return new DataDao[size];
            }
        };

        @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
        public static class This$0DTO {
        }
    }


}
