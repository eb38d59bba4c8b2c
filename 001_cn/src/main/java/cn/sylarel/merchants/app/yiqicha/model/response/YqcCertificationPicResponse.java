package cn.sylarel.merchants.app.yiqicha.model.response;

import java.io.Serializable;

public class YqcCertificationPicResponse implements Serializable {
    private String signUrl;

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }
}
