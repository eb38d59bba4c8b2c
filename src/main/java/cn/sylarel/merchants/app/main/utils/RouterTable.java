/*
 * Declares custom sylarel-scheme route URIs as interface constants, which Java makes implicitly
 * public, static and final.
 */
package cn.sylarel.merchants.app.main.utils;

public interface RouterTable {
    String PROMOTION_URL = "sylarel://promotion";
    String BUSINESS_URL = "sylarel://business";
    String MY_URL = "sylarel://userInfo";
    String SHOPS_URL = "sylarel://shops";
    String SERVICE_URL = "sylarel://service";
}
