package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;

/**
 * One row of the followed-shops page: type 0 a shop's dynamics (content a FocusShopDynamics),
 * 1 the followed shops (a list of FocusShop), 2 recommended sellers (a list of
 * FocusRecommendResponse.StoreBean), 3 the tip row.
 */
public class FocusShopListConfig implements Serializable {
    private int type;
    private Object content;

    public FocusShopListConfig(int type, Object content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
