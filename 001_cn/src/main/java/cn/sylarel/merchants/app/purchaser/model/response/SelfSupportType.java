package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class SelfSupportType implements Serializable {
    private String mSelfSupportProdRecmdResponse;
    private List<AdvInfo> middleAdvs;
    private String middleBackPic;
    private List<Object> serviceIcons;
    private List<cn.sylarel.lib.base.model.response.HomePageBuyerConfig.SysCate> sysCate;
    private int type;

    public String getMSelfSupportProdRecmdResponse() {
        return mSelfSupportProdRecmdResponse;
    }

    public void setMSelfSupportProdRecmdResponse(String mSelfSupportProdRecmdResponse) {
        this.mSelfSupportProdRecmdResponse = mSelfSupportProdRecmdResponse;
    }

    public List<AdvInfo> getMiddleAdvs() {
        return middleAdvs;
    }

    public void setMiddleAdvs(List<AdvInfo> middleAdvs) {
        this.middleAdvs = middleAdvs;
    }

    public String getMiddleBackPic() {
        return middleBackPic;
    }

    public void setMiddleBackPic(String middleBackPic) {
        this.middleBackPic = middleBackPic;
    }

    public List<Object> getServiceIcons() {
        return serviceIcons;
    }

    public void setServiceIcons(List<Object> serviceIcons) {
        this.serviceIcons = serviceIcons;
    }

    public List<cn.sylarel.lib.base.model.response.HomePageBuyerConfig.SysCate> getSysCate() {
        return sysCate;
    }

    public void setSysCate(List<cn.sylarel.lib.base.model.response.HomePageBuyerConfig.SysCate> sysCate) {
        this.sysCate = sysCate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class AdvInfo implements Serializable {
    }
}
