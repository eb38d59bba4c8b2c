/*
 * Parcelable result of an image job: the record and task ids, a status string, the source image, a
 * list of result urls and a display ratio. Status and urls are kept as received; nothing here
 * checks whether the job is done. The constructor and writeToParcel must keep the same field
 * order, with the string list and the double at the end.
 */
package cn.sylarel.ai.model.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A scene or model image job (mtop.ai.aigc.submit.backgroundGeneration / virtualModel): its status and, once done, the images; ratio is the width over the height shown.
 */
public class AiTaskResult implements Parcelable {
    private String id;
    private String taskId;
    private String taskStatus;
    private String original;
    private List<String> url;
    /**
     * A primitive, so it is 0 until set. For example, with a ratio of 0.75 an image shown 600 wide
     * is 800 high, while a ratio of 0 gives no usable height.
     */
    private double ratio;

    public AiTaskResult() {
    }

    protected AiTaskResult(Parcel in) {
        id = in.readString();
        taskId = in.readString();
        taskStatus = in.readString();
        original = in.readString();
        // Pairs with writeStringList below; a null list stays null across the Parcel.
        url = in.createStringArrayList();
        // Read last because it is written last. Moving either call breaks every value read after
        // it.
        ratio = in.readDouble();
    }

    public static final Creator<AiTaskResult> CREATOR = new Creator<AiTaskResult>() {
        @Override
        public AiTaskResult createFromParcel(Parcel in) {
            return new AiTaskResult(in);
        }

        @Override
        public AiTaskResult[] newArray(int size) {
            return new AiTaskResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(taskId);
        dest.writeString(taskStatus);
        dest.writeString(original);
        dest.writeStringList(url);
        dest.writeDouble(ratio);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
