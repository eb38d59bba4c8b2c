/*
 * Holds a store address decoded by Gson, made of region fields, their VO counterparts, market
 * codes and street-level details. Every member is a direct getter and setter pair, except
 * getDistrict, which is computed. getDistrict joins proVO, cityVO and areaVO with hyphens and
 * stops at the first empty level, so a lower level never appears without the level above it. No
 * other field takes part in that string.
 */
package cn.sylarel.merchants.app.store.model.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreAddress {
    /**
     * kind	N	String	身份
     * pro	N	String	所在省份
     * city	N	String	所在城市
     * area	N	String	所属区县
     * proVO	N	String	所在省份
     * cityVO	N	String	所在城市
     * areaVO	N	String	所属区县
     * addr	N	String	填写街道/门牌号
     * marketId	N	String	市场编码
     * submarket N String 子市场code
     * door N String 门牌号
     * floor N String 楼层
     * street	N	String	街道门牌
     * booth	N	String	摊位号
     */
    @SerializedName("kind")
    private String kind;
    /**
     * pro, city and area are separate from the VO fields; getDistrict reads only proVO, cityVO and
     * areaVO, so setting only these three leaves the district text empty.
     */
    @SerializedName("pro")
    private String pro;
    @SerializedName("city")
    private String city;
    @SerializedName("area")
    private String area;
    @SerializedName("proVO")
    private String proVO;
    @SerializedName("cityVO")
    private String cityVO;
    @SerializedName("areaVO")
    private String areaVO;
    @SerializedName("addr")
    private String addr;
    /**
     * marketId, submarket and submarketValue are independent strings; nothing here keeps a code
     * and its display name in step when one of them is changed.
     */
    @SerializedName("marketId")
    private String marketId;
    //子市场
    @SerializedName("submarket")
    private String submarket;
    //子市场名
    @SerializedName("submarketValue")
    private String submarketValue;
    //门牌号
    @SerializedName("door")
    private String door;
    //楼层
    @SerializedName("floor")
    private String floor;
    //街道
    @SerializedName("street")
    private String street;
    @SerializedName("booth")
    private String booth;

    public String getSubmarket() {
        return submarket;
    }

    public void setSubmarket(String submarket) {
        this.submarket = submarket;
    }

    public String getSubmarketValue() {
        return submarketValue;
    }

    public void setSubmarketValue(String submarketValue) {
        this.submarketValue = submarketValue;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getDoor() {
        return door;
    }

    public void setDoor(String door) {
        this.door = door;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getBooth() {
        return booth;
    }

    public void setBooth(String booth) {
        this.booth = booth;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProVO() {
        return proVO;
    }

    public void setProVO(String proVO) {
        this.proVO = proVO;
    }

    public String getCityVO() {
        return cityVO;
    }

    public void setCityVO(String cityVO) {
        this.cityVO = cityVO;
    }

    public String getAreaVO() {
        return areaVO;
    }

    public void setAreaVO(String areaVO) {
        this.areaVO = areaVO;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    /**
     * Builds the district text top down, with each level checked only inside the level above it.
     * For example, "A", "B" and "C" give "A-B-C". "A", "" and "C" give just "A", because areaVO is
     * never reached once cityVO is empty. A null proVO gives "" whatever the other two hold.
     */
    public String getDistrict() {
        StringBuilder sb = new StringBuilder();
        // TextUtils.isEmpty treats null and "" alike, but a string of only spaces counts as
        // present and is appended as it is.
        if (!TextUtils.isEmpty(proVO)) {
            sb.append(proVO);
            if (!TextUtils.isEmpty(cityVO)) {
                sb.append("-");
                sb.append(cityVO);
                if (!TextUtils.isEmpty(areaVO)) {
                    sb.append("-");
                    sb.append(areaVO);
                }
            }
        }
        // Never returns null; the result is an empty string when proVO is empty.
        return sb.toString();
    }
}
