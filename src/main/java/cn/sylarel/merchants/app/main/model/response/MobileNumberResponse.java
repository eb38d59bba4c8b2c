package cn.sylarel.merchants.app.main.model.response;

/**
 * The signed-in user's own mobile number (kept out of chat messages).
 */
public class MobileNumberResponse {

    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
