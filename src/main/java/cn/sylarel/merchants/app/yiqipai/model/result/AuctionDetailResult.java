/*
 * Holds the detail response for one auction item. Gson fills each field from the JSON key named in
 * its SerializedName annotation, and the getters and setters read and write those fields with no
 * checks or conversion. Four inner classes give the nested shapes: shop location, attachments,
 * priority entries and H5 links, while bid records use BidRecord. Most values stay strings, with
 * two Integer fields for payment types. No call order is required: a caller reads the object after
 * Gson fills it, or sets fields before serializing it.
 */
package cn.sylarel.merchants.app.yiqipai.model.result;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * 拍卖详情
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class AuctionDetailResult implements Serializable {
    /**
     * Gson matches keys by the annotation text, not the field name. A field can be renamed while
     * its annotation stays the same, but any change to the annotation string changes which key
     * fills it.
     */
    @SerializedName("itemName")
    private String itemName;
    /**
     * Picture and video lists arrive as JSON arrays. The getters return this same array, not a
     * copy, so writing into it changes this object. Check for null before reading length.
     */
    @SerializedName("itemPics")
    private String[] itemPics;

    /**
     * Like itemPics, a missing key or a JSON null leaves this null. An empty JSON array gives a
     * zero-length array instead, so callers must handle both cases.
     */
    @SerializedName("videos")
    private String[] videos;
    /**
     * Held as plain text. If the server sends a JSON object or array under a String key, Gson
     * throws while parsing, and the whole response fails rather than just this field.
     */
    @SerializedName("contacts")
    private String contacts;
    /**
     * Unlike its neighbours, this key is snake case. The field and accessors use the same
     * spelling, and the key must stay exactly as written.
     */
    @SerializedName("contacts_phone")
    private String contacts_phone;

    /**
     * Times are kept as strings in whatever form the server sends them. Nothing in this class
     * parses or checks them, and the same holds for closingTime, delayTime and remainingTime.
     */
    @SerializedName("startTime")
    private String startTime;
    /**
     * Nothing ties endTime to startTime, so an end earlier than the start is stored unchanged.
     */
    @SerializedName("endTime")
    private String endTime;
    /**
     * Prices, ratios and counts are all held as String. Gson accepts a JSON number into a String
     * field as its text, so 100.5 arrives as "100.5". Parse before comparing or adding, and expect
     * null.
     */
    @SerializedName("currentCost")
    private String currentCost;
    /**
     * Compare prices only after parsing them. As strings, "100" sorts before "20" because text
     * compares by character, which gives the wrong order for a startingPrice of "100" against a
     * currentCost of "20".
     */
    @SerializedName("startingPrice")
    private String startingPrice;
    /**
     * A count kept as text. A JSON 3 arrives as "3", but a JSON 3.0 arrives as "3.0", and
     * Integer.parseInt rejects that form and any empty string. Parse these values defensively.
     */
    @SerializedName("applyNum")
    private String applyNum;
    /**
     * viewNum, applyNum and noticeNum are filled independently. No rule here relates one to
     * another.
     */
    @SerializedName("viewNum")
    private String viewNum;
    @SerializedName("noticeNum")
    private String noticeNum;
    @SerializedName("favorite")
    private String favorite;
    /**
     * Flag-like values such as this and isApply are strings too. A JSON true arrives as "true", so
     * compare by text, not as a boolean.
     */
    @SerializedName("isNotice")
    private String isNotice;
    /**
     * Ratios are stored exactly as sent, and no scale is applied. Whether "0.05" or "5" means five
     * percent has to be settled by the caller, because this class converts neither.
     */
    @SerializedName("commissionRatio")
    private String commissionRatio;
    @SerializedName("serviceChargeRatio")
    private String serviceChargeRatio;
    /**
     * This class lists no allowed values, so any string the server sends for dealType is kept.
     */
    @SerializedName("dealType")
    private String dealType;
    @SerializedName("deposit")
    private String deposit;
    @SerializedName("valuationPrice")
    private String valuationPrice;
    @SerializedName("bidIncrement")
    private String bidIncrement;
    /**
     * Stored as text beside startingPrice and valuationPrice. Nothing here checks how the three
     * relate, so a retain price below the starting price is kept as sent.
     */
    @SerializedName("retainPrice")
    private String retainPrice;
    @SerializedName("priority")
    private String priority;
    @SerializedName("bidTimeRange")
    private String bidTimeRange;
    @SerializedName("delayRange")
    private String delayRange;

    @SerializedName("isApply")
    private String isApply;
    @SerializedName("rule")
    private String rule;
    @SerializedName("status")
    private String status;
    @SerializedName("clientType")
    private String clientType;
    /**
     * A large numeric id keeps its exact digits when held as a String, where reading it into a
     * double could round it.
     */
    @SerializedName("itemId")
    private String itemId;
    @SerializedName("itemDesc")
    private String itemDesc;
    @SerializedName("auctionNotice")
    private String auctionNotice;
    @SerializedName("closingTime")
    private String closingTime;

    @SerializedName("delayTime")
    private String delayTime;
    /**
     * Stored apart from the bidNo values inside Priority entries. This class never matches myBidNo
     * against them.
     */
    @SerializedName("myBidNo")
    private String myBidNo;
    @SerializedName("remainingTime")
    private String remainingTime;

    //H5 链接
    @SerializedName("h5Link")
    private H5Links h5Link;

    /**
     * These rentalPeriod accessors sit above the field they use. Where a field is declared does
     * not change which key it maps to.
     */
    public String getRentalPeriod(){
        return rentalPeriod;
    }
    public void setRentalPeriod(String rentalPeriod){
        this.rentalPeriod=rentalPeriod;
    }

    /**
     * The value is boxed, so it is null when the key is absent. Unboxing it into an int then
     * throws NullPointerException.
     */
    public Integer getFinalPayType() {
        return finalPayType;
    }

    public void setFinalPayType(Integer finalPayType) {
        this.finalPayType = finalPayType;
    }

    //竞买成功押金抵扣意向类型
    @SerializedName("finalPayType")
    private Integer finalPayType;

    @SerializedName("rentalPeriod")
    private String rentalPeriod;

    /**
     * The accessors spell h5links with a lower-case l, while the field and key are h5Link. Gson
     * works only from the field and its annotation, so the accessor spelling has no effect on
     * parsing.
     */
    public H5Links getH5links() {
        return h5Link;
    }

    /**
     * Stores the given object itself, so later changes to that H5Links are seen through
     * getH5links. Passing null clears the links.
     */
    public void setH5links(H5Links h5links) {
        this.h5Link = h5links;
    }

    /**
     * Any text is stored. This class defines no set of status values and does not check
     * transitions between them.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String[] getItemPics() {
        return itemPics;
    }

    /**
     * Stores the caller's array reference, so a caller that later writes into its own array also
     * changes this object's pictures.
     */
    public void setItemPics(String[] itemPics) {
        this.itemPics = itemPics;
    }

    public String[] getVideos() {
        return videos;
    }

    public void setVideos(String[] videos) {
        this.videos = videos;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the raw text or null. Callers doing arithmetic should parse into a decimal type,
     * since the value may carry a fraction such as "100.5".
     */
    public String getCurrentCost() {
        return currentCost;
    }

    public void setCurrentCost(String currentCost) {
        this.currentCost = currentCost;
    }

    public String getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(String startingPrice) {
        this.startingPrice = startingPrice;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(String noticeNum) {
        this.noticeNum = noticeNum;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public String getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(String isNotice) {
        this.isNotice = isNotice;
    }

    public String getCommissionRatio() {
        return commissionRatio;
    }

    public void setCommissionRatio(String commissionRatio) {
        this.commissionRatio = commissionRatio;
    }

    public String getServiceChargeRatio() {
        return serviceChargeRatio;
    }

    public void setServiceChargeRatio(String serviceChargeRatio) {
        this.serviceChargeRatio = serviceChargeRatio;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    /**
     * The deposit is independent text, and nothing here derives it from startingPrice or any
     * ratio.
     */
    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getValuationPrice() {
        return valuationPrice;
    }

    public void setValuationPrice(String valuationPrice) {
        this.valuationPrice = valuationPrice;
    }

    /**
     * The increment is stored as sent. Any step such as currentCost plus bidIncrement must be
     * computed by the caller after parsing both values.
     */
    public String getBidIncrement() {
        return bidIncrement;
    }

    public void setBidIncrement(String bidIncrement) {
        this.bidIncrement = bidIncrement;
    }

    public String getRetainPrice() {
        return retainPrice;
    }

    public void setRetainPrice(String retainPrice) {
        this.retainPrice = retainPrice;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getBidTimeRange() {
        return bidTimeRange;
    }

    public void setBidTimeRange(String bidTimeRange) {
        this.bidTimeRange = bidTimeRange;
    }

    public String getDelayRange() {
        return delayRange;
    }

    public void setDelayRange(String delayRange) {
        this.delayRange = delayRange;
    }

    /**
     * Returns the rule text as the server sent it. No formatting or markup handling happens here.
     */
    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    @SerializedName("orgName")
    private String orgName;

    @SerializedName("address")
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    /**
     * A second notice text beside auctionNotice. The two are read and written independently, and
     * neither falls back to the other.
     */
    @SerializedName("bidNotice")
    private String bidNotice;

    public String getBidNotice() {
        return bidNotice;
    }

    public void setBidNotice(String bidNotice) {
        this.bidNotice = bidNotice;
    }

    public String getAuctionNotice() {
        return auctionNotice;
    }

    public void setAuctionNotice(String auctionNotice) {
        this.auctionNotice = auctionNotice;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public String getIsApply() {
        return isApply;
    }

    public void setIsApply(String isApply) {
        this.isApply = isApply;
    }

    public String getBidNum() {
        return bidNum;
    }

    public void setBidNum(String bidNum) {
        this.bidNum = bidNum;
    }

    /**
     * Returns the stored list itself, or null when the response has no bidRecord.
     */
    public List<BidRecord> getBidRecord() {
        return bidRecord;
    }

    /**
     * Stores the given list reference. Passing null makes getBidRecord return null again, the same
     * as a response without bidRecord.
     */
    public void setBidRecord(List<BidRecord> bidRecord) {
        this.bidRecord = bidRecord;
    }

    public String getPriorityNum() {
        return priorityNum;
    }

    public void setPriorityNum(String priorityNum) {
        this.priorityNum = priorityNum;
    }

    /**
     * Each entry is a Priority object. The list is null when the key is absent.
     */
    public List<Priority> getPrioritys() {
        return prioritys;
    }

    public void setPrioritys(List<Priority> prioritys) {
        this.prioritys = prioritys;
    }
    /**
     * bidNum is a separate string, and nothing in this class ties it to the size of bidRecord.
     */
    @SerializedName("bidNum")
    private String bidNum;
    /**
     * Gson reads the element type BidRecord from this field's generic declaration, so the entries
     * come back as BidRecord objects rather than maps.
     */
    @SerializedName("bidRecord")
    private List<BidRecord> bidRecord;
    @SerializedName("priorityNum")
    private String priorityNum;
    /**
     * Declared after its accessors. Position does not affect parsing, and the element type is the
     * inner class Priority.
     */
    @SerializedName("prioritys")
    private List<Priority> prioritys;

    public String getMyBidNo() {
        return myBidNo;
    }

    public void setMyBidNo(String myBidNo) {
        this.myBidNo = myBidNo;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * Holds the remaining time as one stored value. It does not count down as time passes, so it
     * is only as current as the response that filled it.
     */
    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    //竞价成功信息
    @SerializedName("successBid")
    private String successBid;
    /**
     * The commission amount is separate text from commissionRatio. Nothing here computes one from
     * the other: a ratio of "0.05" and a commission of "50" are both stored as sent.
     */
    @SerializedName("commission")
    private String commission;
    /**
     * Held as plain text. Nothing in this class fetches, opens or checks the referenced document.
     */
    @SerializedName("bidConfirmationPdf")
    private String bidConfirmationPdf;

    @SerializedName("customerServiceLink")
    private String customerServiceLink;
    /**
     * successBid is a single String, not a nested object. A JSON object under this key would make
     * Gson fail, while a number or boolean would arrive as its text.
     */
    public String getSuccessBid() {
        return successBid;
    }

    public void setSuccessBid(String successBid) {
        this.successBid = successBid;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * Only the accessor has a lower-case p. The field and JSON key are bidConfirmationPdf.
     */
    public String getBidConfirmationpdf() {
        return bidConfirmationPdf;
    }

    /**
     * The parameter uses the field's spelling, with a capital P, even though the method name does
     * not.
     */
    public void setBidConfirmationpdf(String bidConfirmationPdf) {
        this.bidConfirmationPdf = bidConfirmationPdf;
    }

    public String getCustomerServiceLink() {
        return customerServiceLink;
    }

    public void setCustomerServiceLink(String customerServiceLink) {
        this.customerServiceLink = customerServiceLink;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    /**
     * The accessors keep the underscore so they match the field and its snake-case key.
     */
    public String getContacts_phone() {
        return contacts_phone;
    }

    public void setContacts_phone(String contacts_phone) {
        this.contacts_phone = contacts_phone;
    }
    /**
     * Stored text. Nothing here requires a stop reason to be present for any particular status.
     */
    @SerializedName("stopReason")
    private String stopReason;

    public String getStopReason() {
        return stopReason;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }

    //佣金交付类型
    @SerializedName("commissionPayType")
    private Integer commissionPayType;

    /**
     * Like finalPayType, this is boxed, so null means the key was absent. Guard it before
     * unboxing.
     */
    public Integer getCommissionPayType() {
        return commissionPayType;
    }

    /**
     * Accepts null, which puts the object back in the same state as a response that omits
     * commissionPayType. A JSON value that does not fit an int, such as 1.5, makes Gson throw when
     * parsing.
     */
    public void setCommissionPayType(Integer commissionPayType) {
        this.commissionPayType = commissionPayType;
    }

    //竞价类型
    @SerializedName("bidType")
    private String bidType;

    public String getBidType() {
        return bidType;
    }

    public void setBidType(String bidType) {
        this.bidType = bidType;
    }

    /**
     * Kept as one string, not a list. Splitting it into separate tags, if needed, is left to the
     * caller.
     */
    @SerializedName("featureTags")
    private String featureTags;

    public String getFeatureTags() {
        return featureTags;
    }

    public void setFeatureTags(String featureTags) {
        this.featureTags = featureTags;
    }

    /**
     * A nested object that is null when the response omits it, so check it before reading any shop
     * field.
     */
    @SerializedName("shopAddressDataInfo")
    private ShopInfo shopAddressDataInfo;

    public ShopInfo getShopAddressDataInfo() {
        return shopAddressDataInfo;
    }

    /**
     * Building a ShopInfo in Java code needs an enclosing instance, as in result.new ShopInfo(),
     * because ShopInfo is an inner, non-static class.
     */
    public void setShopAddressDataInfo(ShopInfo shopAddressDataInfo) {
        this.shopAddressDataInfo = shopAddressDataInfo;
    }
    /**
     * Holds the shopAddressDataInfo object. Every value is kept as the server's string.
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public class ShopInfo implements Serializable {
        /**
         * Each ShopInfo holds a reference to an enclosing AuctionDetailResult. Java serialization
         * of a ShopInfo therefore writes that enclosing object as well.
         */
        public String getBsLocateId() {
            return BsLocateId;
        }

        /**
         * The assignment needs no this because the field BsLocateId differs in case from the
         * parameter.
         */
        public void setBsLocateId(String bsLocateId) {
            BsLocateId = bsLocateId;
        }

        public String getMarketId() {
            return marketId;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }

        public String getBelongMarket() {
            return belongMarket;
        }

        public void setBelongMarket(String belongMarket) {
            this.belongMarket = belongMarket;
        }

        public String getBelongTrades() {
            return belongTrades;
        }

        public void setBelongTrades(String belongTrades) {
            this.belongTrades = belongTrades;
        }

        /**
         * Floor and shop number are text, so non-numeric forms are kept as sent rather than
         * rejected.
         */
        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getShopNo() {
            return shopNo;
        }

        public void setShopNo(String shopNo) {
            this.shopNo = shopNo;
        }

        public String getShopType() {
            return shopType;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getUserProfile() {
            return userProfile;
        }

        public void setUserProfile(String userProfile) {
            this.userProfile = userProfile;
        }

        /**
         * The area is text with no unit attached. Any unit or numeric use is left to the caller.
         */
        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        /**
         * Like the outer time fields, tranTime is unparsed text.
         */
        public String getTranTime() {
            return tranTime;
        }

        public void setTranTime(String tranTime) {
            this.tranTime = tranTime;
        }

        /**
         * This key starts with a capital B, unlike the other keys here. Gson matches keys
         * case-sensitively, so the capital must stay.
         */
        @SerializedName("BsLocateId")
        private String BsLocateId;
        /**
         * The keys from here down match their field names exactly, unlike BsLocateId with its
         * leading capital.
         */
        @SerializedName("marketId")
        private String marketId;
        @SerializedName("belongMarket")
        private String belongMarket;
        @SerializedName("belongTrades")
        private String belongTrades;
        @SerializedName("floor")
        private String floor;
        @SerializedName("shopNo")
        private String shopNo;
        @SerializedName("shopType")
        private String shopType;
        @SerializedName("businessType")
        private String businessType;
        @SerializedName("userProfile")
        private String userProfile;
        @SerializedName("area")
        private String area;
        @SerializedName("tranTime")
        private String tranTime;
    }



    /**
     * Item and notice attachments share the Accessory shape, a file name plus an attachUrl. Each
     * list is null when its key is absent.
     */
    @SerializedName("itemAttachs")
    private List<Accessory> itemAttachs;

    /**
     * An empty JSON array gives an empty list rather than null, so callers may see either value.
     */
    public List<Accessory> getItemAttachs() {
        return itemAttachs;
    }

    public void setItemAttachs(List<Accessory> itemAttachs) {
        this.itemAttachs = itemAttachs;
    }

    public List<Accessory> getNoticeAttachs() {
        return noticeAttachs;
    }

    public void setNoticeAttachs(List<Accessory> noticeAttachs) {
        this.noticeAttachs = noticeAttachs;
    }

    /**
     * Declared after its accessors, and it uses the same Accessory element type as itemAttachs.
     */
    @SerializedName("noticeAttachs")
    private List<Accessory> noticeAttachs;
    /**
     * One attachment entry. Both values are nullable strings.
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public class Accessory implements Serializable {
        /**
         * Accessory is an inner class too, so an instance built in Java code needs an enclosing
         * AuctionDetailResult, as in result.new Accessory().
         */
        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        /**
         * Returns the URL text as sent. Nothing here checks that it is well formed or absolute.
         */
        public String getAttachUrl() {
            return attachUrl;
        }

        public void setAttachUrl(String attachUrl) {
            this.attachUrl = attachUrl;
        }

        @SerializedName("fileName")
        private String fileName;

        @SerializedName("attachUrl")
        private String attachUrl;
    }

    /**
     * One entry of prioritys, holding a bid number, a name and leve, each as the server's string.
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public class Priority implements Serializable {
        /**
         * The bid number is text and is not linked to myBidNo or to bidRecord in this class.
         */
        public String getBidNo() {
            return bidNo;
        }

        public void setBidNo(String bidNo) {
            this.bidNo = bidNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The accessor, the field and the key all keep the spelling leve. Changing the key text
         * would stop Gson from filling this value.
         */
        public String getLeve() {
            return leve;
        }

        public void setLeve(String leve) {
            this.leve = leve;
        }

        @SerializedName("bidNo")
        private String bidNo;
        @SerializedName("name")
        private String name;
        @SerializedName("leve")
        private String leve;
    }

    /**
     * H5 链接
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public class H5Links implements Serializable {
        /**
         * Each H5Links value is stored under the server's own key name and is null when that key
         * is absent.
         */
        public String getAuthentication() {
            return authentication;
        }

        public void setAuthentication(String authentication) {
            this.authentication = authentication;
        }

        /**
         * Every H5Links value is a plain string. Nothing here checks that it forms a link.
         */
        public String getAuctionItemsDetails() {
            return auctionItemsDetails;
        }

        public void setAuctionItemsDetails(String auctionItemsDetails) {
            this.auctionItemsDetails = auctionItemsDetails;
        }

        public String getItemMap() {
            return itemMap;
        }

        public void setItemMap(String itemMap) {
            this.itemMap = itemMap;
        }

        public String getYongjinshuoming() {
            return yongjinshuoming;
        }

        public void setYongjinshuoming(String yongjinshuoming) {
            this.yongjinshuoming = yongjinshuoming;
        }

        public String getRuanjianfuwufeishuoming() {
            return ruanjianfuwufeishuoming;
        }

        public void setRuanjianfuwufeishuoming(String ruanjianfuwufeishuoming) {
            this.ruanjianfuwufeishuoming = ruanjianfuwufeishuoming;
        }

        public String getRuhezhifu() {
            return ruhezhifu;
        }

        public void setRuhezhifu(String ruhezhifu) {
            this.ruhezhifu = ruhezhifu;
        }

        public String getBaozhengjinguize() {
            return baozhengjinguize;
        }

        public void setBaozhengjinguize(String baozhengjinguize) {
            this.baozhengjinguize = baozhengjinguize;
        }

        public String getJingpailiucheng() {
            return jingpailiucheng;
        }

        public void setJingpailiucheng(String jingpailiucheng) {
            this.jingpailiucheng = jingpailiucheng;
        }

        public String getYanshiguize() {
            return yanshiguize;
        }

        public void setYanshiguize(String yanshiguize) {
            this.yanshiguize = yanshiguize;
        }

        public String getShouxufeishuoming() {
            return shouxufeishuoming;
        }

        public void setShouxufeishuoming(String shouxufeishuoming) {
            this.shouxufeishuoming = shouxufeishuoming;
        }

        public String getBaoliujiaguize() {
            return baoliujiaguize;
        }

        public void setBaoliujiaguize(String baoliujiaguize) {
            this.baoliujiaguize = baoliujiaguize;
        }

        /**
         * Accessors in this class follow their field names exactly, so each getter name matches
         * its key.
         */
        public String getYiqipai() {
            return yiqipai;
        }

        public void setYiqipai(String yiqipai) {
            this.yiqipai = yiqipai;
        }

        /**
         * The extra parentheses are plain Java grouping, and the key is still authentication.
         */
        @SerializedName(("authentication"))
        private String authentication;
        /**
         * Each field here has the same name as its key, so fields, keys and accessors share one
         * spelling.
         */
        @SerializedName("auctionItemsDetails")
        private String auctionItemsDetails;
        @SerializedName("itemMap")
        private String itemMap;
        @SerializedName("yongjinshuoming")
        private String yongjinshuoming;
        @SerializedName("ruanjianfuwufeishuoming")
        private String ruanjianfuwufeishuoming;
        @SerializedName("ruhezhifu")
        private String ruhezhifu;
        @SerializedName("baozhengjinguize")
        private String baozhengjinguize;
        @SerializedName("jingpailiucheng")
        private String jingpailiucheng;
        @SerializedName("yanshiguize")
        private String yanshiguize;
        @SerializedName("shouxufeishuoming")
        private String shouxufeishuoming;
        @SerializedName("baoliujiaguize")
        private String baoliujiaguize;
        /**
         * Declared last. Like every other field, it is null when the response omits its key.
         */
        @SerializedName("yiqipai")
        private String yiqipai;
    }
}
