package cn.sylarel.merchants.app.purchaser.model.event;

import java.io.Serializable;

public class ShopModelTwoRefreshEvent implements Serializable {
    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
