/*
 * Supported languages, each mapping a numeric string code to a locale tag such as "zh_CN" or "en".
 */
package cn.sylarel.lib.base.enums;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public enum LanguageVersion {
    CHINESE("1", "zh_CN"),
    ENGLISH("2", "en");
    String code;
    String desc;

    LanguageVersion(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * A null or unmatched code defaults to CHINESE. For example, "2" gives ENGLISH and "5" gives
     * CHINESE.
     */
    public static LanguageVersion valueOfCode(String code) {
        for (LanguageVersion languageVersion : values()) {
            if (TextUtils.equals(code, languageVersion.code)) {
                return languageVersion;
            }
        }
        return LanguageVersion.CHINESE;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

}
