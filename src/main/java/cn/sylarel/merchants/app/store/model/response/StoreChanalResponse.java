/*
 * Holds three service lists from a JSON response, named base, append and perfect. Gson parses each
 * list into ShopBasicInfo.ServiceItemBean items, so the element type is shared with that class
 * rather than defined here. Each list is null when its key is absent.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreChanalResponse {
    /**
     * baseService	Y	List<ServiceItem>	基础渠道
     * appendService	Y	List<ServiceItem>	附加渠道
     * perfectService	Y	List<ServiceItem>	完善渠道
     */
    @SerializedName("baseService")
    private List<ShopBasicInfo.ServiceItemBean> baseService;
    /**
     * The three lists are independent; the same item can appear in more than one of them, and
     * nothing here removes duplicates.
     */
    @SerializedName("appendService")
    private List<ShopBasicInfo.ServiceItemBean> appendService;
    @SerializedName("perfectService")
    private List<ShopBasicInfo.ServiceItemBean> perfectService;

    /**
     * The getters return the stored list objects themselves, so callers that modify a returned
     * list also change this response.
     */
    public List<ShopBasicInfo.ServiceItemBean> getBaseService() {
        return baseService;
    }

    public void setBaseService(List<ShopBasicInfo.ServiceItemBean> baseService) {
        this.baseService = baseService;
    }

    public List<ShopBasicInfo.ServiceItemBean> getAppendService() {
        return appendService;
    }

    public void setAppendService(List<ShopBasicInfo.ServiceItemBean> appendService) {
        this.appendService = appendService;
    }

    public List<ShopBasicInfo.ServiceItemBean> getPerfectService() {
        return perfectService;
    }

    public void setPerfectService(List<ShopBasicInfo.ServiceItemBean> perfectService) {
        this.perfectService = perfectService;
    }
}
