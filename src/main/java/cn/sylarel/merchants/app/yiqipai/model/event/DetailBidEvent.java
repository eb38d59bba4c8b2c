/*
 * Carries an AuctionDetailResult as an event payload. The constructor sets it and the setter can
 * replace it later, so a receiver sees whichever result was set last.
 */
package cn.sylarel.merchants.app.yiqipai.model.event;

import cn.sylarel.merchants.app.yiqipai.model.result.AuctionDetailResult;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class DetailBidEvent {
    private AuctionDetailResult result;

    public DetailBidEvent(AuctionDetailResult result) {
        this.result = result;
    }

    public AuctionDetailResult getResult() {
        return result;
    }

    public void setResult(AuctionDetailResult result) {
        this.result = result;
    }
}
