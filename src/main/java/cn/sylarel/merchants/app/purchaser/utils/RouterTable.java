/*
 * Holds string constants for in-app route URIs under the sylarel scheme.
 */
package cn.sylarel.merchants.app.purchaser.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface RouterTable {
    String MY_URL = "sylarel://userInfo";

    String BUSINESS_URL = "sylarel://business";
    String SHOPS_URL = "sylarel://shops";
    String SERVICE_URL = "sylarel://service";
    String WARNING_URL = "sylarel://warning";
}
