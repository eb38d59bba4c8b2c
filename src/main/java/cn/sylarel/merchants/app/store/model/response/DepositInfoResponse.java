/*
 * Serializable, Gson-bound deposit details: an amount and its display string, a status code, a
 * has-shop value, open, exit and deadline dates, a link and a second amount named funcDeposit.
 * Dates and amounts are Strings kept as sent, so formatting and arithmetic are left to callers.
 * The two int fields stay 0 when their keys are absent, which callers cannot tell apart from a 0
 * sent by the server.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DepositInfoResponse implements Serializable {

    @SerializedName("deposit")
    private String deposit;
    @SerializedName("depositStr")
    private String depositStr;
    /**
     * The field name and the JSON key are both depositStatue. Renaming the field is safe only
     * while the annotation keeps that key.
     */
    @SerializedName("depositStatue")
    private int depositStatue;
    /**
     * This is an int rather than a boolean, so any value the server sends is kept, not just 0 or
     * 1.
     */
    @SerializedName("hasShop")
    private int hasShop;
    @SerializedName("openDate")
    private String openDate;
    @SerializedName("exitDate")
    private String exitDate;
    @SerializedName("link")
    private String link;
    @SerializedName("deadline")
    private String deadline;
    @SerializedName("funcDeposit")
    private String funcDeposit;

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDepositStr() {
        return depositStr;
    }

    public void setDepositStr(String depositStr) {
        this.depositStr = depositStr;
    }

    public int getDepositStatue() {
        return depositStatue;
    }

    public void setDepositStatue(int depositStatue) {
        this.depositStatue = depositStatue;
    }

    public int getHasShop() {
        return hasShop;
    }

    public void setHasShop(int hasShop) {
        this.hasShop = hasShop;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getExitDate() {
        return exitDate;
    }

    public void setExitDate(String exitDate) {
        this.exitDate = exitDate;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getFuncDeposit() {
        return funcDeposit;
    }

    public void setFuncDeposit(String funcDeposit) {
        this.funcDeposit = funcDeposit;
    }
}
