/*
 * Holds the product detail payload that Gson fills from JSON, binding each annotated field to the
 * key named in its @SerializedName. The getters and setters only read and write those fields, with
 * no checks or conversion. Shop facts, product and packing data, price tiers, reviews and media
 * sit side by side in one flat object, and the nested PriceList and Evaluation classes are the
 * element types of two of its lists. Keys missing from the JSON leave numbers at 0, the boolean at
 * false, and strings and lists at null, so readers must handle null lists and zero values. The
 * class and its nested classes implement Serializable, but Java serialization of a whole instance
 * also needs every list element type to be serializable.
 */
package cn.sylarel.merchants.app.main.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;
import cn.sylarel.lib.base.model.EvalutePicture;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProductDetailInfoResponse implements Serializable {

    /**
     * A plain int, so a missing key and a sent 0 end up as the same value; it is set from a
     * different key than the string status further down, and nothing here relates the two.
     */
    @SerializedName("shopStatus")
    private int shopStatus;
    @SerializedName("rankName")
    private String rankName; // 榜单名称
    /**
     * Read as an int, so a fractional or out-of-range JSON number such as 12.5 or 3000000000 makes
     * the whole Gson parse fail instead of being truncated.
     */
    @SerializedName("rankCateId")
    private int rankCateId; // 榜单类目
    @SerializedName("organizationType")
    private String organizationType; // 组织类型
    /**
     * Kept as text even though the rank category above is an int; Gson's string adapter also
     * accepts a JSON number here and stores its digits, so 1203 becomes "1203".
     */
    @SerializedName("sysCate")
    private String sysCate; // 3级类目
    @SerializedName("cateName")
    private String cateName; // 3级类目名称
    @SerializedName("authType")
    private int authType; // 货源标识
    @SerializedName("shopIcon")
    private String shopIcon;

    @SerializedName("shopName")
    private String shopName;

    /**
     * Null when the key is absent, while an empty JSON array gives an empty list, so callers need
     * to check both before reading elements.
     */
    @SerializedName("identifierIcons")
    private List<BadgesIcon> identifierIcons;

    /**
     * No code is checked on assignment, so a value outside the codes in the comment is stored
     * exactly as sent.
     */
    @SerializedName("shopType")
    private int shopType;//2、供应商店铺 3、实体店店铺 1专营店

    @SerializedName("name")
    private String name;

    @SerializedName("marketableCountry")
    private String marketableCountry;//上架国家

    private String productId;

    @SerializedName("hotSellIndex")
    private String hotSellIndex;

    @SerializedName("prodUrl")
    private String prodUrl;

    @SerializedName("sourceType")
    private String sourceType;//来源

    /**
     * The packing figures here, with weight and count per box below, are all strings, so any
     * arithmetic on them needs parsing first and must cope with null or non-numeric text.
     */
    @SerializedName("boxVolumn")
    private String boxVolumn;

    @SerializedName("model")
    private String model;

    @SerializedName("boxWeight")
    private String boxWeight;

    @SerializedName("numberPerBox")
    private String numberPerBox;

    @SerializedName("specification")
    private String specification;

    /**
     * The codes in the comment arrive as strings, so compare with "0", "1" and "2", not ints; a
     * JSON number 1 is stored as the text "1".
     */
    @SerializedName("mgrType")
    private String mgrType;// 是否是代发货(0、非代发并且非一件代发 1、非代发并且一件代发 2、代发)

    @SerializedName("mgrPeriod")
    private String mgrPeriod;// 代发货期限

    @SerializedName("authStatus")
    private String authStatus;// 诚信通

    @SerializedName("favor")
    private String favor;//商品好评率

    /**
     * A yes/no flag held as a string, so its truth has to be decided by comparing text; Gson
     * stores a JSON true here as the text "true".
     */
    @SerializedName("isKeySeller")
    private String isKeySeller;//是否是超级卖家

    @SerializedName("status")
    private String status;

    @SerializedName("video")
    private String video;

    @SerializedName("sellerPhone")
    private String sellerPhone;

    @SerializedName("sellerPhoneBg")
    private String sellerPhoneBg;

    /**
     * These counts and scores are longs, so a value past the int range such as 3000000000 still
     * parses; a fractional number still fails the read.
     */
    @SerializedName("tradeStatus")
    private long tradeStatus; // 成长分

    @SerializedName("prodCount")
    private long prodCount;// 全部商品数量

    @SerializedName("fans")
    private long fans;// 粉丝数

    @SerializedName("prodMatch")
    private String prodMatch;// 宝描

    @SerializedName("service")
    private String service;// 服务

    @SerializedName("deliverSpeed")
    private String deliverSpeed;// 发货速度

    /**
     * Filled from its own key, apart from the evaluation list, so neither count here needs to
     * equal that list's size; the list can hold only a sample.
     */
    @SerializedName("evaluationCount")
    private long evaluationCount;// 评论总数

    @SerializedName("allEvaluatCount")
    private long allEvaluatCount;// 全部评论总数

    /**
     * Elements keep their JSON order; the list is null when the key is absent.
     */
    @SerializedName("coupons")
    private List<String> coupons; //优惠券id数组

    /**
     * Each element is parsed with the nested Evaluation class below; null when the key is absent.
     */
    @SerializedName("evaluation")
    private List<Evaluation> evaluation;// 评论列表

    /**
     * The only boolean field: a missing key or a JSON null leaves it false, which reads the same
     * as not restricted.
     */
    @SerializedName("restrict")
    private boolean restrict; // 是否限购

    @SerializedName("pics")
    private List<String> pics;// 图片列表

    /**
     * Entries keep the JSON order and nothing here sorts or checks the tiers; each PriceList holds
     * its values as text, so price comparisons need parsing.
     */
    @SerializedName("priceList")
    private List<PriceList> priceList;// 价格信息

    /**
     * Same JSON key name as the list inside each Evaluation, but this one sits at product level
     * and is read separately from any review's pictures.
     */
    @SerializedName("picVideoUrl")
    private List<EvalutePicture> picVideoUrl;

    @SerializedName("shopId")
    private String shopId;

    @SerializedName("freight")
    private String freight;

    @SerializedName("minQuantity")
    private int minQuantity;

    @SerializedName("deliveryTime")
    private int deliveryTime;

    @SerializedName("thresholdTime2AutoCreateSubject")
    private int thresholdTime2AutoCreateSubject;

    @SerializedName("shopUrl")
    private String shopUrl;

    @SerializedName("evaluationUrl")
    private String evaluationUrl;

    @SerializedName("authMarket")
    private int authMarket;

    /**
     * Money amounts here and in minOrderMoney are ints, so a decimal amount such as 9.5 fails the
     * parse rather than being rounded.
     */
    @SerializedName("cashDeposit")
    private int cashDeposit;

    @SerializedName("shopAddress")
    private String shopAddress;

    @SerializedName("minOrderMoney")
    private int minOrderMoney;

    @SerializedName("prodNoticePic")
    private String prodNoticePic;

    @SerializedName("groundlessRefund")
    private int groundlessRefund;// 7天无理由退货

    /**
     * Accessors from here on only return or replace their field; none copies, validates or
     * converts, so what a setter receives is exactly what later getters return.
     */
    public int getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public int getRankCateId() {
        return rankCateId;
    }

    public void setRankCateId(int rankCateId) {
        this.rankCateId = rankCateId;
    }

    public String getSysCate() {
        return sysCate;
    }

    public void setSysCate(String sysCate) {
        this.sysCate = sysCate;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public int getGroundlessRefund() {
        return groundlessRefund;
    }

    public void setGroundlessRefund(int groundlessRefund) {
        this.groundlessRefund = groundlessRefund;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getHotSellIndex() {
        return hotSellIndex;
    }

    public void setHotSellIndex(String hotSellIndex) {
        this.hotSellIndex = hotSellIndex;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getBoxVolumn() {
        return boxVolumn;
    }

    public void setBoxVolumn(String boxVolumn) {
        this.boxVolumn = boxVolumn;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBoxWeight() {
        return boxWeight;
    }

    public void setBoxWeight(String boxWeight) {
        this.boxWeight = boxWeight;
    }

    public String getNumberPerBox() {
        return numberPerBox;
    }

    public void setNumberPerBox(String numberPerBox) {
        this.numberPerBox = numberPerBox;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Returns the stored list itself, so adding or removing icons through the result changes this
     * object too.
     */
    public List<BadgesIcon> getIdentifierIcons() {
        return identifierIcons;
    }

    public void setIdentifierIcons(List<BadgesIcon> identifierIcons) {
        this.identifierIcons = identifierIcons;
    }

    public String getMgrType() {
        return mgrType;
    }

    public void setMgrType(String mgrType) {
        this.mgrType = mgrType;
    }

    public String getMgrPeriod() {
        return mgrPeriod;
    }

    public void setMgrPeriod(String mgrPeriod) {
        this.mgrPeriod = mgrPeriod;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getFavor() {
        return favor;
    }

    public void setFavor(String favor) {
        this.favor = favor;
    }

    public String getIsKeySeller() {
        return isKeySeller;
    }

    public void setIsKeySeller(String isKeySeller) {
        this.isKeySeller = isKeySeller;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public String getSellerPhoneBg() {
        return sellerPhoneBg;
    }

    public void setSellerPhoneBg(String sellerPhoneBg) {
        this.sellerPhoneBg = sellerPhoneBg;
    }

    public long getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(long tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public long getProdCount() {
        return prodCount;
    }

    public void setProdCount(long prodCount) {
        this.prodCount = prodCount;
    }

    public long getFans() {
        return fans;
    }

    public void setFans(long fans) {
        this.fans = fans;
    }

    public String getProdMatch() {
        return prodMatch;
    }

    public void setProdMatch(String prodMatch) {
        this.prodMatch = prodMatch;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getDeliverSpeed() {
        return deliverSpeed;
    }

    public void setDeliverSpeed(String deliverSpeed) {
        this.deliverSpeed = deliverSpeed;
    }

    public long getEvaluationCount() {
        return evaluationCount;
    }

    public void setEvaluationCount(long evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    public long getAllEvaluatCount() {
        return allEvaluatCount;
    }

    public void setAllEvaluatCount(long allEvaluatCount) {
        this.allEvaluatCount = allEvaluatCount;
    }

    /**
     * Returns the live list, not a copy; callers that sort or trim it for display change what
     * later readers see.
     */
    public List<Evaluation> getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(List<Evaluation> evaluation) {
        this.evaluation = evaluation;
    }

    /**
     * Uses the is-prefix for the boolean, so bean-style tools see a property named restrict.
     */
    public boolean isRestrict() {
        return restrict;
    }

    public void setRestrict(boolean restrict) {
        this.restrict = restrict;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<PriceList> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<PriceList> priceList) {
        this.priceList = priceList;
    }

    public List<EvalutePicture> getPicVideoUrl() {
        return picVideoUrl;
    }

    public void setPicVideoUrl(List<EvalutePicture> picVideoUrl) {
        this.picVideoUrl = picVideoUrl;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public List<String> getCoupons() {
        return coupons;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getCoupons.
     */
    public void setCoupons(List<String> coupons) {
        this.coupons = coupons;
    }

    public String getMarketableCountry() {
        return marketableCountry;
    }

    public void setMarketableCountry(String marketableCountry) {
        this.marketableCountry = marketableCountry;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public int getThresholdTime2AutoCreateSubject() {
        return thresholdTime2AutoCreateSubject;
    }

    public void setThresholdTime2AutoCreateSubject(int thresholdTime2AutoCreateSubject) {
        this.thresholdTime2AutoCreateSubject = thresholdTime2AutoCreateSubject;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getProdUrl() {
        return prodUrl;
    }

    public void setProdUrl(String prodUrl) {
        this.prodUrl = prodUrl;
    }

    public String getEvaluationUrl() {
        return evaluationUrl;
    }

    public void setEvaluationUrl(String evaluationUrl) {
        this.evaluationUrl = evaluationUrl;
    }

    public int getAuthMarket() {
        return authMarket;
    }

    public void setAuthMarket(int authMarket) {
        this.authMarket = authMarket;
    }

    public int getCashDeposit() {
        return cashDeposit;
    }

    public void setCashDeposit(int cashDeposit) {
        this.cashDeposit = cashDeposit;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public int getMinOrderMoney() {
        return minOrderMoney;
    }

    public void setMinOrderMoney(int minOrderMoney) {
        this.minOrderMoney = minOrderMoney;
    }

    public String getProdNoticePic() {
        return prodNoticePic;
    }

    public void setProdNoticePic(String prodNoticePic) {
        this.prodNoticePic = prodNoticePic;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    /**
     * One price tier with the price, count and unit fields as strings; all three stay null when
     * their keys are absent, and a numeric JSON value is kept as its text.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public static class PriceList implements Serializable {

        @SerializedName("p")
        private String p; //价格

        @SerializedName("n")
        private String n; //人数

        @SerializedName("u")
        private String u; //单位

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getU() {
            return u;
        }

        public void setU(String u) {
            this.u = u;
        }
    }


    /**
     * One review in the evaluation list; its fields map one to one to JSON keys and no value is
     * checked.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public static class Evaluation implements Serializable {

        @SerializedName("skuInfo")
        private String skuInfo;
        @SerializedName("picVideoUrl")
        private List<EvalutePicture> picVideoUrl;
        /**
         * 0 when the key is missing, and no range is enforced, so a star value outside the usual
         * scale is stored as sent.
         */
        @SerializedName("star")
        private int star; // 评价星级
        @SerializedName("icon")
        private String icon;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("content")
        private String content;
        /**
         * Kept as the raw text from the payload; nothing here parses it as a date or time.
         */
        @SerializedName("time")
        private String time;

        public String getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(String skuInfo) {
            this.skuInfo = skuInfo;
        }

        /**
         * Reads the picVideoUrl field despite its name, so bean-style tools see a property named
         * picture while Gson still binds the JSON key picVideoUrl.
         */
        public List<EvalutePicture> getPicture() {
            return picVideoUrl;
        }

        public void setPicture(List<EvalutePicture> picVideoUrl) {
            this.picVideoUrl = picVideoUrl;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
