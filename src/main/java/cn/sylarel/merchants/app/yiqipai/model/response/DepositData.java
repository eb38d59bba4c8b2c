/*
 * Groups two lists: billList of BillListDTO rows and vos of VosDTO rows, which are separate
 * shapes. BillListDTO is read by Jackson, ignores unknown keys, and nests a SettlementInfoDTO
 * holding five lists typed List<?>. VosDTO has no annotations and binds only by its public field
 * names. The outer class has neither @JsonProperty nor ignoreUnknown, so its two fields bind by
 * name, and with a default ObjectMapper an extra top-level key fails the read.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class DepositData {
    public List<BillListDTO> billList;
    public List<VosDTO> vos;

    @JsonIgnoreProperties(ignoreUnknown = true)
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class SettlementInfoDTO {
        @JsonProperty("boxBillPics")
        private List<?> boxBillPics;
        @JsonProperty("contractBillPics")
        private List<?> contractBillPics;
        @JsonProperty("invoiceBillPics")
        private List<?> invoiceBillPics;
        @JsonProperty("ladingBillPics")
        private List<?> ladingBillPics;
        @JsonProperty("otherBillPics")
        private List<?> otherBillPics;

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

    @JsonIgnoreProperties(ignoreUnknown = true)
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class BillListDTO {

        @JsonProperty("billId")
        public String billId;
        @JsonProperty("billNo")
        public String billNo;
        @JsonProperty("createTime")
        public String createTime;
        @JsonProperty("customerName")
        public String customerName;
        @JsonProperty("extInfo")
        public String extInfo;
        /**
         * goodsTotalNum and totalOrder are strings here, while VosDTO.totalOrder is a double, so
         * the same name carries different types in the two row shapes.
         */
        @JsonProperty("goodsTotalNum")
        public String goodsTotalNum;
        /**
         * payStatus and saleOrderStatus are primitive ints, so a missing key reads as 0, the same
         * as an explicit 0.
         */
        @JsonProperty("payStatus")
        public int payStatus;
        @JsonProperty("pdfPicUrl")
        public String pdfPicUrl;
        @JsonProperty("pdfUrl")
        public String pdfUrl;
        @JsonProperty("saleOrderStatus")
        public int saleOrderStatus;
        @JsonProperty("settlementInfo")
        public SettlementInfoDTO settlementInfo;
        @JsonProperty("shopName")
        public String shopName;
        @JsonProperty("storeId")
        public String storeId;
        @JsonProperty("totalOrder")
        public String totalOrder;
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class VosDTO {

        public String billTime;
        public String customerName;
        public String id;
        public String num;
        public String saleOrderNo;
        public int saleOrderStatus;
        /**
         * A primitive double, so an absent key leaves 0.0.
         */
        public double totalOrder;

    }
}
