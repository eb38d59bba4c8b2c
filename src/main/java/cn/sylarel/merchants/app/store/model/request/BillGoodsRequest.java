/*
 * Describes one goods line of a bill, with Gson mapping each field to a JSON key of the same name.
 * It works out the line total from its quantity string and its display unit price. Some getters
 * turn null text into an empty string while others return the raw value. Because every field is a
 * String or a primitive, a clone is an independent copy.
 */
package cn.sylarel.merchants.app.store.model.request;

import android.text.TextUtils;

import cn.sylarel.merchants.app.store.uitls.BigDecimalUtil;
import cn.sylarel.merchants.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.math.BigDecimal;

@ModuleAnnotation("app.store")
public class BillGoodsRequest implements IRequest, Serializable, Cloneable {
    @SerializedName("id")
    private String id;
    @SerializedName("goodsNo")
    private String goodsNo;
    @SerializedName("goodsName")
    private String goodsName;
    @SerializedName("boxSize")
    private String boxSize;
    @SerializedName("boxNum")
    private long boxNum;
    @SerializedName(value = "boxPerNum")
    private String boxPerNum;
    @SerializedName("totalNumStr")
    private String totalNumStr;
    @SerializedName("boxNumStr")
    private String boxNumStr;
    @SerializedName("boxPerNumStr")
    private String boxPerNumStr;
    @SerializedName("minUnit")
    private String minUnit;
    /**
     * getTotalPrice multiplies by minPriceDisplay, not by this field, so changing minPrice alone
     * leaves the total as it was.
     */
    @SerializedName("minPrice")
    private double minPrice;
    @SerializedName("minPriceDisplay")
    private double minPriceDisplay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * goodsNo, goodsName, minUnit and boxSize read as "" when unset, while id, totalNumStr,
     * boxNumStr, boxPerNumStr and boxPerNum can come back null.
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
     * A null or empty totalNumStr is written back into the field as "0" before use, so this call
     * changes the object. For "3" and a minPriceDisplay of 2.5, the values 3.0 and 2.5 go to
     * BigDecimalUtil.multiplyBig. Text that is not a number makes Double.valueOf throw
     * NumberFormatException.
     */
    public BigDecimal getTotalPrice() {
        if (TextUtils.isEmpty(totalNumStr))
            totalNumStr = "0";
        return BigDecimalUtil.multiplyBig(Double.valueOf(totalNumStr), minPriceDisplay);
    }

    /**
     * Implementing Cloneable lets Object.clone copy the fields instead of throwing. The copy
     * shares only immutable Strings, so edits to it do not reach the source.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
