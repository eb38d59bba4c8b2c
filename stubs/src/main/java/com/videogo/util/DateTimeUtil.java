// Stand-in for the EZVIZ SDK's DateTimeUtil (com.videogo, not served by any registry).
package com.videogo.util;

import java.util.Date;

public class DateTimeUtil {

    public static Date getNow() {
        return new Date();
    }
}
