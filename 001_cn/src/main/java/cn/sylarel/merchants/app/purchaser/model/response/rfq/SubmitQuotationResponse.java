package cn.sylarel.merchants.app.purchaser.model.response.rfq;

import java.io.Serializable;

public class SubmitQuotationResponse implements Serializable {
    private String num;
    private int times;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
