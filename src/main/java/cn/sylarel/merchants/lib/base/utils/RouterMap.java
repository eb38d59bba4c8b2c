/*
 * Holds two fixed lookup tables, filled once in a static block from the RouterConst route
 * constants, and answers yes or no for a route Uri from each. Both checks compare whole strings. A
 * route matches only when its text, without any query, equals a constant exactly. Any extra
 * character, such as a trailing slash or a fragment with no query, means no match.
 */
package cn.sylarel.merchants.lib.base.utils;

import android.net.Uri;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * Decides from a route URL whether the user must be logged in, and whether a shop must exist,
 * before the route opens. A route missing from a map needs neither.
 */
@ModuleAnnotation("lib.base")
public class RouterMap implements RouterConst {

    /**
     * Only the presence of a key counts. The Boolean is never read, so an entry put with false
     * would still mark the route.
     */
    private static final Map<String, Boolean> MAP_NEED_LOGIN = new HashMap<>();


    /**
     * Queried separately from the login map. CHOOSE_MY_CUSTOMERS and CHOOSE_MY_CUSTOMER_GROUPS are
     * listed only here, so needMakeShop can be true while needLogin is false.
     */
    private static final Map<String, Boolean> MAP_NEED_SHOP = new HashMap<>();

    static {
        // Routes listed here but not in the shop table need only a login, for example
        // MESSAGE_LIST, CHAT, ORDER, SHOP_CART and YIQICHA_MAIN. SHOP_PRODUCT_ADD is put twice,
        // which still leaves a single entry.
        MAP_NEED_LOGIN.put(MY_BUSINESS, true);
        MAP_NEED_LOGIN.put(BUSINESS_DETAIL, true);
        MAP_NEED_LOGIN.put(MESSAGE_LIST, true);
        MAP_NEED_LOGIN.put(MESSAGE_CATEGORY, true);
        MAP_NEED_LOGIN.put(ACCOUNT, true);
        MAP_NEED_LOGIN.put(SHOP_QRCODE, true);
        MAP_NEED_LOGIN.put(SHOP_PREVIEW, true);
        MAP_NEED_LOGIN.put(SHOP_PRODUCT_MANAGE, true);
        MAP_NEED_LOGIN.put(SHOP_PRODUCT_ADD, true);
        MAP_NEED_LOGIN.put(SHOP_NOTICE, true);
        MAP_NEED_LOGIN.put(SHOP_PICTURES, true);
        MAP_NEED_LOGIN.put(SHOP_INFORMATION, true);
        MAP_NEED_LOGIN.put(SHOP_MESSAGE, true);
        MAP_NEED_LOGIN.put(SHOP_MAKE_QUICK, true);
        MAP_NEED_LOGIN.put(VISITOR_LIST, true);
        MAP_NEED_LOGIN.put(FANS_LIST, true);
        MAP_NEED_LOGIN.put(SHOP_PRODUCT_ADD, true);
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

        // Every other route in this table also appears in the login table, so for those routes a
        // true needMakeShop comes with a true needLogin.
        MAP_NEED_SHOP.put(MY_BUSINESS, true);
        MAP_NEED_SHOP.put(BUSINESS_DETAIL, true);
        MAP_NEED_SHOP.put(SHOP_QRCODE, true);
        MAP_NEED_SHOP.put(SHOP_PREVIEW, true);
        MAP_NEED_SHOP.put(SHOP_PRODUCT_ADD, true);
        MAP_NEED_SHOP.put(SHOP_NOTICE, true);
        MAP_NEED_SHOP.put(SHOP_PICTURES, true);
        MAP_NEED_SHOP.put(SHOP_INFORMATION, true);
        MAP_NEED_SHOP.put(SHOP_MESSAGE, true);
        MAP_NEED_SHOP.put(VISITOR_LIST, true);
        MAP_NEED_SHOP.put(FANS_LIST, true);
        MAP_NEED_SHOP.put(SHOP_PRODUCT_ADD, true);
        MAP_NEED_SHOP.put(SHOP_PRODUCT_MODIFY, true);
        MAP_NEED_SHOP.put(PROMOTION, true);
        MAP_NEED_SHOP.put(OPPORTUNITY_SETTING, true);
        MAP_NEED_SHOP.put(CHOOSE_MY_CUSTOMERS, true);
        MAP_NEED_SHOP.put(CHOOSE_MY_CUSTOMER_GROUPS, true);

        MAP_NEED_SHOP.put(YIQICHA_WRITE_POST, true);
        MAP_NEED_SHOP.put(YIQICHA_MY_PUBLISHED, true);
        MAP_NEED_SHOP.put(YIQICHA_MY_MSG, true);
        MAP_NEED_SHOP.put(YIQICHA_MY_LIKED, true);

    }

    /**
     * A null uri needs no login.
     */
    public static boolean needLogin(Uri uri) {
        if (uri == null) {
            return false;
        }
        // The Uri's printed string form is what gets compared, so the constants must match that
        // exact spelling.
        String url = uri.toString();
        // Everything from the first ? onward is dropped, so "route?id=5" is looked up as "route".
        int idx = url.indexOf("?");
        if (idx != -1) {
            url = url.substring(0, idx);
        }
        // Unlike needMakeShop, this also tries the full text with its query, so a table key that
        // itself contains a query can match here. Without a query, both lookups use the same
        // string.
        if (MAP_NEED_LOGIN.containsKey(url) || MAP_NEED_LOGIN.containsKey(uri.toString())) {
            return true;
        }
        return false;
    }

    /**
     * Same query stripping as needLogin. A null uri needs no shop.
     */
    public static boolean needMakeShop(Uri uri) {
        if (uri == null) {
            return false;
        }
        String url = uri.toString();
        int idx = url.indexOf("?");
        if (idx != -1) {
            url = url.substring(0, idx);
        }
        // Only the text with the query stripped is looked up here.
        if (MAP_NEED_SHOP.containsKey(url)) {
            return true;
        }
        return false;
    }
}
