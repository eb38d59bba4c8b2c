package cn.sylarel.lib.base.enums;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * What a promotion pushes: products (type 1) or stock (type 2).
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public enum PromotionType {
    PROMOTION_TYPE_PRODUCT(1),
    PROMOTION_TYPE_STOCK(2);

    private final int type;

    PromotionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
