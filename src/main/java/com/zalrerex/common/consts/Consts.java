/*
 * Holds the common library's version string as a public, mutable static field.
 */
package com.zalrerex.common.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 非业务相关常量类
 */
@ModuleAnnotation("b317f3bb3b4031b6ceb8b5a24f1cbadb-libcommon")
public class Consts {
    public static String VERSION = "1.0.7.20220630";
}
