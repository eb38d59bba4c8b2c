package cn.sylarel.merchants.app.purchaser.model.request;

import java.io.Serializable;

public class LogoutRequest implements Serializable {
    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
