/*
 * Describes products to be evaluated: a list of Evalute entries, a tips string and a list of
 * strings. Each Evalute keeps fields mapped by @SerializedName next to unannotated ones, namely a
 * star rating, a description, pictures, a string list and a delete-picture flag. These start with
 * defaults and change through setters.
 */
package cn.sylarel.merchants.app.order.model.response;

import cn.sylarel.lib.base.model.EvalutePicture;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderEvaluateInit {

    @SerializedName("prods")
    private List<Evalute> prods;
    private String showTips;

    public List<Evalute> getProds() {
        return prods;
    }

    public void setProds(List<Evalute> prods) {
        this.prods = prods;
    }

    public String getShowTips() {
        return showTips;
    }

    public void setShowTips(String showTips) {
        this.showTips = showTips;
    }

    /**
     * Read by the outer getList. Evalute has its own getList over mList, which is a separate list.
     */
    @SerializedName("list")
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * Uses the implicit no-argument constructor, so the initializers below give each new entry a
     * rating of "5.0" and an empty description until a setter or JSON value replaces them.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class Evalute {
        @SerializedName("subBizOrderId")
        private String subBizOrderId;
        @SerializedName("prodName")
        private String prodName;
        @SerializedName("skuInfo")
        private String skuInfo;
        @SerializedName("prodId")
        private String prodId;
        @SerializedName("prodPic")
        private String prodPic;

        private String prodStar = "5.0";
        private String prodDesc = "";
        /**
         * One field behind two accessor pairs: getProds/setProds and getPicture/setPicture read
         * and write the same list, so a change through either is seen by both. The outer class's
         * getProds returns Evalute entries, while this one returns EvalutePicture entries.
         */
        private List<EvalutePicture> prods;
        /**
         * Likewise shared: getmList/setmList and getList/setList both reach this list.
         */
        private List<String> mList;

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public String getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(String skuInfo) {
            this.skuInfo = skuInfo;
        }

        public String getSubBizOrderId() {
            return subBizOrderId;
        }

        public void setSubBizOrderId(String subBizOrderId) {
            this.subBizOrderId = subBizOrderId;
        }

        public List<String> getmList() {
            return mList;
        }

        public void setmList(List<String> mList) {
            this.mList = mList;
        }

        public List<EvalutePicture> getProds() {
            return prods;
        }

        public void setProds(List<EvalutePicture> prods) {
            this.prods = prods;
        }

        public List<EvalutePicture> getPicture() {
            return prods;
        }

        public void setPicture(List<EvalutePicture> prods) {
            this.prods = prods;
        }

        public boolean isDelPicture() {
            return delPicture;
        }

        public void setDelPicture(boolean delPicture) {
            this.delPicture = delPicture;
        }

        /**
         * Has no initializer, so it starts false.
         */
        private boolean delPicture;

        public List<String> getList() {
            return mList;
        }

        public void setList(List<String> mList) {
            this.mList = mList;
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

        public String getProdStar() {
            return prodStar;
        }

        public void setProdStar(String prodStar) {
            this.prodStar = prodStar;
        }

        public String getProdDesc() {
            return prodDesc;
        }

        public void setProdDesc(String prodDesc) {
            this.prodDesc = prodDesc;
        }
    }

}
