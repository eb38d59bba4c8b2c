/*
 * Enumerates receipt collection states, each pairing an int code with a display label, and maps
 * codes and labels back to constants. None, with code 0 and an empty label, is what any lookup
 * returns when nothing matches.
 */
package cn.sylarel.merchants.app.store.model;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("app.store")
public enum ReceiptStatus {
    None(0, ""), UnCollected(1, "未收款"), PartCollected(2, "部分收款"), Collected(3, "全部收款");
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

    /**
     * Returns the labels of every constant except None, in declaration order, so three labels come
     * from the four constants. The list is sized length - 1 because exactly one constant is
     * skipped.
     */
    public static String[] names() {
        ReceiptStatus[] strategies = values();
        List<String> list = new ArrayList<>(strategies.length - 1);
        for (ReceiptStatus strategy : strategies) {
            if (strategy != None) {
                list.add(strategy.value);
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Scans the constants by code, so an unknown code such as 7 returns None, the same as code 0
     * does.
     */
    public static ReceiptStatus valueOfCode(int code) {
        ReceiptStatus[] strategies = values();
        for (ReceiptStatus strategy : strategies) {
            if (code == strategy.code) {
                return strategy;
            }
        }
        return None;
    }

    /**
     * Matches by label with TextUtils.equals, which accepts null, so a null or unknown label falls
     * through to None.
     */
    public static ReceiptStatus valueOfName(String strategy) {
        ReceiptStatus[] strategies = values();
        for (ReceiptStatus s : strategies) {
            if (TextUtils.equals(strategy, s.value)) {
                return s;
            }
        }
        return None;
    }
}
