/*
 * Wraps one page of lot search results: the list of lots and a link for sharing the search. Each
 * lot is an AuctionTarget with its id, name, picture, bid type, tags, view and apply counts,
 * status, prices, and start and end times. Only AuctionTarget implements Serializable, so a single
 * lot can go through Java serialization while the page wrapper cannot.
 */
package cn.sylarel.merchants.app.yiqipai.model.result;

import com.alberio.muf.plugin.ModuleAnnotation;
import java.io.Serializable;
import java.util.List;

/**
 * One page of auction lots found by mtop.auction.app.auctionItems.search, with the share link of the search.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class AuctionTargetResult {
    /**
     * The getter and setter hand over the same list object, so changes to the returned list show
     * up in this result. The field is null until set.
     */
    private List<AuctionTarget> items;
    private String showH5Link;

    public List<AuctionTarget> getItems() {
        return items;
    }

    public void setItems(List<AuctionTarget> items) {
        this.items = items;
    }

    public String getShowH5Link() {
        return showH5Link;
    }

    public void setShowH5Link(String showH5Link) {
        this.showH5Link = showH5Link;
    }

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape. Adding or
     * removing fields changes that value and breaks reading of instances serialized before the
     * change.
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class AuctionTarget implements Serializable {
        /**
         * This is the only int field, so an absent value reads as 0. Every other field is a String
         * that is neither parsed nor checked here.
         */
        private int type;
        private String itemId;
        private String itemName;
        private String itemPic;
        private String recommend;
        private String bidType;
        private String featureTags;
        private String viewNum;
        private String applyNum;
        private String status;
        /**
         * Prices are kept as text. Compare or add them only after parsing, since string order
         * differs from number order: "9" sorts after "10".
         */
        private String startingPrice;
        private String currentCost;
        private String startTime;
        private String endTime;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public String getItemPic() {
            return itemPic;
        }

        public void setItemPic(String itemPic) {
            this.itemPic = itemPic;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getBidType() {
            return bidType;
        }

        public void setBidType(String bidType) {
            this.bidType = bidType;
        }

        public String getFeatureTags() {
            return featureTags;
        }

        public void setFeatureTags(String featureTags) {
            this.featureTags = featureTags;
        }

        public String getViewNum() {
            return viewNum;
        }

        public void setViewNum(String viewNum) {
            this.viewNum = viewNum;
        }

        public String getApplyNum() {
            return applyNum;
        }

        public void setApplyNum(String applyNum) {
            this.applyNum = applyNum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStartingPrice() {
            return startingPrice;
        }

        public void setStartingPrice(String startingPrice) {
            this.startingPrice = startingPrice;
        }

        public String getCurrentCost() {
            return currentCost;
        }

        public void setCurrentCost(String currentCost) {
            this.currentCost = currentCost;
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
    }
}
