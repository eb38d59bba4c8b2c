package cn.sylarel.merchants.app.purchaser.model.event;

/** Whether the campaign page's lists may be pulled to refresh now. */
public class ShopModelTwoRefreshEvent {
    private final boolean refresh;

    public ShopModelTwoRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
