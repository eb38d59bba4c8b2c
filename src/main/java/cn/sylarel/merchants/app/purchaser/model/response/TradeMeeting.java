/*
 * A serializable bean of ten String members, filled and read only through setters and getters. The
 * start and end times are plain text: nothing here parses them or checks that endTime comes after
 * startTime. Every member is null until it is set, and all of them are independent, so setting one
 * never affects another.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;

public class TradeMeeting implements Serializable {
    private String address;
    private String concat;
    private String detail;
    private String endTime;
    private String id;
    private String organizer;
    private String pic;
    private String startTime;
    private String title;
    /**
     * Holds text only; no format is checked when it is set.
     */
    private String video;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConcat() {
        return concat;
    }

    public void setConcat(String concat) {
        this.concat = concat;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
