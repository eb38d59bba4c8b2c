package cn.sylarel.merchants.app.purchaser.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

/** Log-out call: the push client id of this device, so the server stops pushing to it. */
public class LogoutRequest implements IRequest {
    private String clientId;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
