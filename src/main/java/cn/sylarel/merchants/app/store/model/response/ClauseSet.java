/*
 * Response model with a bankCard string, a content string and a display flag, read by Gson from
 * the keys of the same names.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ClauseSet implements Serializable {
    @SerializedName("bankCard")
    private String bankCard;
    @SerializedName("content")
    private String content;
    /**
     * This is primitive, so an absent display key gives false, the same as an explicit false.
     */
    @SerializedName("display")
    private boolean display;

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }
}
