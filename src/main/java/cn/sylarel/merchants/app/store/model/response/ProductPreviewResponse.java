/*
 * Carries one product preview sent by the server and turned into Java objects through Gson, which
 * matches each JSON key to a field by its @SerializedName value rather than by the Java name. It
 * gathers shop data, product attributes, tiered prices, seller contact fields, service scores and
 * buyer reviews in one flat object, and the nested PriceList and Evaluation types hold the list
 * items. Nothing here validates or converts values: each getter returns the stored field and each
 * setter overwrites it. Keys missing from the JSON leave numbers at 0, the boolean at false, and
 * strings and lists at null.
 */
package cn.sylarel.merchants.app.store.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;
import cn.sylarel.lib.base.model.EvalutePicture;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so a whole instance can go through Java serialization. The nested
 * PriceList and Evaluation types implement it too, because a single non-serializable element in
 * priceList or evaluation would make writing the object fail with NotSerializableException.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductPreviewResponse implements Serializable {
    /**
     * Stored as the raw code. An absent or JSON-null key leaves it at 0, which matches neither
     * code named in the comment.
     */
    @SerializedName("shopStatus")
    private int shopStatus; // int	店铺状态 6-停用 7-注销
    @SerializedName("rankName")
    private String rankName; // string	行业名称（品牌名称
    @SerializedName("rankCateId")
    private int rankCateId; // int	行业类目编号（品牌分类编号
    @SerializedName("sysCate")
    private String sysCate; // string	产品所属自产类目
    @SerializedName("cateName")
    private String cateName; // string	产品所属自产类目(名称)
    @SerializedName("marketableCountry")
    private String marketableCountry; // string	产品可销售国家
    @SerializedName("authType")
    private int authType; // int	商品认证状态 0-未认证 1-认证会员 权限控制使用
    /**
     * The options in the trailing comment are not mapped to numbers anywhere in this class, so the
     * int is passed through exactly as received.
     */
    @SerializedName("deliveryTime")
    private int deliveryTime; //（7天，3天，1天，立即）标准
    /**
     * Neither the setter nor the getter checks the range, so a value such as 2 is stored and
     * returned unchanged.
     */
    @SerializedName("groundlessRefund")
    private int groundlessRefund; //（0为不支持，1为支持）标准
    /**
     * This field is also passed through as received: a code outside 0 to 3 is kept as given.
     */
    @SerializedName("shopType")
    private int shopType; //（单位：0-厂家、1-贸易、2-品牌、3-个人）

    @SerializedName("shopUrl")
    private String shopUrl;
    @SerializedName("prodUrl")
    private String prodUrl;
    @SerializedName("evaluationUrl")
    private String evaluationUrl;
    @SerializedName("authMarket")
    private int authMarket; //工作台是否只认证供货市场
    /**
     * This flag is held as an int, and nothing here limits it to 0 or 1.
     */
    @SerializedName("cashDeposit")
    private int cashDeposit; //支持定金交易
    @SerializedName("shopAddress")
    private String shopAddress; //店铺地址（城市和区县）
    /**
     * Because this is an int, a fractional amount in the JSON such as 99.5 makes Gson's parse fail
     * instead of rounding. A missing key gives 0.
     */
    @SerializedName("minOrderMoney")
    private int minOrderMoney; //最小起订金额
    @SerializedName("prodNoticePic")
    private String prodNoticePic; //产品须知副本


    /**
     * This is a primitive int, so a response that omits the key yields 0, which is the
     * call-every-time case. With a value of 300, a subject created 301 seconds ago is past the
     * threshold.
     */
    @SerializedName("thresholdTime2AutoCreateSubject")
    private int thresholdTime2AutoCreateSubject; //商家询盘秒回的主题阈值时间(秒)  当询盘主题创建时间距离当前时间超过该时间阈值  客户端将不再请求秒回接口(0 则每次都调接口)

    @SerializedName("name")
    private String name;
    private String productId;
    //平台属性
    @SerializedName("specification")
    private String specification; //	规格
    /**
     * The weight is a String, so the kg number named in the getter comment arrives as text and
     * must be parsed before any arithmetic.
     */
    @SerializedName("boxWeight")
    private String boxWeight;//包装重量
    /**
     * Gson matches the key spelled exactly boxVolumn. Renaming the Java field is harmless, but the
     * annotation value must keep the server's spelling.
     */
    @SerializedName("boxVolumn")
    private String boxVolumn;//体积长宽高
    //盒子数
    @SerializedName("numberPerBox")
    private String numberPerBox;
    @SerializedName("model")
    private String model;
    @SerializedName("hotSellIndex")
    private String hotSellIndex;
    @SerializedName("sourceType")
    private String sourceType;
    //店铺
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("shopIcon")
    private String shopIcon;
    @SerializedName("shopName")
    private String shopName;
    /**
     * Like every list in this class, this one stays null, not empty, when the key is missing or
     * null. Code that iterates it needs a null check.
     */
    @SerializedName("identifierIcons")
    private List<BadgesIcon> identifierIcons;
    @SerializedName("mgrType")
    private String mgrType;
    @SerializedName("mgrPeriod")
    private String mgrPeriod;
    @SerializedName("authStatus")
    private String authStatus;
    /**
     * Counts are long, so a value beyond the int range, such as 3000000000, still fits.
     */
    @SerializedName("fans")
    private long fans; //粉丝数
    @SerializedName("prodCount")
    private long prodCount;
    /**
     * This status is typed long like the counts beside it. A JSON number or a numeric string both
     * parse, but non-numeric text makes the whole response fail to parse.
     */
    @SerializedName("tradeStatus")
    private long tradeStatus; //交易状态
    @SerializedName("pics")
    private List<String> pics;
    /**
     * This field uses the same JSON key as Evaluation's own picVideoUrl, but it sits at the top
     * level of the product, apart from the per-review media.
     */
    @SerializedName("picVideoUrl")
    private List<EvalutePicture> picVideoUrl;

    // 商品
    @SerializedName("priceList")
    private List<PriceList> priceList;
    @SerializedName("favor")
    private String favor; //喜爱度
    //产品描述
    @SerializedName("video")
    private String video;

    /**
     * All three fields are Strings, so values keep whatever formatting the server used. Any
     * numeric comparison has to parse them first.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class PriceList implements Serializable{
        @SerializedName("p")
        private String p; //原价
        @SerializedName("n")
        private String n;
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

    //卖家电话
    @SerializedName("sellerPhone")
    private String sellerPhone;

    /**
     * This field is tied to sellerPhone only by its key. Nothing here links the two or checks that
     * both are present.
     */
    @SerializedName("sellerPhoneBg")
    private String sellerPhoneBg;

    /**
     * This is kept as a String even though it reads as yes or no. Gson's string reading also
     * accepts a JSON true or false and stores the text "true" or "false", so compare the text, not
     * a boolean.
     */
    @SerializedName("isKeySeller")
    private String isKeySeller; //是否是重点卖家

    @SerializedName("status")
    private String status; //重点卖家类型

    @SerializedName("freight")
    private String freight; //运费描述

    @SerializedName("coupons")
    private List<String> coupons; //优惠券描述

    //商品属性
    @SerializedName("prodMatch")
    private String prodMatch;//货描相符
    @SerializedName("service")
    private String service;//服务评价
    @SerializedName("deliverSpeed")
    private String deliverSpeed; //发货速度

    /**
     * A missing key gives 0, which cannot be told apart here from a 0 sent by the server.
     */
    @SerializedName("minQuantity")
    private int minQuantity; //最小起订量


    /**
     * This count and allEvaluatCount come from separate keys. Nothing relates them to each other
     * or to the size of evaluation, so a list of 3 reviews can sit beside a count of 120.
     */
    @SerializedName("evaluationCount")
    private long evaluationCount; // 	long	数量 评论
    @SerializedName("allEvaluatCount")
    private long allEvaluatCount; //评论条数
    @SerializedName("evaluation")
    private List<Evaluation> evaluation; // object	评论列表

    /**
     * This is a primitive boolean, so a missing or null key reads as false.
     */
    @SerializedName("restrict")
    private boolean restrict; //是否限制

    /**
     * One review entry inside the evaluation list. It is Serializable for the same reason as
     * PriceList.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class Evaluation implements Serializable{
        @SerializedName("skuInfo")
        private String skuInfo;
        /**
         * This field is reached through getPicture and setPicture, not getPicVideoUrl. Gson works
         * on the field itself, so the JSON key stays picVideoUrl whatever the accessors are
         * called.
         */
        @SerializedName("picVideoUrl")
        private List<EvalutePicture> picVideoUrl;
        /**
         * A missing rating reads as 0, so it cannot be told apart from an explicit zero.
         */
        @SerializedName("star")
        private int star;
        @SerializedName("icon")
        private String icon;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("content")
        private String content;
        /**
         * The time is kept exactly as the server formats it; no date parsing happens here.
         */
        @SerializedName("time")
        private String time;

        public String getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(String skuInfo) {
            this.skuInfo = skuInfo;
        }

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

    /**
     * From here on, each getter and setter pair reads or writes one field with no side effects.
     * Setting a value never updates any related field, such as shopType after shopStatus.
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

    //长宽高（cm）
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

    //重量数字(kg)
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

    //long	数量
    public long getEvaluationCount() {
        return evaluationCount;
    }

    public void setEvaluationCount(long evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    //评论条数
    public long getAllEvaluatCount() {
        return allEvaluatCount;
    }

    public void setAllEvaluatCount(long allEvaluatCount) {
        this.allEvaluatCount = allEvaluatCount;
    }

    //object	评论列表
    public List<Evaluation> getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(List<Evaluation> evaluation) {
        this.evaluation = evaluation;
    }

    public boolean isRestrict() {
        return restrict;
    }

    public void setRestrict(boolean restrict) {
        this.restrict = restrict;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this object. The same holds for every list getter in this class.
     */
    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<PriceList> getPriceList() {
        return priceList;
    }

    /**
     * Keeps the passed reference, so later changes the caller makes to that list show through this
     * object.
     */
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
}
