/*
 * Maps receipt status codes and labels to constants, with None as the fallback for any unmatched
 * input. names() lists the labels for choosing a status, and the two lookups turn a code or label
 * back into a constant.
 */
package cn.sylarel.lib.base.model;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public enum ReceiptStatus {
    /**
     * None is returned for unknown codes and labels and is the one constant left out of names().
     */
    None(0, ""),
    UnCollected(1, "未收款"),
    PartCollected(2, "部分收款"),
    Collected(3, "全部收款");

    int code;
    String value;

    ReceiptStatus(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public static String[] names() {
        ReceiptStatus[] values = ReceiptStatus.values();
        // Capacity values.length - 1 allows for None being skipped; with four constants it is 3.
        List<String> names = new ArrayList<>(values.length - 1);
        for (ReceiptStatus value : values) {
            if (value != None) {
                names.add(value.value);
            }
        }
        // With the current constants this returns the three labels of UnCollected, PartCollected
        // and Collected, in declaration order.
        return names.toArray(new String[0]);
    }

    /**
     * Linear search over the constants; an unknown code such as 7 returns None, and 0 returns None
     * through its own code.
     */
    public static ReceiptStatus valueOfCode(int code) {
        for (ReceiptStatus status : ReceiptStatus.values()) {
            if (code == status.code) {
                return status;
            }
        }
        return None;
    }

    /**
     * TextUtils.equals compares by content; a label not in the list, or null, returns None.
     */
    public static ReceiptStatus valueOfName(String value) {
        for (ReceiptStatus status : ReceiptStatus.values()) {
            if (TextUtils.equals(value, status.value)) {
                return status;
            }
        }
        return None;
    }

}
