/*
 * Wraps a single ShopMarket reference. The constructor sets it and the setter can replace it, with
 * no null check in either.
 */
package cn.sylarel.merchants.app.store.model.event;

import cn.sylarel.merchants.app.store.model.response.ShopMarket;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MarketSelectedEvent {
    private ShopMarket market;

    public MarketSelectedEvent(ShopMarket market) {
        this.market = market;
    }

    public ShopMarket getMarket() {
        return market;
    }

    public void setMarket(ShopMarket market) {
        this.market = market;
    }
}
