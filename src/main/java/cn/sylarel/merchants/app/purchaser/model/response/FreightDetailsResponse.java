/*
 * Models a freight reply in three nested levels read by Jackson. The top object holds the
 * isBuyerPay, provStr and totalPostFee strings plus a list of ProdsDTO groups; each group holds
 * products, and each Product holds its SKU rows. Every level carries JsonIgnoreProperties with
 * ignoreUnknown, so extra keys in the reply are skipped instead of making Jackson throw. All
 * amounts and counts arrive as strings and are kept as received. Nothing here adds group fees into
 * totalPostFee or checks that they agree.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * 运费详情model
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FreightDetailsResponse implements Serializable {

    /**
     * This value is text rather than a boolean, so callers compare its string value, and a null
     * means the key was absent.
     */
    @JsonProperty("isBuyerPay")
    private String isBuyerPay;
    @JsonProperty("provStr")
    private String provStr;
    @JsonProperty("totalPostFee")
    private String totalPostFee;
    /**
     * Each ProdsDTO holds one prodPostFeeTemplate string and one list of products. Jackson fills
     * lists with ArrayList by default, which keeps the tree Java-serializable.
     */
    @JsonProperty("prods")
    private List<ProdsDTO> prods;

    public String getIsBuyerPay() {
        return isBuyerPay;
    }

    public void setIsBuyerPay(String isBuyerPay) {
        this.isBuyerPay = isBuyerPay;
    }

    public String getProvStr() {
        return provStr;
    }

    public void setProvStr(String provStr) {
        this.provStr = provStr;
    }

    public String getTotalPostFee() {
        return totalPostFee;
    }

    public void setTotalPostFee(String totalPostFee) {
        this.totalPostFee = totalPostFee;
    }

    public List<ProdsDTO> getProds() {
        return prods;
    }

    public void setProds(List<ProdsDTO> prods) {
        this.prods = prods;
    }

    /**
     * Static nesting lets Jackson build each level without an enclosing instance. Each level
     * implements Serializable, so the whole tree can be written as one object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class ProdsDTO implements Serializable {
        @JsonProperty("prodPostFeeTemplate")
        private String prodPostFeeTemplate;
        /**
         * prodTotalNum and prodTotalPostFee are strings, so summing them across groups requires
         * parsing each one; for example, "2" and "3" must become numbers before they add to 5.
         */
        @JsonProperty("prodTotalNum")
        private String prodTotalNum;
        @JsonProperty("prodTotalPostFee")
        private String prodTotalPostFee;
        @JsonProperty("prodList")
        private List<Product> prodList;

        public String getProdPostFeeTemplate() {
            return prodPostFeeTemplate;
        }

        public void setProdPostFeeTemplate(String prodPostFeeTemplate) {
            this.prodPostFeeTemplate = prodPostFeeTemplate;
        }

        public String getProdTotalNum() {
            return prodTotalNum;
        }

        public void setProdTotalNum(String prodTotalNum) {
            this.prodTotalNum = prodTotalNum;
        }

        public String getProdTotalPostFee() {
            return prodTotalPostFee;
        }

        public void setProdTotalPostFee(String prodTotalPostFee) {
            this.prodTotalPostFee = prodTotalPostFee;
        }

        public List<Product> getProdList() {
            return prodList;
        }

        public void setProdList(List<Product> prodList) {
            this.prodList = prodList;
        }

        /**
         * One product inside a group, with product-level SKU name and count fields alongside its
         * prodSku list.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
        public static class Product implements Serializable {
            @JsonProperty("prodId")
            private String prodId;
            @JsonProperty("prodPic")
            private String prodPic;
            @JsonProperty("prodName")
            private String prodName;
            /**
             * These product-level skuName and skuNum values come from separate keys than the ones
             * on each ProdSku row, and nothing ties one to the other.
             */
            @JsonProperty("skuName")
            private String skuName;
            @JsonProperty("skuNum")
            private String skuNum;
            @JsonProperty("totalSku")
            private String totalSku;
            @JsonProperty("totalProd")
            private String totalProd;
            /**
             * Null when the key is absent. getProdSku returns this list itself, so changes made to
             * the returned list show up in this object.
             */
            @JsonProperty("prodSku")
            private List<ProdSku> prodSku;

            public List<ProdSku> getProdSku() {
                return prodSku;
            }

            public void setProdSku(List<ProdSku> prodSku) {
                this.prodSku = prodSku;
            }

            public String getProdId() {
                return prodId;
            }

            public void setProdId(String prodId) {
                this.prodId = prodId;
            }

            public String getProdPic() {
                return prodPic;
            }

            public void setProdPic(String prodPic) {
                this.prodPic = prodPic;
            }

            public String getProdName() {
                return prodName;
            }

            public void setProdName(String prodName) {
                this.prodName = prodName;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getSkuNum() {
                return skuNum;
            }

            public void setSkuNum(String skuNum) {
                this.skuNum = skuNum;
            }

            public String getTotalSku() {
                return totalSku;
            }

            public void setTotalSku(String totalSku) {
                this.totalSku = totalSku;
            }

            public String getTotalProd() {
                return totalProd;
            }

            public void setTotalProd(String totalProd) {
                this.totalProd = totalProd;
            }

            /**
             * A single SKU row holding an id, name, value and count, all as strings exactly as the
             * reply gives them.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
            public static class ProdSku implements Serializable {
                @JsonProperty("skuId")
                private String skuId;
                @JsonProperty("skuName")
                private String skuName;
                /**
                 * skuValue is declared before skuNum but its accessors come last in the class; the
                 * order of fields and methods has no effect on Jackson's key binding.
                 */
                @JsonProperty("skuValue")
                private String skuValue;
                @JsonProperty("skuNum")
                private String skuNum;

                public String getSkuId() {
                    return skuId;
                }

                public void setSkuId(String skuId) {
                    this.skuId = skuId;
                }

                public String getSkuName() {
                    return skuName;
                }

                public void setSkuName(String skuName) {
                    this.skuName = skuName;
                }

                public String getSkuNum() {
                    return skuNum;
                }

                public void setSkuNum(String skuNum) {
                    this.skuNum = skuNum;
                }

                public String getSkuValue() {
                    return skuValue;
                }

                public void setSkuValue(String skuValue) {
                    this.skuValue = skuValue;
                }
            }
        }
    }
}
