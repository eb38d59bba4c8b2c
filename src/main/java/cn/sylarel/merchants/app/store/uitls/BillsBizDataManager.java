/*
 * Wraps shared-preference reads and writes for once-a-day flags, a close-preview flag and a stored
 * id for each shop. The daily flag stores today's date as a yyyyMMdd string under the given key,
 * and it is compared against the current date on each check.
 */
package cn.sylarel.merchants.app.store.uitls;

import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.lib.base.utils.PreferencesUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.SimpleDateFormat;
import java.util.Date;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillsBizDataManager {
    public static boolean hasShowedToday(Context context, String key){
        // A missing key defaults to "", which never matches the eight-character date, so a flag
        // that was never set reads false. The flag also expires by itself when the date changes.
        if(TextUtils.equals(PreferencesUtils.getString(context, key, ""),
                new SimpleDateFormat("yyyyMMdd").format(new Date()))){
            return true;
        }else{
            return false;
        }
    }

    public static void setTodayHasShowed(Context context, String key){
        PreferencesUtils.putString(context, key, new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    public static void setClosePreviewSetting(Context context, String key){
        PreferencesUtils.putBoolean(context, key, true);
    }

    public static boolean getClosePreviewSetting(Context context, String key){
        return PreferencesUtils.getBoolean(context, key, false);
    }

    public static void setBuyerUnionId(Context context, String shopId, String unionId){
        // The shop id itself is the preference key, so it must not clash with the other keys used
        // here.
        PreferencesUtils.putString(context, shopId, unionId);
    }

    public static String getBuyerUnionId(Context context, String shopId){
        return PreferencesUtils.getString(context, shopId);
    }
}
