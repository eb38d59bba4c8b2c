package cn.sylarel.merchants.app.opportunity.model.response;

import java.io.Serializable;

public class GetSysLabelResponse implements Serializable {
    private String n;
    private String v;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }
}
