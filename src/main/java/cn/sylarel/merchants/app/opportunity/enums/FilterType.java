/*
 * Lists the filter choices, each pairing an integer code with a display name. The codes do not
 * follow declaration order, and NONE uses -1.
 */
package cn.sylarel.merchants.app.opportunity.enums;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public enum FilterType {
    /**
     * 筛选类型
     */
    NONE(-1, "默认"),
    INTELLECT(2, "智能排序"),
    NEW(0, "最新发布"),
    ME(1, "与我相关"),
    STOCK(3, "库存专区"),
    OTHERS(9, "其它求购");


    int code;
    String name;

    FilterType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
