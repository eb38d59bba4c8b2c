/*
 * Carries store profile values as eight plain Strings, each mapped by Gson to the JSON key of its
 * own name. The class does no parsing or checks. Values that could hold several items, such as
 * sysCates, factoryPics or sellChannel, must therefore already fit in one string when the caller
 * sets them.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 店铺消息设置
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class PostStoreMessageRequest implements IRequest {
    /**
     * id is sent under the key id like every other field here, with no check for null or empty.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("sysCates")
    private String sysCates;
    @SerializedName("mainSell")
    private String mainSell;
    @SerializedName("mainBrand")
    private String mainBrand;
    /**
     * mgrPeriod and mgrType are Strings too, so any period or type code is sent as text exactly as
     * given.
     */
    @SerializedName("mgrPeriod")
    private String mgrPeriod;
    @SerializedName("mgrType")
    private String mgrType;
    /**
     * factoryPics is a single String, unlike the List<String> promotionalPics of
     * FactoryInfoRequest. Gson writes it as one JSON string and never as an array.
     */
    @SerializedName("factoryPics")
    private String factoryPics;
    @SerializedName("sellChannel")
    private String sellChannel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysCates() {
        return sysCates;
    }

    public void setSysCates(String sysCates) {
        this.sysCates = sysCates;
    }

    public String getMainSell() {
        return mainSell;
    }

    public void setMainSell(String mainSell) {
        this.mainSell = mainSell;
    }

    public String getMainBrand() {
        return mainBrand;
    }

    public void setMainBrand(String mainBrand) {
        this.mainBrand = mainBrand;
    }

    public String getMgrPeriod() {
        return mgrPeriod;
    }

    public void setMgrPeriod(String mgrPeriod) {
        this.mgrPeriod = mgrPeriod;
    }

    public String getMgrType() {
        return mgrType;
    }

    public void setMgrType(String mgrType) {
        this.mgrType = mgrType;
    }

    public String getFactoryPics() {
        return factoryPics;
    }

    public void setFactoryPics(String factoryPics) {
        this.factoryPics = factoryPics;
    }

    public String getSellChannel() {
        return sellChannel;
    }

    public void setSellChannel(String sellChannel) {
        this.sellChannel = sellChannel;
    }
}
