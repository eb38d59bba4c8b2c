package cn.sylarel.merchants.app.main.model;

/**
 * A row of the contact picker: a section title (itemType "1": section subType, day text) or a
 * contact (itemType "2": chat partner, visitor or fan, bizUid with its kind), and its selection.
 */
public class SelectContact {

    private String bizUid;
    private String nick;
    private String icon;
    private String itemType;
    private String subType;
    private String day;
    private boolean itemSelect;
    private boolean titleShowSelectAll;

    public String getBizUid() {
        return bizUid;
    }

    public void setBizUid(String bizUid) {
        this.bizUid = bizUid;
    }

    public String getNick() {
        return nick;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isItemSelect() {
        return itemSelect;
    }

    public void setItemSelect(boolean itemSelect) {
        this.itemSelect = itemSelect;
    }

    public boolean isTitleShowSelectAll() {
        return titleShowSelectAll;
    }

    public void setTitleShowSelectAll(boolean titleShowSelectAll) {
        this.titleShowSelectAll = titleShowSelectAll;
    }
}
