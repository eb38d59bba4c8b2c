package cn.sylarel.merchants.app.purchaser.model.response.integral;

import java.io.Serializable;

/**
 * One entry of name, points and two time Strings. time and timeStr are set separately, so nothing
 * keeps one derived from the other or checks that they agree.
 */
public class IntegralRecord implements Serializable {
    private String name;
    private String points;
    private String time;
    private String timeStr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
