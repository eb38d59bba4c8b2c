package cn.sylarel.merchants.app.main.model.response;

/**
 * The notice shown on top of a chat (anti-fraud tips and the like).
 */
public class P2PMsgTipResponse {

    private String notice;

    public String getNotice() {
        return notice;
    }
}
