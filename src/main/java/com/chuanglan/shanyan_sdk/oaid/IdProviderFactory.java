/*
 * Maps a manufacturer name to an IdProvider. A chain of exact, case-sensitive comparisons sets a
 * brand code, and a second chain turns that code into a provider, so several names can share one
 * provider type.
 */
package com.chuanglan.shanyan_sdk.oaid;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class IdProviderFactory {
    /**
     * Static, so the code is kept from one call to the next.
     */
    private static int brandCode;

    /**
     * mobileMake must not be null, since equals is called on it.
     */
    public static IdProvider createProvider(String mobileMake) {
        if (mobileMake.equals("SAMSUNG")) {
            brandCode = 10;
        }
        if (mobileMake.equals("XIAOMI")) {
            brandCode = 5;
        }
        if (mobileMake.equals("BLACKSHARK")) {
            brandCode = 4;
        }
        if (mobileMake.equals("IQOO")) {
            brandCode = 1;
        }
        if (mobileMake.equals("OPPO")) {
            brandCode = 0;
        }
        if (mobileMake.equals("VIVO")) {
            brandCode = 2;
        }
        if (mobileMake.equals("HONOR")) {
            brandCode = 6;
        }
        if (mobileMake.equals("MEIZU")) {
            brandCode = 9;
        }
        if (mobileMake.equals("REDMI")) {
            brandCode = 3;
        }
        if (mobileMake.equals("HUA_WEI")) {
            brandCode = 7;
        }
        if (mobileMake.equals("HUAWEI")) {
            brandCode = 8;
        }
        int i = brandCode;
        if (i == 10) {
            return new SamsungIdProvider();
        }
        if (i == 9) {
            return new MeizuIdProvider();
        }
        if (i == 0) {
            return new OppoIdProvider();
        }
        // Codes 1 and 2 give VivoIdProvider, 3 to 5 ReflectIdProvider and 6 to 8 HuaweiIdProvider;
        // for example "HONOR" sets 6 and yields a HuaweiIdProvider, and "REDMI" sets 3 and yields
        // a ReflectIdProvider.
        if (!(i == 1 || i == 2)) {
            if (!(i == 3 || i == 4 || i == 5)) {
                if (i == 6 || i == 7 || i == 8) {
                    return new HuaweiIdProvider();
                }
                return null;
            }
            return new ReflectIdProvider();
        }
        return new VivoIdProvider();
    }
}
