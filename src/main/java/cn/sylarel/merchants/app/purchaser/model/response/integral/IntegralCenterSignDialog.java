/*
 * Carries two String values that Gson binds to the keys videoPoints and interviewPoints, with a
 * getter and setter for each; an absent key leaves its field null, and a numeric JSON value is
 * stored as its text.
 */
package cn.sylarel.merchants.app.purchaser.model.response.integral;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IntegralCenterSignDialog implements Serializable {
    @SerializedName("videoPoints")
    String videoPoints;
    @SerializedName("interviewPoints")
    String interviewPoints;

    public String getInterviewPoints() {
        return interviewPoints;
    }

    public void setInterviewPoints(String interviewPoints) {
        this.interviewPoints = interviewPoints;
    }

    public String getVideoPoints() {
        return videoPoints;
    }

    public void setVideoPoints(String videoPoints) {
        this.videoPoints = videoPoints;
    }
}
