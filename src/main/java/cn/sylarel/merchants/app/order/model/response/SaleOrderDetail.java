/*
 * Maps one sales order detail response through Jackson, binding each field to the JSON key named
 * in its annotation; the accessors only read or replace values. Buyer and seller each get an
 * account id, a remark and a list of picture strings, alongside the bill numbers, creation time,
 * mobile, PDF picture list and order status.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * Keys in the payload that have no matching field are skipped instead of making Jackson fail, so
 * extra server keys do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SaleOrderDetail implements Serializable {
    /**
     * Each annotation repeats its field name, so a field can be renamed in Java while the
     * annotation keeps the JSON key fixed.
     */
    @JsonProperty("billNo")
    private String billNo;
    @JsonProperty("buyerAccId")
    private String buyerAccId;
    @JsonProperty("buyerRemark")
    private String buyerRemark;
    @JsonProperty("createTime")
    private String createTime;
    @JsonProperty("externalBillNo")
    private String externalBillNo;
    @JsonProperty("mobile")
    private String mobile;
    /**
     * A list of strings here, while the bill entries in SalesSlipData keep a key of the same name
     * as a single string; the two shapes cannot be swapped.
     */
    @JsonProperty("pdfPicUrl")
    private List<String> pdfPicUrl;
    /**
     * Boxed, so a missing or null status stays null, unlike the int statuses in SalesSlipData,
     * which fall back to 0.
     */
    @JsonProperty("saleOrderStatus")
    private Integer saleOrderStatus;
    @JsonProperty("sellerAccId")
    private String sellerAccId;
    @JsonProperty("sellerRemark")
    private String sellerRemark;
    @JsonProperty("buyerPic")
    private List<String> buyerPic;
    @JsonProperty("sellerPic")
    private List<String> sellerPic;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBuyerAccId() {
        return buyerAccId;
    }

    public void setBuyerAccId(String buyerAccId) {
        this.buyerAccId = buyerAccId;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExternalBillNo() {
        return externalBillNo;
    }

    public void setExternalBillNo(String externalBillNo) {
        this.externalBillNo = externalBillNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<String> getPdfPicUrl() {
        return pdfPicUrl;
    }

    public void setPdfPicUrl(List<String> pdfPicUrl) {
        this.pdfPicUrl = pdfPicUrl;
    }

    public Integer getSaleOrderStatus() {
        return saleOrderStatus;
    }

    public void setSaleOrderStatus(Integer saleOrderStatus) {
        this.saleOrderStatus = saleOrderStatus;
    }

    public String getSellerAccId() {
        return sellerAccId;
    }

    public void setSellerAccId(String sellerAccId) {
        this.sellerAccId = sellerAccId;
    }

    public String getSellerRemark() {
        return sellerRemark;
    }

    public void setSellerRemark(String sellerRemark) {
        this.sellerRemark = sellerRemark;
    }

    public List<String> getBuyerPic() {
        return buyerPic;
    }

    public void setBuyerPic(List<String> buyerPic) {
        this.buyerPic = buyerPic;
    }

    public List<String> getSellerPic() {
        return sellerPic;
    }

    public void setSellerPic(List<String> sellerPic) {
        this.sellerPic = sellerPic;
    }
}
