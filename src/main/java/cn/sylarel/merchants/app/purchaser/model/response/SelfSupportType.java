/*
 * Bundles one row's data for a page built from typed sections: an int type plus five fields taken
 * from other model classes. The class ties no field to any type value. Any mix of fields may be
 * set, the rest stay null, and the reader decides from type which getters to use.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import cn.sylarel.lib.base.model.AdvInfo;
import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.model.response.SelfSupportProdRecmdResponse;

import java.io.Serializable;
import java.util.List;

/** One row of the self-operated channel page: its view type and the part of the page config it shows. */
public class SelfSupportType implements Serializable {
    /**
     * The type defaults to 0; its values are defined by the code that reads them, not here.
     */
    private int type;
    /**
     * The service icons use the nested ServiceItemInfo type of SelfSupporBuyerConfig, spelled as
     * shown.
     */
    private List<SelfSupporBuyerConfig.ServiceItemInfo> serviceIcons;
    private List<AdvInfo> middleAdvs;
    /**
     * A single AdvInfo, unlike middleAdvs above, which is a list.
     */
    private AdvInfo middleBackPic;
    /**
     * The field keeps an m prefix, so its accessors are getmSelfSupportProdRecmdResponse and
     * setmSelfSupportProdRecmdResponse with a lowercase m, and code calling them by name must use
     * that spelling.
     */
    private List<SelfSupportProdRecmdResponse.ListDTO> mSelfSupportProdRecmdResponse;
    /**
     * The categories come from HomePageBuyerConfig.SysCate; the list is stored as given and
     * returned without copying.
     */
    private List<HomePageBuyerConfig.SysCate> sysCate;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SelfSupporBuyerConfig.ServiceItemInfo> getServiceIcons() {
        return serviceIcons;
    }

    public void setServiceIcons(List<SelfSupporBuyerConfig.ServiceItemInfo> serviceIcons) {
        this.serviceIcons = serviceIcons;
    }

    public List<AdvInfo> getMiddleAdvs() {
        return middleAdvs;
    }

    public void setMiddleAdvs(List<AdvInfo> middleAdvs) {
        this.middleAdvs = middleAdvs;
    }

    public AdvInfo getMiddleBackPic() {
        return middleBackPic;
    }

    public void setMiddleBackPic(AdvInfo middleBackPic) {
        this.middleBackPic = middleBackPic;
    }

    public List<SelfSupportProdRecmdResponse.ListDTO> getmSelfSupportProdRecmdResponse() {
        return mSelfSupportProdRecmdResponse;
    }

    public void setmSelfSupportProdRecmdResponse(List<SelfSupportProdRecmdResponse.ListDTO> mSelfSupportProdRecmdResponse) {
        this.mSelfSupportProdRecmdResponse = mSelfSupportProdRecmdResponse;
    }

    public List<HomePageBuyerConfig.SysCate> getSysCate() {
        return sysCate;
    }

    public void setSysCate(List<HomePageBuyerConfig.SysCate> sysCate) {
        this.sysCate = sysCate;
    }
}
