/*
 * Read-only holder for one account entry: id, month and time as text, an amount kept as a string
 * rather than a number, a remark and an int type code. No setters or constructor are declared, so
 * the fields keep their defaults unless set from outside this class.
 */
package com.sylarel.common.model.entity;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * One income or expense of the account record.
 */
@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class IncomeExpenseRecord {
    private String bizId;
    private String month;
    private String time;
    /**
     * A String, so any sign or formatting is exactly what the source supplied.
     */
    private String amount;
    private String remark;
    private int type;

    public String getBizId() {
        return bizId;
    }

    public String getMonth() {
        return month;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public int getType() {
        return type;
    }
}
