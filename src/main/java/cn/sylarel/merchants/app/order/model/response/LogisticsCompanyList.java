/*
 * Holds logistics companies in three separate lists read from the commonUseList, customComList and
 * comList keys, each made of Config entries with the same shape. Config can also be built in code
 * from just an id and a company name.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class LogisticsCompanyList {


    @SerializedName("commonUseList")
    private List<Config> commonUseList;

    @SerializedName("customComList")
    private List<Config> customComList;

    @SerializedName("comList")
    private List<Config> comList;

    public List<Config> getCommonUseList() {
        return commonUseList;
    }

    public void setCommonUseList(List<Config> commonUseList) {
        this.commonUseList = commonUseList;
    }

    public List<Config> getComList() {
        return comList;
    }

    public void setComList(List<Config> comList) {
        this.comList = comList;
    }

    public List<Config> getCustomComList() {
        return customComList;
    }

    public void setCustomComList(List<Config> customComList) {
        this.customComList = customComList;
    }

    /**
     * Declares only the two-argument constructor below, with no no-argument one.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class Config {

        /**
         * Sets only comId and logisticsCompany, so rid and uid keep their default 0 until their
         * setters run.
         */
        public Config(int comId, String logisticsCompany) {
            this.comId = comId;
            this.logisticsCompany = logisticsCompany;
        }

        public int getComId() {
            return comId;
        }

        public void setComId(int comId) {
            this.comId = comId;
        }

        /**
         * rid, comId and uid are primitives, so absent JSON keys leave them at 0.
         */
        @SerializedName("rid")
        private int rid;

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        @SerializedName("comId")
        private int comId;

        /**
         * A long, unlike the int ids beside it.
         */
        @SerializedName("uid")
        private long uid;

        @SerializedName("logisticsCompany")
        private String logisticsCompany;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getLogisticsCompany() {
            return logisticsCompany;
        }

        public void setLogisticsCompany(String logisticsCompany) {
            this.logisticsCompany = logisticsCompany;
        }
    }
}
