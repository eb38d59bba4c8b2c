package cn.sylarel.merchants.app.yiqipai.model.result;

import com.alberio.muf.plugin.ModuleAnnotation;
import java.io.Serializable;

/**
 * One bid of an auction item: the bidder's number, the price and the time, newest first in a list.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class BidRecord implements Serializable {
    private String bidNo;
    private String bidPrice;
    private String bidTime;

    public String getBidNo() {
        return bidNo;
    }

    public void setBidNo(String bidNo) {
        this.bidNo = bidNo;
    }

    public String getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    public String getBidTime() {
        return bidTime;
    }

    public void setBidTime(String bidTime) {
        this.bidTime = bidTime;
    }
}
