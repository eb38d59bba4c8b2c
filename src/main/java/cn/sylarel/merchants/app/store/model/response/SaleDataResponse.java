/*
 * Combines a sales overview in one object read by Gson: the reporting date and total fee, a series
 * of amounts, and two breakdowns by goods and by client. The three nested bean classes are also
 * the element types used by SaleAmountResponse, SaleClientResponse and SaleGoodsResponse, so
 * changing a bean's keys affects all of those replies. Every value arrives as a string except
 * maxDay, and nothing is parsed or summed here.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SaleDataResponse {

    @SerializedName("saleDate")
    private String saleDate;
    @SerializedName("saleFee")
    private String saleFee;
    @SerializedName("saleAmount")
    private List<SaleAmountBean> saleAmount;
    /**
     * The Java field saleGoods reads the JSON key saleGoodgraph, not saleGoods, which
     * SaleGoodsResponse maps to a separate list. The getter and setter follow the Java name.
     */
    @SerializedName("saleGoodgraph") //饼图
    private List<SaleGoodBean> saleGoods;
    /**
     * Clients follow the same split: the field saleClients reads saleClientgraph.
     */
    @SerializedName("saleClientgraph") //饼图
    private List<SaleClientBean> saleClients;

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public String getSaleFee() {
        return saleFee;
    }

    public void setSaleFee(String saleFee) {
        this.saleFee = saleFee;
    }

    public List<SaleAmountBean> getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(List<SaleAmountBean> saleAmount) {
        this.saleAmount = saleAmount;
    }

    public List<SaleGoodBean> getSaleGoods() {
        return saleGoods;
    }

    public void setSaleGoods(List<SaleGoodBean> saleGoods) {
        this.saleGoods = saleGoods;
    }

    public List<SaleClientBean> getSaleClients() {
        return saleClients;
    }

    public void setSaleClients(List<SaleClientBean> saleClients) {
        this.saleClients = saleClients;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class SaleAmountBean {
        @SerializedName("date2")
        private String date2;

        public String getDate2() {
            return date2;
        }

        public void setDate2(String date2) {
            this.date2 = date2;
        }

        /**
         * This field is called time, but Gson fills it from the key date1, so getTime and setTime
         * read and write the date1 value while date2 keeps its own key.
         */
        @SerializedName("date1")
        private String time;
        @SerializedName("totalFee")
        private String totalFee;

        /**
         * This field is filled only from JSON; the three-argument constructor leaves it at 0.
         */
        @SerializedName("maxDay")
        private int maxDay;

        /**
         * This constructor is declared explicitly because writing the three-argument constructor
         * removes the implicit no-argument one. Gson uses a no-argument constructor, when one
         * exists, to create instances before setting fields.
         */
        public SaleAmountBean() {
        }

        /**
         * The argument order is time, date2, totalFee, so the first argument becomes the date1
         * value. For example, ("1", "2", "9.5") gives date1 "1", date2 "2" and totalFee "9.5",
         * with maxDay left at 0.
         */
        public SaleAmountBean(String time,String date2, String totalFee) {
            this.time = time;
            this.date2 = date2;
            this.totalFee = totalFee;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public int getMaxDay() {
            return maxDay;
        }

        public void setMaxDay(int maxDay) {
            this.maxDay = maxDay;
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class SaleGoodBean {
        @SerializedName("unit")
        private String unit;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        /**
         * This field reads the singular key goodName, not goodsName.
         */
        @SerializedName("goodName")
        private String goodsName;
        /**
         * The percentage is kept as text, so a JSON 12.5 arrives as the string "12.5" and must be
         * parsed before summing or drawing.
         */
        @SerializedName("percentage")
        private String percentage;
        @SerializedName("totalFee")
        private String totalFee;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class SaleClientBean {
        @SerializedName("clientName")
        private String clientName;
        @SerializedName("percentage")
        private String percentage;
        @SerializedName("totalFee")
        private String totalFee;

        public String getClientName() {
            return clientName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }
    }

}
