/*
 * Both tables are filled once in the static initializer when the class loads and are only read
 * afterwards. Each check turns the Uri into its string, cuts it at the first "?", and looks the
 * result up in its table; needLogin also looks up the uncut string. The tables are kept apart:
 * CHOOSE_MY_CUSTOMERS and CHOOSE_MY_CUSTOMER_GROUPS are in the shop table only, so a caller that
 * needs both rules must call both methods.
 */
package cn.sylarel.lib.base.utils;

import android.net.Uri;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells which routes need login and which need an existing shop. Keys are full route strings
 * without query (a login key may also hold a query, matched whole); only presence of a key counts,
 * and the stored true is never read.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class RouterMap implements RouterConst {

    /**
     * Keys match only by exact, case-sensitive string equality, so a different letter case or a
     * trailing slash is not found.
     */
    private final static Map<String, Boolean> MAP_NEED_LOGIN = new HashMap<>();
    private final static Map<String, Boolean> MAP_NEED_SHOP = new HashMap<>();


    static {
        MAP_NEED_LOGIN.put(MY_BUSINESS, true);
        MAP_NEED_LOGIN.put(BUSINESS_DETAIL, true);
        MAP_NEED_LOGIN.put(MESSAGE_LIST, true);
        MAP_NEED_LOGIN.put(MESSAGE_CATEGORY, true);
        MAP_NEED_LOGIN.put(ACCOUNT, true);
        MAP_NEED_LOGIN.put(SHOP_QRCODE, true);
        MAP_NEED_LOGIN.put(SHOP_PREVIEW, true);
        MAP_NEED_LOGIN.put(SHOP_PRODUCT_MANAGE, true);
        // SHOP_PRODUCT_ADD holds the same string as PRODUCT_UPLOAD, so this entry also puts
        // PRODUCT_UPLOAD behind login.
        MAP_NEED_LOGIN.put(SHOP_PRODUCT_ADD, true);
        MAP_NEED_LOGIN.put(SHOP_NOTICE, true);
        MAP_NEED_LOGIN.put(SHOP_PICTURES, true);
        MAP_NEED_LOGIN.put(SHOP_INFORMATION, true);
        MAP_NEED_LOGIN.put(SHOP_MESSAGE, true);
        MAP_NEED_LOGIN.put(SHOP_MAKE_QUICK, true);
        MAP_NEED_LOGIN.put(VISITOR_LIST, true);
        MAP_NEED_LOGIN.put(FANS_LIST, true);
        MAP_NEED_LOGIN.put(VISITOR_INFO, true);
        MAP_NEED_LOGIN.put(CHAT, true);
        MAP_NEED_LOGIN.put(SHOP_PRODUCT_MODIFY, true);
        MAP_NEED_LOGIN.put(PROMOTION, true);
        MAP_NEED_LOGIN.put(OPPORTUNITY_SETTING, true);
        MAP_NEED_LOGIN.put(ORDER, true);
        MAP_NEED_LOGIN.put(DRAWCASH, true);

        MAP_NEED_LOGIN.put(BUYER_ORDER_DETAIL, true);
        MAP_NEED_LOGIN.put(SELLER_ORDER_DETAIL, true);

        MAP_NEED_LOGIN.put(BUYER_ORDER_LIST, true);
        MAP_NEED_LOGIN.put(SELLER_ORDER_LIST, true);

        MAP_NEED_LOGIN.put(BUYER_REFUND, true);
        MAP_NEED_LOGIN.put(SELLER_REFUND, true);

        MAP_NEED_LOGIN.put(BANKCARDLIST, true);
        MAP_NEED_LOGIN.put(SHOP_CART, true);
        MAP_NEED_LOGIN.put(ACCOUNT_SAFE, true);
        MAP_NEED_LOGIN.put(YIQICHA_MAIN, true);
        MAP_NEED_LOGIN.put(YIQICHA_EXPOSE, true);
        MAP_NEED_LOGIN.put(YIQICHA_WRITE_POST, true);
        MAP_NEED_LOGIN.put(YIQICHA_MY_PUBLISHED, true);
        MAP_NEED_LOGIN.put(YIQICHA_MY_MSG, true);
        MAP_NEED_LOGIN.put(YIQICHA_MY_LIKED, true);
        MAP_NEED_LOGIN.put(YIQICHA_OFFICAL_NEWS, true);
        MAP_NEED_LOGIN.put(INDUSTRY_BELT_INFO, true);
        MAP_NEED_LOGIN.put(ROUTER_INTEGRAL_CENTER, true);
        MAP_NEED_LOGIN.put(STORE_FOCUS, true);

        MAP_NEED_SHOP.put(MY_BUSINESS, true);
        MAP_NEED_SHOP.put(BUSINESS_DETAIL, true);
        MAP_NEED_SHOP.put(SHOP_QRCODE, true);
        MAP_NEED_SHOP.put(SHOP_PREVIEW, true);
        MAP_NEED_SHOP.put(SHOP_NOTICE, true);
        MAP_NEED_SHOP.put(SHOP_PICTURES, true);
        MAP_NEED_SHOP.put(SHOP_INFORMATION, true);
        MAP_NEED_SHOP.put(SHOP_MESSAGE, true);
        MAP_NEED_SHOP.put(VISITOR_LIST, true);
        MAP_NEED_SHOP.put(FANS_LIST, true);
        MAP_NEED_SHOP.put(SHOP_PRODUCT_MODIFY, true);
        MAP_NEED_SHOP.put(PROMOTION, true);
        MAP_NEED_SHOP.put(OPPORTUNITY_SETTING, true);
        MAP_NEED_SHOP.put(CHOOSE_MY_CUSTOMERS, true);
        MAP_NEED_SHOP.put(CHOOSE_MY_CUSTOMER_GROUPS, true);
        MAP_NEED_SHOP.put(YIQICHA_WRITE_POST, true);
        MAP_NEED_SHOP.put(YIQICHA_MY_PUBLISHED, true);
        MAP_NEED_SHOP.put(YIQICHA_MY_MSG, true);
        MAP_NEED_SHOP.put(YIQICHA_MY_LIKED, true);
        MAP_NEED_SHOP.put(INDUSTRY_BELT_INFO, true);

    }

    /**
     * 路由表中的每个跳转是否需要登陆
     *
     * @param uri 跳转的uri
     * @return 是否需要登陆
     */
    public static boolean needLogin(Uri uri) {
        // A null Uri needs nothing, so the caller goes on without a login prompt.
        if (uri == null) {
            return false;
        }
        String uriPath = uri.toString();
        String uriPathStr = uriPath;
        int charIndex = uriPath.indexOf("?");
        if (charIndex != -1) {
            uriPathStr = uriPath.substring(0, charIndex);
        }
        boolean result = false;
        if (MAP_NEED_LOGIN.containsKey(uriPathStr) || MAP_NEED_LOGIN.containsKey(uriPath)) {
            result = true;
        }
        return result;
    }

    /**
     * 路由表中的每个跳转是否需要开店
     *
     * @param uri 跳转的uri
     * @return 是否需要开店
     */
    public static boolean needMakeShop(Uri uri) {
        if (uri == null) {
            return false;
        }
        String uriPath = uri.toString();
        String uriPathStr = uriPath;
        int charIndex = uriPath.indexOf("?");
        if (charIndex != -1) {
            uriPathStr = uriPath.substring(0, charIndex);
        }
        boolean result = false;
        if (MAP_NEED_SHOP.containsKey(uriPathStr)) {
            result = true;
        }
        return result;
    }


}
