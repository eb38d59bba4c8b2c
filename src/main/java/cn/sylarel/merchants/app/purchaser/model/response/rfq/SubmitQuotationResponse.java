package cn.sylarel.merchants.app.purchaser.model.response.rfq;

import java.io.Serializable;

/**
 * num is a String and times a boxed Integer, so times can be null, and unboxing it into an int
 * then throws a NullPointerException.
 */
public class SubmitQuotationResponse implements Serializable {
    private String num;
    private Integer times;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public Integer getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }
}
