/*
 * Gson request body describing a product: name, model, label, description, prices, packing,
 * freight, shelf and sale settings as scalar fields, plus category info, pictures and product
 * types as lists. Each @SerializedName value equals its field name, so renaming a field keeps the
 * wire key, while editing an annotation changes it. Setters assign without checks or copies, and
 * getters return the stored objects, so a caller holding a list shares it with the request.
 * Primitive int and boolean fields always carry a value, 0 or false when never set, while String,
 * Integer and list fields stay null until set.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class AddProductRequest implements IRequest {
    @SerializedName("batchNum")
    private String batchNum;
    /**
     * Primitive boolean: false when never set, and false is serialized just like true, so the JSON
     * cannot tell an unset flag from a cleared one.
     */
    @SerializedName("category")
    private boolean category;
    /**
     * Declared as ArrayList rather than List, so callers must pass an ArrayList; the setter keeps
     * that list itself, and later changes to it show up in the request.
     */
    @SerializedName("categoryDetailsInfo")
    private ArrayList<cn.sylarel.merchants.app.store.model.DetailsInfoDtos> categoryDetailsInfo;
    @SerializedName("categoryInfo")
    private ArrayList<cn.sylarel.merchants.app.store.model.ProdCategoryLists> categoryInfo;
    /**
     * deliveryTime is an int with default 0; nothing here limits its range or sign.
     */
    @SerializedName("deliveryTime")
    private int deliveryTime;
    @SerializedName("desc")
    private String desc;
    /**
     * Boxed Integer, unlike the other number fields, so it can be null; under Gson's default
     * settings a null freightId is left out of the JSON instead of being sent as 0.
     */
    @SerializedName("freightId")
    private Integer freightId;
    @SerializedName("freightName")
    private String freightName;
    /**
     * groundlessRefund is an int defaulting to 0; the class gives no meaning to its values.
     */
    @SerializedName("groundlessRefund")
    private int groundlessRefund;
    @SerializedName("id")
    private String id;
    @SerializedName("label")
    private String label;
    /**
     * mainSell, like onshelve and category, is always written, and is false when never set.
     */
    @SerializedName("mainSell")
    private boolean mainSell;
    @SerializedName("marketableCountry")
    private String marketableCountry;
    @SerializedName("measure")
    private String measure;
    /**
     * minQuantity is a String kept as entered, while minQuantityBySpec is an int; nothing parses
     * the string or keeps the two consistent.
     */
    @SerializedName("minQuantity")
    private String minQuantity;
    @SerializedName("minQuantityBySpec")
    private int minQuantityBySpec;
    @SerializedName("model")
    private String model;
    @SerializedName("name")
    private String name;
    @SerializedName("onshelve")
    private boolean onshelve;
    /**
     * packageC, packageM and packageV are free strings; packageCUnit is a separate string, and
     * nothing here ties it to packageC or converts units.
     */
    @SerializedName("packageC")
    private String packageC;
    @SerializedName("packageCUnit")
    private String packageCUnit;
    @SerializedName("packageInfo")
    private String packageInfo;
    @SerializedName("packageM")
    private String packageM;
    @SerializedName("packageV")
    private String packageV;
    /**
     * pic stores the caller's list; the fields of Picture decide the nested JSON.
     */
    @SerializedName("pic")
    private List<cn.sylarel.lib.base.model.Picture> pic;
    /**
     * priceGrads is one String rather than a list, so the caller must already have encoded the
     * price steps into it.
     */
    @SerializedName("priceGrads")
    private String priceGrads;
    /**
     * priceType is an int, whereas ProductPriceEvent carries priceType as a String, so that value
     * must be parsed before setPriceType.
     */
    @SerializedName("priceType")
    private int priceType;
    @SerializedName("priceUnit")
    private String priceUnit;
    /**
     * Each ProdType is written with the keys typeId and typeName.
     */
    @SerializedName("prodTypes")
    private List<cn.sylarel.merchants.app.store.model.ProdType> prodTypes;
    /**
     * saleType is a String while priceType is an int; each is stored exactly as given.
     */
    @SerializedName("saleType")
    private String saleType;
    /**
     * sourceType and status are ints defaulting to 0, so a request that never sets them still
     * sends 0.
     */
    @SerializedName("sourceType")
    private int sourceType;
    @SerializedName("status")
    private int status;
    /**
     * synForeign is a String, not a boolean, so its text is sent as given.
     */
    @SerializedName("synForeign")
    private String synForeign;
    /**
     * sysCateId and sysCateName are set separately; nothing checks that the name belongs to the
     * id.
     */
    @SerializedName("sysCateId")
    private String sysCateId;
    @SerializedName("sysCateName")
    private String sysCateName;
    @SerializedName("unitId")
    private String unitId;
    /**
     * unitWeight is a String, so its number is neither parsed nor checked here.
     */
    @SerializedName("unitWeight")
    private String unitWeight;
    /**
     * video is one String, unlike the pic list.
     */
    @SerializedName("video")
    private String video;

    public String getBatchNum() {
        return batchNum;
    }

    public void setBatchNum(String batchNum) {
        this.batchNum = batchNum;
    }

    public boolean isCategory() {
        return category;
    }

    public void setCategory(boolean category) {
        this.category = category;
    }

    /**
     * Returns the stored list itself, so edits through it change the request.
     */
    public ArrayList<cn.sylarel.merchants.app.store.model.DetailsInfoDtos> getCategoryDetailsInfo() {
        return categoryDetailsInfo;
    }

    public void setCategoryDetailsInfo(ArrayList<cn.sylarel.merchants.app.store.model.DetailsInfoDtos> categoryDetailsInfo) {
        this.categoryDetailsInfo = categoryDetailsInfo;
    }

    public ArrayList<cn.sylarel.merchants.app.store.model.ProdCategoryLists> getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(ArrayList<cn.sylarel.merchants.app.store.model.ProdCategoryLists> categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public int getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * May return null; unboxing that into an int throws NullPointerException.
     */
    public Integer getFreightId() {
        return freightId;
    }

    /**
     * Accepts null, which clears the freight id.
     */
    public void setFreightId(Integer freightId) {
        this.freightId = freightId;
    }

    public String getFreightName() {
        return freightName;
    }

    public void setFreightName(String freightName) {
        this.freightName = freightName;
    }

    public int getGroundlessRefund() {
        return groundlessRefund;
    }

    public void setGroundlessRefund(int groundlessRefund) {
        this.groundlessRefund = groundlessRefund;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isMainSell() {
        return mainSell;
    }

    public void setMainSell(boolean mainSell) {
        this.mainSell = mainSell;
    }

    public String getMarketableCountry() {
        return marketableCountry;
    }

    public void setMarketableCountry(String marketableCountry) {
        this.marketableCountry = marketableCountry;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public String getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(String minQuantity) {
        this.minQuantity = minQuantity;
    }

    public int getMinQuantityBySpec() {
        return minQuantityBySpec;
    }

    public void setMinQuantityBySpec(int minQuantityBySpec) {
        this.minQuantityBySpec = minQuantityBySpec;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnshelve() {
        return onshelve;
    }

    public void setOnshelve(boolean onshelve) {
        this.onshelve = onshelve;
    }

    public String getPackageC() {
        return packageC;
    }

    public void setPackageC(String packageC) {
        this.packageC = packageC;
    }

    public String getPackageCUnit() {
        return packageCUnit;
    }

    public void setPackageCUnit(String packageCUnit) {
        this.packageCUnit = packageCUnit;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(String packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getPackageM() {
        return packageM;
    }

    public void setPackageM(String packageM) {
        this.packageM = packageM;
    }

    public String getPackageV() {
        return packageV;
    }

    public void setPackageV(String packageV) {
        this.packageV = packageV;
    }

    public List<cn.sylarel.lib.base.model.Picture> getPic() {
        return pic;
    }

    public void setPic(List<cn.sylarel.lib.base.model.Picture> pic) {
        this.pic = pic;
    }

    public String getPriceGrads() {
        return priceGrads;
    }

    public void setPriceGrads(String priceGrads) {
        this.priceGrads = priceGrads;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public List<cn.sylarel.merchants.app.store.model.ProdType> getProdTypes() {
        return prodTypes;
    }

    public void setProdTypes(List<cn.sylarel.merchants.app.store.model.ProdType> prodTypes) {
        this.prodTypes = prodTypes;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSynForeign() {
        return synForeign;
    }

    public void setSynForeign(String synForeign) {
        this.synForeign = synForeign;
    }

    public String getSysCateId() {
        return sysCateId;
    }

    public void setSysCateId(String sysCateId) {
        this.sysCateId = sysCateId;
    }

    public String getSysCateName() {
        return sysCateName;
    }

    public void setSysCateName(String sysCateName) {
        this.sysCateName = sysCateName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitWeight() {
        return unitWeight;
    }

    public void setUnitWeight(String unitWeight) {
        this.unitWeight = unitWeight;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
