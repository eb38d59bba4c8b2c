package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;

public class FocusShopListConfig implements Serializable {
    private cn.sylarel.merchants.app.purchaser.model.response.FocusShopDynamics content;
    private int type;

    public cn.sylarel.merchants.app.purchaser.model.response.FocusShopDynamics getContent() {
        return content;
    }

    public void setContent(cn.sylarel.merchants.app.purchaser.model.response.FocusShopDynamics content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
