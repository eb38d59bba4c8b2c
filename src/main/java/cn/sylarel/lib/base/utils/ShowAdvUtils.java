/*
 * Shows a daily advert dialog while a counter stored in MMKV stays below a stored maximum. Each
 * call reads both values from SharedPreferencesManager and shows a DailyDialog only if the count
 * is under the cap. It then stores the count plus one. The method only ever raises the counter and
 * never resets it, and KEY_NOT_TIP is never read.
 */
package cn.sylarel.lib.base.utils;

import android.app.Activity;

import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.views.DailyDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 弹窗的统一管理方法
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ShowAdvUtils {
    /**
     * Static fields that each call overwrites. They keep only the values from the last call.
     */
    private static int todayNumber, maxNumber;

    /**
     * 每日弹窗
     *
     * @param activity     上下文
     * @param itemEntity   广告实体
     * @param KEY_TIP_TIME 今天弹出广告次数
     * @param KEY_TIP_MAX  每日最大弹出次数
     * @param KEY_NOT_TIP  不再提示（未使用）
     */
    public static void showDailyDialog(Activity activity, AdvResponse.AdvItemEntity itemEntity,
                                       String KEY_TIP_TIME, String KEY_TIP_MAX, String KEY_NOT_TIP) {
        todayNumber = SharedPreferencesManager.getInteger(KEY_TIP_TIME, 0);
        // Defaults to -1, so with no stored maximum the check fails. For example, a count of 0 is
        // not below -1, and no dialog is shown.
        maxNumber = SharedPreferencesManager.getInteger(KEY_TIP_MAX, -1);
        // Example: a count of 2 with a maximum of 3 shows the dialog and stores 3. The next call
        // compares 3 < 3 and shows nothing.
        if (todayNumber < maxNumber) {
            DailyDialog dialog = new DailyDialog(activity, itemEntity);
            dialog.show();
            todayNumber = todayNumber + 1;
            SharedPreferencesManager.putInteger(KEY_TIP_TIME, todayNumber);
        }
    }
}
