/*
 * Public fields for trade metrics: conversion rates, product page views and visitors, and order
 * and payment totals.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class TradeOverviewInfoResponse implements Serializable {
    /**
     * Rates and money amounts are Strings kept as received, and the counts are ints that read 0
     * when absent. With no annotations, keys bind to these field names exactly as written.
     */
    public String viewCreateConversionRate;
    public String viewPayConversionRate;
    public String createPayConversionRate;
    public int prodUv;
    public int prodPv;
    public int createOrderCount; //提交订单量
    public int createOrderUsers; //提交《子》订单客户数
    public String createOrderAmount; //提交《子》订单金额
    public String guestUnitPrice;
    public String payOrderAmount; // 支付（主）订单金额
    public int payOrderCount;     // 支付（主）订单量
    public int payOrderUsers;     // 支付（主）订单客户数
}
