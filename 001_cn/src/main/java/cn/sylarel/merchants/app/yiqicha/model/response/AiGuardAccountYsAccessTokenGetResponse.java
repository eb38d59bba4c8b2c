package cn.sylarel.merchants.app.yiqicha.model.response;

import java.io.Serializable;

public class AiGuardAccountYsAccessTokenGetResponse implements Serializable {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
