/*
 * Gson model for one page of the getTrans response. It holds the record list, paging counters, two
 * URLs and a d_s_f string. MainFragmentPresenter reads only the record list and subletDetailUrl
 * and passes both to its view. The other values are kept for any code that reads them later.
 */
package cn.sylarel.merchants.app.marketservice.model;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class TransResponse {

    /**
     * The JSON key is "records", but the field and its accessors are named for the transfer list.
     * If the key is missing this is null, and the presenter passes that null straight to the view.
     */
    @SerializedName("records")
    private List<Trans> mTransList;
    /**
     * The four paging counters are stored exactly as received and never derived from one another.
     * For example, a reply with totalrecord 45 and recordPerPage 20 keeps whatever totalpage the
     * server sent, so callers compare currentPage with totalpage themselves.
     */
    @SerializedName("currentPage")
    private int currentPage;
    @SerializedName("recordPerPage")
    private int recordPerPage;
    @SerializedName("totalpage")
    private int totalpage;
    @SerializedName("totalrecord")
    private int totalrecord;
    /**
     * Not read by MainFragmentPresenter, which forwards only subletDetailUrl.
     */
    @SerializedName("subletListUrl")
    private String subletListUrl;
    @SerializedName("subletDetailUrl")
    private String subletDetailUrl;
    /**
     * Uses the same key as Auth.d_s_f.
     */
    @SerializedName("d_s_f")
    private String d_s_f;

    public List<Trans> getTransList() {
        return mTransList;
    }

    public void setTransList(List<Trans> transList) {
        mTransList = transList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getRecordPerPage() {
        return recordPerPage;
    }

    public void setRecordPerPage(int recordPerPage) {
        this.recordPerPage = recordPerPage;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public int getTotalrecord() {
        return totalrecord;
    }

    public void setTotalrecord(int totalrecord) {
        this.totalrecord = totalrecord;
    }

    public String getSubletListUrl() {
        return subletListUrl;
    }

    public void setSubletListUrl(String subletListUrl) {
        this.subletListUrl = subletListUrl;
    }

    public String getSubletDetailUrl() {
        return subletDetailUrl;
    }

    public void setSubletDetailUrl(String subletDetailUrl) {
        this.subletDetailUrl = subletDetailUrl;
    }

    public String getD_s_f() {
        return d_s_f;
    }

    public void setD_s_f(String d_s_f) {
        this.d_s_f = d_s_f;
    }

    /**
     * Declared as an inner, non-static class, and the view contracts refer to it as
     * TransResponse.Trans. Each record pairs raw fields such as subindustry, type, boothmodel and
     * createTime with separate string fields ending in "Value". The class never links a raw field
     * to its "Value" string; both are filled independently from their own keys.
     */
    @ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
    public class Trans {
        /**
         * The id is a string, not a number, so compare it with equals.
         */
        @SerializedName("id")
        private String id;
        /**
         * The three pictures are separate fields rather than a list, so any one of them may be
         * null while the others are set.
         */
        @SerializedName("picOne")
        private String picOne;
        @SerializedName("picTwo")
        private String picTwo;
        @SerializedName("picThree")
        private String picThree;
        @SerializedName("boothno")
        private String boothno;
        @SerializedName("submarket")
        private String submarket;
        /**
         * subfloor is a primitive int, so an absent key reads as 0 and cannot be told apart from a
         * real 0.
         */
        @SerializedName("subfloor")
        private int subfloor;
        @SerializedName("subindustry")
        private String subindustry;
        @SerializedName("type")
        private String type;
        @SerializedName("boothmodel")
        private String boothmodel;
        /**
         * createTime is numeric (double), while updateTime is a String. Code that orders records
         * by time cannot treat the two fields the same way. A double holds integers exactly only
         * up to 2^53.
         */
        @SerializedName("createTime")
        private double createTime;
        @SerializedName("submarketValue")
        private String submarketValue;
        @SerializedName("subindustryValue")
        private String subindustryValue;
        @SerializedName("createTimeValue")
        private String createTimeValue;
        @SerializedName("boothmodelValue")
        private String boothmodelValue;
        @SerializedName("titleValue")
        private String titleValue;
        @SerializedName("typeValue")
        private String typeValue;
        @SerializedName("updateTime")
        private String updateTime;
        @SerializedName("updateTimeValue")
        private String updateTimeValue;
        /**
         * This is a String rather than a boolean, so callers must compare its text.
         */
        @SerializedName("isRecommend")
        private String isRecommend;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicOne() {
            return picOne;
        }

        public void setPicOne(String picOne) {
            this.picOne = picOne;
        }

        public String getPicTwo() {
            return picTwo;
        }

        public void setPicTwo(String picTwo) {
            this.picTwo = picTwo;
        }

        public String getPicThree() {
            return picThree;
        }

        public void setPicThree(String picThree) {
            this.picThree = picThree;
        }

        public String getBoothno() {
            return boothno;
        }

        public void setBoothno(String boothno) {
            this.boothno = boothno;
        }

        public String getSubmarket() {
            return submarket;
        }

        public void setSubmarket(String submarket) {
            this.submarket = submarket;
        }

        public int getSubfloor() {
            return subfloor;
        }

        public void setSubfloor(int subfloor) {
            this.subfloor = subfloor;
        }

        public String getSubindustry() {
            return subindustry;
        }

        public void setSubindustry(String subindustry) {
            this.subindustry = subindustry;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBoothmodel() {
            return boothmodel;
        }

        public void setBoothmodel(String boothmodel) {
            this.boothmodel = boothmodel;
        }

        public double getCreateTime() {
            return createTime;
        }

        public void setCreateTime(double createTime) {
            this.createTime = createTime;
        }

        public String getSubindustryValue() {
            return subindustryValue;
        }

        public void setSubindustryValue(String subindustryValue) {
            this.subindustryValue = subindustryValue;
        }

        public String getSubmarketValue() {
            return submarketValue;
        }

        public void setSubmarketValue(String submarketValue) {
            this.submarketValue = submarketValue;
        }

        public String getCreateTimeValue() {
            return createTimeValue;
        }

        public void setCreateTimeValue(String createTimeValue) {
            this.createTimeValue = createTimeValue;
        }

        public String getBoothmodelValue() {
            return boothmodelValue;
        }

        public void setBoothmodelValue(String boothmodelValue) {
            this.boothmodelValue = boothmodelValue;
        }

        public String getTitleValue() {
            return titleValue;
        }

        public void setTitleValue(String titleValue) {
            this.titleValue = titleValue;
        }

        public String getTypeValue() {
            return typeValue;
        }

        public void setTypeValue(String typeValue) {
            this.typeValue = typeValue;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTimeValue() {
            return updateTimeValue;
        }

        public void setUpdateTimeValue(String updateTimeValue) {
            this.updateTimeValue = updateTimeValue;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }
    }
}
