/*
 * Keeps the search screen's state in public static fields and wraps PreferencesUtils with typed
 * save and read helpers. The static fields live in memory for the whole process and are shared by
 * every caller. The string constants are key names meant to be passed to the helpers.
 */
package cn.sylarel.merchants.app.purchaser.utils;

import android.content.Context;

import cn.sylarel.android.utils.PreferencesUtils;

/**
 * 保存搜索状态的工具类
 */
public class SearchPreferencesUtil {
    //保存痕迹
    public static int statusP = 1;
    /**
     * Start values: statusP and statusS are 1; product, shop and cateId are 0. mProSourceFilter
     * starts as an empty string, while mAddressFilter, mCateFilter and mSearch start as null. The
     * fields are not saved to preferences unless a caller writes them through the setters below.
     */
    public static int statusS = 1;
    public static int product = 0;
    public static int shop = 0;
    public static int cateId = 0;
    public static String mAddressFilter;
    public static String mCateFilter;
    public static String mProSourceFilter = "";
    public static int mSearchType;
    public static String mSearch;

    /**
     * Key names go in as the second argument of the setters and getters. They are not final, so
     * reassigning one changes the key used by every caller.
     */
    public static String SEARCH_KEYWORD = "search_keyword";
    public static String SEARCH_KEYTYPE = "search_keytype";

    public static String SEARCH_STATUSP = "search_statusp";
    public static String SEARCH_STATUSS = "search_statuss";
    public static String SEARCH_PRODUCT = "search_productstate";
    public static String SEARCH_SHOP = "search_shopstate";
    public static String SEARCH_CATEID = "search_cateid";

    public static String SEARCH_ADDRESSFILTER = "search_addressfilter";
    public static String SEARCH_CATEFILTER = "search_catefilter";
    public static String SEARCH_SOURCEFILTER = "search_sourcefilter";

    public static String SEARCH_MARGE = "search_marge";
    public static String SEARCH_PROARRAY = "search_productarray";

    /**
     * The parameter named value is the preference key, and isSearch is the value stored. The
     * overload is chosen by the type of the third argument: for example, setSearchKeyWord(ctx,
     * SEARCH_KEYTYPE, 2) goes to the int version.
     */
    public static void setSearchKeyWord(Context mContext, String value, String isSearch) {
        PreferencesUtils.putString(mContext, value, isSearch);
    }

    public static void setSearchKeyWord(Context mContext, String value, int isSearch) {
        PreferencesUtils.putInt(mContext, value, isSearch);
    }

    public static void setSearchKeyWord(Context mContext, String value, boolean isSearch) {
        PreferencesUtils.putBoolean(mContext, value, isSearch);
    }

    /**
     * Passes "" as the default, so a key that was never written reads as "".
     */
    public static String getSearchStringMessage(Context mContext, String value) {
        return PreferencesUtils.getString(mContext, value, "");
    }

    /**
     * The default here is 0, so an unsaved int cannot be told apart from a stored 0.
     */
    public static int getSearchIntMessage(Context mContext, String value) {
        return PreferencesUtils.getInt(mContext, value, 0);
    }

    /**
     * The default is false, so an unsaved flag and a stored false read the same.
     */
    public static boolean getSearchBooleanMessage(Context mContext, String value) {
        return PreferencesUtils.getBoolean(mContext, value, false);
    }

}
