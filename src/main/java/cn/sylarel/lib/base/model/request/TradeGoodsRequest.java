/*
 * Goods line model with the same fields, JSON keys and total-price rule as BillGoodsRequest. It is
 * a separate type, though, so an instance of one cannot be assigned to the other without copying
 * fields across. Gson maps the @SerializedName keys, and the class is Serializable and Cloneable.
 */
package cn.sylarel.lib.base.model.request;

import android.text.TextUtils;

import cn.sylarel.lib.base.utils.BigDecimalUtil;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.math.BigDecimal;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class TradeGoodsRequest implements IRequest, Serializable, Cloneable {

    @SerializedName("id")
    private String id;
    @SerializedName("goodsName")
    private String goodsName;
    @SerializedName("goodsNo")
    private String goodsNo;
    /**
     * getTotalPrice does not use this value; totals are computed from minPriceDisplay.
     */
    @SerializedName("minPrice")
    private double minPrice;
    @SerializedName("minPriceDisplay")
    private double minPriceDisplay;
    @SerializedName("minUnit")
    private String minUnit;
    @SerializedName("boxSize")
    private String boxSize;
    @SerializedName("boxNum")
    private long boxNum;
    @SerializedName("boxPerNum")
    private String boxPerNum;
    @SerializedName("boxPerNumStr")
    private String boxPerNumStr;
    /**
     * Read as a number by getTotalPrice through Double.valueOf. It must be numeric text, or null
     * or empty, which counts as zero.
     */
    @SerializedName("totalNumStr")
    private String totalNumStr;
    @SerializedName("boxNumStr")
    private String boxNumStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns an empty string for null, as getGoodsName, getMinUnit and getBoxSize do. getId,
     * getTotalNumStr, getBoxNumStr, getBoxPerNumStr and getBoxPerNum pass null through.
     */
    public String getGoodsNo() {
        return goodsNo == null ? "" : goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsName() {
        return goodsName == null ? "" : goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getTotalNumStr() {
        return totalNumStr;
    }

    public void setTotalNumStr(String totalNumStr) {
        this.totalNumStr = totalNumStr;
    }

    public String getBoxNumStr() {
        return boxNumStr;
    }

    public void setBoxNumStr(String boxNumStr) {
        this.boxNumStr = boxNumStr;
    }

    public String getBoxPerNumStr() {
        return boxPerNumStr;
    }

    public void setBoxPerNumStr(String boxPerNumStr) {
        this.boxPerNumStr = boxPerNumStr;
    }

    public String getMinUnit() {
        return minUnit == null ? "" : minUnit;
    }

    public void setMinUnit(String minUnit) {
        this.minUnit = minUnit;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getMinPriceDisplay() {
        return minPriceDisplay;
    }

    public void setMinPriceDisplay(double minPriceDisplay) {
        this.minPriceDisplay = minPriceDisplay;
    }

    public String getBoxSize() {
        return boxSize == null ? "" : boxSize;
    }

    public void setBoxSize(String boxSize) {
        this.boxSize = boxSize;
    }

    public long getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(long boxNum) {
        this.boxNum = boxNum;
    }

    public String getBoxPerNum() {
        return boxPerNum;
    }

    public void setBoxPerNum(String boxPerNum) {
        this.boxPerNum = boxPerNum;
    }

    /**
     * An empty or null totalNumStr is replaced by "0" in the field itself, so the getter changes
     * state. With totalNumStr "4" and minPriceDisplay 1.5, multiplyBig is called with 4.0 and 1.5.
     * Non-numeric text makes Double.valueOf throw NumberFormatException before the multiply.
     */
    public BigDecimal getTotalPrice() {
        if (TextUtils.isEmpty(totalNumStr)) {
            totalNumStr = "0";
        }
        return BigDecimalUtil.multiplyBig(Double.valueOf(totalNumStr), minPriceDisplay);
    }

    /**
     * Shallow copy through Object.clone, which works because the class implements Cloneable. All
     * fields are primitives or immutable Strings, so changing the clone through its setters does
     * not touch the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (TradeGoodsRequest) super.clone();
    }
}
