/*
 * Wraps the bidding state of one item after a bid, nested in BidRefresh under item. That state is
 * the current price, bid count, bid records, delay, status and remaining time. Values are raw
 * strings and the records are BidRecord objects. Nothing here merges them into any other object.
 */
package cn.sylarel.merchants.app.yiqipai.model.result;

import com.alberio.muf.plugin.ModuleAnnotation;
import java.util.List;

/**
 * The item's bidding state after a bid (mtop.auction.app.auctionItem.bidAfter): what a push refresh
 * merges into the loaded detail.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class BidRefreshResult {
    /**
     * This is null until set, so check getItem() for null before reading its fields.
     */
    private BidRefresh item;

    public BidRefresh getItem() {
        return item;
    }

    public void setItem(BidRefresh item) {
        this.item = item;
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class BidRefresh {
        /**
         * Price and bid count are text. Parse them before comparing, since string order is not
         * number order.
         */
        private String currentCost;
        private String bidNum;
        /**
         * The getter and setter pass the same list with no copy. BidRecord is Serializable, but
         * BidRefresh and this wrapper are not.
         */
        private List<BidRecord> bidRecord;
        private String delayTime;
        private String status;
        private String remainingTime;

        public String getCurrentCost() {
            return currentCost;
        }

        public void setCurrentCost(String currentCost) {
            this.currentCost = currentCost;
        }

        public String getBidNum() {
            return bidNum;
        }

        public void setBidNum(String bidNum) {
            this.bidNum = bidNum;
        }

        public List<BidRecord> getBidRecord() {
            return bidRecord;
        }

        public void setBidRecord(List<BidRecord> bidRecord) {
            this.bidRecord = bidRecord;
        }

        public String getDelayTime() {
            return delayTime;
        }

        public void setDelayTime(String delayTime) {
            this.delayTime = delayTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(String remainingTime) {
            this.remainingTime = remainingTime;
        }
    }
}
