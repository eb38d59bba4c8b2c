package cn.sylarel.merchants.app.yiqicha.model.response;

import java.io.Serializable;

public class YiQiChaCompanyResponse implements Serializable {
    private String comId;
    private String comName;
    private String logo;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
