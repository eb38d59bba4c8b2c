/*
 * Plain holder with no @SerializedName annotations and no Serializable marker. It keeps a dialog
 * flag, a maximum withdrawable amount and a fee. Both amounts are Strings with no parsing, and the
 * flag starts false.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DepositAllInfo {
    private boolean isShowDialog;
    private String maxCanWithdrawAmount;
    private String fee;

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getMaxCanWithdrawAmount() {
        return maxCanWithdrawAmount;
    }

    public void setMaxCanWithdrawAmount(String maxCanWithdrawAmount) {
        this.maxCanWithdrawAmount = maxCanWithdrawAmount;
    }
}
