package cn.sylarel.merchants.app.purchaser.model.response.integral;

import java.io.Serializable;

/**
 * Two String members, data and points. points is text, so any arithmetic needs parsing, and both
 * are null until set.
 */
public class IntegralCenterSignIn implements Serializable {
    private String data;
    private String points;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
