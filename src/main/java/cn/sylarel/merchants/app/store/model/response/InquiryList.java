/*
 * Gson fills this list of inquiry rows. Each ListDTO row holds the buyer name, header, product
 * name and picture, read and reply texts, request number, time and its own price list, all as
 * strings apart from the list. The outer type only wraps the list, and a missing key leaves it
 * null.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class InquiryList implements Serializable {
    /**
     * Null when the JSON lacks the key, so a caller that counts or iterates the rows must guard
     * for that case.
     */
    @SerializedName("list")
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * One row of the list. Its reqNo has the same key name as InquiryDetailsResponse.reqNo, which
     * makes it the value that links a row to its detail record.
     */
    public static class ListDTO implements Serializable {
        @SerializedName("buyerName")
        private String buyerName;
        @SerializedName("header")
        private String header;
        /**
         * Inside this file, Price resolves to InquiryList.Price, which has only p and u. Changing
         * the element type to InquiryDetailsResponse.Price would start mapping key c as well.
         */
        @SerializedName("priceList")
        private List<Price> priceList;
        @SerializedName("prodName")
        private String prodName;
        @SerializedName("prodPic")
        private String prodPic;
        /**
         * Read and reply states arrive as ready strings, not flags, so this class makes no boolean
         * decision from them.
         */
        @SerializedName("readDesc")
        private String readDesc;
        @SerializedName("replyDesc")
        private String replyDesc;
        @SerializedName("reqNo")
        private String reqNo;
        @SerializedName("time")
        private String time;

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public List<Price> getPriceList() {
            return priceList;
        }

        public void setPriceList(List<Price> priceList) {
            this.priceList = priceList;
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

        public String getReadDesc() {
            return readDesc;
        }

        public void setReadDesc(String readDesc) {
            this.readDesc = readDesc;
        }

        public String getReplyDesc() {
            return replyDesc;
        }

        public void setReplyDesc(String replyDesc) {
            this.replyDesc = replyDesc;
        }

        public String getReqNo() {
            return reqNo;
        }

        public void setReqNo(String reqNo) {
            this.reqNo = reqNo;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * A two-key price entry whose p and u are both strings; a key missing from the JSON leaves its
     * field null.
     */
    public static class Price implements Serializable {
        @SerializedName("p")
        private String p;
        @SerializedName("u")
        private String u;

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
