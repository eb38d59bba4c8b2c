/*
 * Gson fills this flat holder with every field of one inquiry: buyer contacts, seller contacts,
 * product data, request data, reply data and a price list. Each field maps one JSON key through
 * @SerializedName and has a plain getter and setter. Nothing is parsed, combined or validated. A
 * key missing from the JSON leaves its field null. The nested Price type is this class's own, and
 * its keys differ from the price type in InquiryList.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class InquiryDetailsResponse implements Serializable {
    @SerializedName("bizId")
    private String bizId;
    @SerializedName("buyerCountry")
    private String buyerCountry;
    @SerializedName("buyerEmail")
    private String buyerEmail;
    @SerializedName("buyerHead")
    private String buyerHead;
    @SerializedName("buyerMobile")
    private String buyerMobile;
    @SerializedName("buyerName")
    private String buyerName;
    /**
     * Null when the key is absent, and empty when the JSON holds an empty array, so code that
     * loops over it has to test for null first.
     */
    @SerializedName("priceList")
    private List<Price> priceList;
    @SerializedName("prodId")
    private String prodId;
    @SerializedName("prodName")
    private String prodName;
    @SerializedName("prodPic")
    private String prodPic;
    @SerializedName("reply")
    private String reply;
    /**
     * Kept as a single string, not a list, even though its counterpart reqPic is also a single
     * string. This class never splits either one, so any separator inside must be handled by
     * whoever reads it.
     */
    @SerializedName("replyPics")
    private String replyPics;
    @SerializedName("reqContent")
    private String reqContent;
    @SerializedName("reqNo")
    private String reqNo;
    /**
     * Held as text; any count or quantity comparison needs a parse, and a null or non-numeric
     * value must be expected.
     */
    @SerializedName("reqNum")
    private String reqNum;
    @SerializedName("reqPic")
    private String reqPic;
    @SerializedName("sellerEmail")
    private String sellerEmail;
    @SerializedName("sellerMobile")
    private String sellerMobile;
    @SerializedName("sellerWechat")
    private String sellerWechat;
    /**
     * Stored as received; no time parsing or time-zone handling happens here.
     */
    @SerializedName("time")
    private String time;
    /**
     * A separate JSON key from sellerWechat, and both are kept side by side. Setting one leaves
     * the other unchanged.
     */
    @SerializedName("wechat")
    private String wechat;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getBuyerCountry() {
        return buyerCountry;
    }

    public void setBuyerCountry(String buyerCountry) {
        this.buyerCountry = buyerCountry;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public String getBuyerHead() {
        return buyerHead;
    }

    public void setBuyerHead(String buyerHead) {
        this.buyerHead = buyerHead;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public void setBuyerMobile(String buyerMobile) {
        this.buyerMobile = buyerMobile;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public List<Price> getPriceList() {
        return priceList;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getPriceList.
     */
    public void setPriceList(List<Price> priceList) {
        this.priceList = priceList;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdPic() {
        return prodPic;
    }

    public void setProdPic(String prodPic) {
        this.prodPic = prodPic;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReplyPics() {
        return replyPics;
    }

    public void setReplyPics(String replyPics) {
        this.replyPics = replyPics;
    }

    public String getReqContent() {
        return reqContent;
    }

    public void setReqContent(String reqContent) {
        this.reqContent = reqContent;
    }

    public String getReqNo() {
        return reqNo;
    }

    public void setReqNo(String reqNo) {
        this.reqNo = reqNo;
    }

    public String getReqNum() {
        return reqNum;
    }

    public void setReqNum(String reqNum) {
        this.reqNum = reqNum;
    }

    public String getReqPic() {
        return reqPic;
    }

    public void setReqPic(String reqPic) {
        this.reqPic = reqPic;
    }

    public String getSellerEmail() {
        return sellerEmail;
    }

    public void setSellerEmail(String sellerEmail) {
        this.sellerEmail = sellerEmail;
    }

    public String getSellerMobile() {
        return sellerMobile;
    }

    public void setSellerMobile(String sellerMobile) {
        this.sellerMobile = sellerMobile;
    }

    public String getSellerWechat() {
        return sellerWechat;
    }

    public void setSellerWechat(String sellerWechat) {
        this.sellerWechat = sellerWechat;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    /**
     * Maps the keys c, p and u as strings. InquiryList.Price maps only p and u, so the two types
     * are distinct and cannot be swapped even though they share a simple name.
     */
    public static class Price implements Serializable {
        @SerializedName("c")
        private String c;
        @SerializedName("p")
        private String p;
        @SerializedName("u")
        private String u;

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getU() {
            return u;
        }

        public void setU(String u) {
            this.u = u;
        }
    }
}
