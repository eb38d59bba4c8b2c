/*
 * Carries the summary fields of one list entry as a plain bean with six String fields, each read
 * and replaced only through its own getter and setter, so every field stays null until set. Its
 * limitTime is named differently from poundageLimitTime in the detail record, so a copy that
 * matches fields by name would leave limitTime null.
 */
package cn.sylarel.merchants.app.yiqipai.model.result;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PoundageListResult {

    private String itemTitle;
    private String commissionType;
    private String limitTime;
    private String itemId;
    private String itemPic;
    /**
     * Stored as text, so sorting entries by amount needs parsing first, because as strings "9"
     * sorts after "10".
     */
    private String amount;

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemPic() {
        return itemPic;
    }

    public void setItemPic(String itemPic) {
        this.itemPic = itemPic;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
