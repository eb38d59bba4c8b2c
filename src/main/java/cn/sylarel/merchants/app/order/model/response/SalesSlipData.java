/*
 * Holds a sales slip list response in two shapes: vos, a list of summary rows, and billList, a
 * list of bill entries that each may carry a nested settlement record of picture lists. Both lists
 * and all row fields are public and set directly, with no accessors. Only the bill and settlement
 * classes carry Jackson annotations; the summary rows rely on field names alone.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SalesSlipData {
    public List<VosDTO> vos;
    public List<BillListDTO> billList;

    /**
     * Carries no ignore-unknown annotation, so how extra keys are treated depends on the mapper's
     * own setting.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class VosDTO {
        public String customerName;
        public String num;
        /**
         * A double here, while totalOrder in BillListDTO is a string; code reading both must
         * convert one of them.
         */
        public double totalOrder;
        /**
         * Primitive int, so a row without this key keeps 0.
         */
        public int saleOrderStatus;
        public String id;
        public String externalBillNo;
        public String billTime;
        public String saleOrderNo;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class BillListDTO {
        @JsonProperty("billId")
        public String billId;

        @JsonProperty("billNo")
        public String billNo;

        @JsonProperty("customerName")
        public String customerName;

        /**
         * The goods count and order total are strings, kept as received with no numeric parsing.
         */
        @JsonProperty("goodsTotalNum")
        public String goodsTotalNum;

        @JsonProperty("totalOrder")
        public String totalOrder;

        /**
         * Primitive ints, so a missing key leaves 0 in payStatus and in saleOrderStatus.
         */
        @JsonProperty("payStatus")
        public int payStatus;

        @JsonProperty("saleOrderStatus")
        public int saleOrderStatus;

        @JsonProperty("extInfo")
        public String extInfo;

        @JsonProperty("shopName")
        public String shopName;

        @JsonProperty("externalBillNo")
        public String externalBillNo;

        @JsonProperty("storeId")
        public String storeId;

        @JsonProperty("shopNameEn")
        public String shopNameEn;

        @JsonProperty("createTime")
        public String createTime;

        @JsonProperty("pdfUrl")
        public String pdfUrl;

        /**
         * A single string here; SaleOrderDetail reads a key of the same name as a list.
         */
        @JsonProperty("pdfPicUrl")
        public String pdfPicUrl;

        /**
         * Null when an entry has no settlementInfo key, so callers must check it before reading
         * its lists.
         */
        @JsonProperty("settlementInfo")
        public SettlementInfoDTO settlementInfo;
    }

    /**
     * Unlike the other nested classes, its fields are private and reached only through the
     * accessors.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class SettlementInfoDTO {
        /**
         * List<?> leaves element types open, so Jackson fills each list with whatever the JSON
         * holds, such as strings for string items or maps for object items; callers must cast.
         */
        @JsonProperty("boxBillPics")
        private List<?> boxBillPics;
        @JsonProperty("invoiceBillPics")
        private List<?> invoiceBillPics;
        @JsonProperty("otherBillPics")
        private List<?> otherBillPics;
        @JsonProperty("contractBillPics")
        private List<?> contractBillPics;
        @JsonProperty("ladingBillPics")
        private List<?> ladingBillPics;

        public List<?> getBoxBillPics() {
            return boxBillPics;
        }

        public void setBoxBillPics(List<?> boxBillPics) {
            this.boxBillPics = boxBillPics;
        }

        public List<?> getContractBillPics() {
            return contractBillPics;
        }

        public void setContractBillPics(List<?> contractBillPics) {
            this.contractBillPics = contractBillPics;
        }

        public List<?> getInvoiceBillPics() {
            return invoiceBillPics;
        }

        public void setInvoiceBillPics(List<?> invoiceBillPics) {
            this.invoiceBillPics = invoiceBillPics;
        }

        public List<?> getLadingBillPics() {
            return ladingBillPics;
        }

        public void setLadingBillPics(List<?> ladingBillPics) {
            this.ladingBillPics = ladingBillPics;
        }

        public List<?> getOtherBillPics() {
            return otherBillPics;
        }

        public void setOtherBillPics(List<?> otherBillPics) {
            this.otherBillPics = otherBillPics;
        }
    }
}
