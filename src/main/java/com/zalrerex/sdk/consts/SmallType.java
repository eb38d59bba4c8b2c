/*
 * Integer codes for small-class size: none, one-to-one, one-to-six or one-to-many, numbered 0
 * through 3 in that order.
 */
package com.zalrerex.sdk.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class SmallType {
    //无小班课模式
    public static final int NON = 0;
    //1对1
    public static final int ONE_TO_ONE = 1;
    //1对6
    public static final int ONE_TO_SIX = 2;
    //1对多
    public static final int ONE_TO_MULTIPLE = 3;
}
