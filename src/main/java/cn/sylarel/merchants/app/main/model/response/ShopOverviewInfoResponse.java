/*
 * Holds a shop's dashboard snapshot as Jackson reads it: today's and yesterday's visits, payments
 * and orders, pending order counts, member type, a refresh time and a list of recent product
 * visits. Public fields are bound directly through JsonProperty. ignoreUnknown on both classes
 * lets extra keys in the JSON pass without a parse error.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(
        ignoreUnknown = true
)
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopOverviewInfoResponse implements Serializable {
    /**
     * The only count here typed as an Integer, so it is null when absent. The other counts and
     * amounts are Strings that keep the received text and need parsing for arithmetic.
     */
    @JsonProperty("createOrderCountByToday")
    public Integer createOrderCountByToday;
    @JsonProperty("shopName")
    public String shopName;
    @JsonProperty("refunding")
    public String refunding;
    @JsonProperty("waitSend")
    public String waitSend;
    @JsonProperty("payUsersByToday")
    public String payUsersByToday;
    @JsonProperty("payAmountByToday")
    public String payAmountByToday;
    /**
     * Null when absent; each element becomes one ShopVisitFootprintListDTO.
     */
    @JsonProperty("shopVisitFootprintList")
    public List<ShopVisitFootprintListDTO> shopVisitFootprintList;
    @JsonProperty("shopUvByToday")
    public String shopUvByToday;
    @JsonProperty("shopUvByYesterday")
    public String shopUvByYesterday;
    @JsonProperty("payOrderCountByToday")
    public String payOrderCountByToday;
    @JsonProperty("shopIconUrl")
    public String shopIconUrl;
    @JsonProperty("shopPvByToday")
    public String shopPvByToday;
    /**
     * An Integer wrapper, so a missing key stays null instead of 0.
     */
    @JsonProperty("memberType")
    public Integer memberType;
    @JsonProperty("payAmountByYesterday")
    public String payAmountByYesterday;
    @JsonProperty("payOrderCountByYesterday")
    public String payOrderCountByYesterday;
    @JsonProperty("waitPay")
    public String waitPay;
    @JsonProperty("shopPvByYesterday")
    public String shopPvByYesterday;
    /**
     * Kept as text; nothing here parses it into a time value.
     */
    @JsonProperty("flushTime")
    public String flushTime;

    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public static class ShopVisitFootprintListDTO implements Serializable{
        @JsonProperty("productUrl")
        public String productUrl;
        @JsonProperty("visitTime")
        public String visitTime;
        /**
         * An Integer here, while the evaluation records hold prodId as a String.
         */
        @JsonProperty("prodId")
        public Integer prodId;
        @JsonProperty("channel")
        public Integer channel;
        @JsonProperty("prodName")
        public String prodName;
        @JsonProperty("visitPage")
        public Integer visitPage;
    }
}
