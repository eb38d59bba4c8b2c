package cn.sylarel.merchants.app.opportunity.model.response;

import java.io.Serializable;

public class Transform implements Serializable {
    private String[] detail;

    public String[] getDetail() {
        return detail;
    }

    public void setDetail(String[] detail) {
        this.detail = detail;
    }
}
