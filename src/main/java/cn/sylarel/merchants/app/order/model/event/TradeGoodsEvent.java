/*
 * Pairs an int position with a TradeGoodsRequest; the constructor sets both, and setters can
 * replace them later.
 */
package cn.sylarel.merchants.app.order.model.event;

import cn.sylarel.lib.base.model.request.TradeGoodsRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradeGoodsEvent {
    private int position;
    /**
     * Held by reference, so receivers see any change made to the request object after the event is
     * created.
     */
    private TradeGoodsRequest billGoods;

    public TradeGoodsEvent(int position, TradeGoodsRequest billGoods) {
        this.position = position;
        this.billGoods = billGoods;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public TradeGoodsRequest getBillGoods() {
        return billGoods;
    }

    public void setBillGoods(TradeGoodsRequest billGoods) {
        this.billGoods = billGoods;
    }
}
