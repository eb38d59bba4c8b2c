/*
 * Holds one month's figures as parsed by Gson, with each SerializedName key equal to its field
 * name, so renaming a Java field keeps the JSON mapping. Income and outcome each carry a count and
 * a fee, alongside an overall balance, all as ints; the month is kept as a string. Being
 * Serializable, the object can be put into an Intent or Bundle extra.
 */
package com.sylarel.common.model.entity;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class MonthlySummary implements Serializable {
    @SerializedName("balance")
    private int balance;
    @SerializedName("incomeCount")
    private int incomeCount;
    @SerializedName("incomeFee")
    private int incomeFee;
    @SerializedName("month")
    private String month;
    @SerializedName("outcomeCount")
    private int outcomeCount;
    @SerializedName("outcomeFee")
    private int outcomeFee;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getIncomeCount() {
        return incomeCount;
    }

    public void setIncomeCount(int incomeCount) {
        this.incomeCount = incomeCount;
    }

    public int getIncomeFee() {
        return incomeFee;
    }

    public void setIncomeFee(int incomeFee) {
        this.incomeFee = incomeFee;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getOutcomeCount() {
        return outcomeCount;
    }

    public void setOutcomeCount(int outcomeCount) {
        this.outcomeCount = outcomeCount;
    }

    public int getOutcomeFee() {
        return outcomeFee;
    }

    public void setOutcomeFee(int outcomeFee) {
        this.outcomeFee = outcomeFee;
    }
}
