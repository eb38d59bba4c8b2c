package cn.sylarel.lib.base.enums;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The document a photo is recognised as; its type is sent to the recognition service.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public enum OCRDocumentType {
    ID_CARD(1),
    BANK_CARD(2),
    BUSINESS_LICENSE(3);

    private final int type;

    OCRDocumentType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
