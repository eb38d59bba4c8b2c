/*
 * Integer codes for examination kinds: tablet, test paper and quick answer, held as public
 * constants.
 */
package com.zalrerex.sdk.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class ExaminationType {
    // 平板
    public static final int TABLE = 3;
    // 试卷
    public static final int TEST_PAPER = 2;
    // 快速答题
    public static final int QUICK_ANSWER = 4;
}
