package com.zalrerex.sdk.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 试题类型
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class SubjectType {
    /**
     * 单选题
     */
    public static final int SINGLE_CHOICE = 1;

    /**
     * 多选题
     */
    public static final int MULTIPLE_CHOICE = 2;

    /**
     * 判断题
     */
    public static final int TRUE_OR_FALSE = 3;

    /**
     * 填空题
     */
    public static final int FILL_IN_THE_BLANK = 4;

    /**
     * 简答题
     */
    public static final int SHORT_ANSWER = 5;
}
