/*
 * Holds one top-promotion record that Jackson reads from JSON. The class-level ignoreUnknown
 * setting lets extra keys in the payload pass without failing the read. Scalar fields map
 * one-to-one to the keys named in each @JsonProperty, and comInfoList and picsJson hold nested
 * records of the two static member types below. The outer class and both nested types implement
 * Serializable, so the object and its typed lists can go through Java serialization, and ComInfo
 * can also travel on its own through an Android Parcel.
 */
package cn.sylarel.merchants.app.store.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopPromotionInfoResponse implements Serializable {

    /**
     * createTime is a primitive long, while modifyTime and publishTime are declared as Strings, so
     * code that compares these times has to convert one side first.
     */
    @JsonProperty("createTime")
    private long createTime;
    @JsonProperty("id")
    private String id;
    @JsonProperty("infourl")
    private String infourl;
    @JsonProperty("intro")
    private String intro;
    @JsonProperty("modifyTime")
    private String modifyTime;
    @JsonProperty("publishTime")
    private String publishTime;
    @JsonProperty("publishTimes")
    private String publishTimes;
    @JsonProperty("sellerId")
    private String sellerId;
    @JsonProperty("shopId")
    private String shopId;
    @JsonProperty("sortNum")
    private String sortNum;
    @JsonProperty("status")
    private String status;
    @JsonProperty("sysCate")
    private String sysCate;
    /**
     * top, topService and type are primitives, so a payload that omits them leaves each at 0
     * rather than null, and an explicit 0 cannot be told apart from an absent key.
     */
    @JsonProperty("top")
    private int top;
    @JsonProperty("topService")
    private int topService;
    @JsonProperty("type")
    private int type;
    @JsonProperty("userMobile")
    private String userMobile;
    /**
     * Null when the JSON has no such key or sends null, so callers that iterate it need a null
     * check.
     */
    @JsonProperty("comInfoList")
    private List<ComInfo> comInfoList;
    /**
     * The element type is a wildcard, so Jackson fills it with whatever generic values the JSON
     * holds, such as strings, numbers, maps or lists, and callers must cast each element
     * themselves.
     */
    @JsonProperty("pics")
    private List<?> pics;
    @JsonProperty("picsJson")
    private List<PicsJsonDTO> picsJson;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfourl() {
        return infourl;
    }

    public void setInfourl(String infourl) {
        this.infourl = infourl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTimes() {
        return publishTimes;
    }

    public void setPublishTimes(String publishTimes) {
        this.publishTimes = publishTimes;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSysCate() {
        return sysCate;
    }

    public void setSysCate(String sysCate) {
        this.sysCate = sysCate;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getTopService() {
        return topService;
    }

    public void setTopService(int topService) {
        this.topService = topService;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public List<ComInfo> getComInfoList() {
        return comInfoList;
    }

    public void setComInfoList(List<ComInfo> comInfoList) {
        this.comInfoList = comInfoList;
    }

    public List<?> getPics() {
        return pics;
    }

    public void setPics(List<?> pics) {
        this.pics = pics;
    }

    public List<PicsJsonDTO> getPicsJson() {
        return picsJson;
    }

    public void setPicsJson(List<PicsJsonDTO> picsJson) {
        this.picsJson = picsJson;
    }

    /**
     * h and w are boxed Double, so a missing key leaves them null, and unboxing a getter result
     * into a double would then throw NullPointerException. p is a plain String.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class PicsJsonDTO implements Serializable {
        @JsonProperty("h")
        private Double h;
        @JsonProperty("p")
        private String p;
        @JsonProperty("w")
        private Double w;

        public Double getH() {
            return h;
        }

        public void setH(Double h) {
            this.h = h;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public Double getW() {
            return w;
        }

        public void setW(Double w) {
            this.w = w;
        }
    }


    /**
     * One entry of comInfoList, with every value held as a String, including topFee, which is
     * never parsed as a number here. It implements Parcelable alongside Serializable, and its sole
     * declared constructor takes a Parcel.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class ComInfo implements Parcelable, Serializable {
        @JsonProperty("id")
        private String id;
        @JsonProperty("topTime")
        private String topTime;
        @JsonProperty("topTimeRang")
        private String topTimeRang;
        @JsonProperty("topFee")
        private String topFee;

        /**
         * Reads the four strings in the order writeToParcel writes them: id, topTime, topTimeRang,
         * topFee. A Parcel carries no field names, so adding or reordering a field on one side
         * without the other shifts every later value into the wrong field.
         */
        protected ComInfo(Parcel in) {
            id = in.readString();
            topTime = in.readString();
            topTimeRang = in.readString();
            topFee = in.readString();
        }

        /**
         * Android finds this public static CREATOR field by name to rebuild ComInfo from a Parcel.
         * createFromParcel delegates to the Parcel constructor, and newArray returns an array of
         * the requested size with every slot null.
         */
        public static final Creator<ComInfo> CREATOR = new Creator<ComInfo>() {
            @Override
            public ComInfo createFromParcel(Parcel in) {
                return new ComInfo(in);
            }

            @Override
            public ComInfo[] newArray(int size) {
                return new ComInfo[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTopTime() {
            return topTime;
        }

        public void setTopTime(String topTime) {
            this.topTime = topTime;
        }

        public String getTopTimeRang() {
            return topTimeRang;
        }

        public void setTopTimeRang(String topTimeRang) {
            this.topTimeRang = topTimeRang;
        }

        public String getTopFee() {
            return topFee;
        }

        public void setTopFee(String topFee) {
            this.topFee = topFee;
        }

        /**
         * Returns 0 because the object holds only Strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * flags is ignored because Strings need no special write handling, and this write order is
         * the contract the Parcel constructor reads back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(topTime);
            dest.writeString(topTimeRang);
            dest.writeString(topFee);
        }
    }
}
