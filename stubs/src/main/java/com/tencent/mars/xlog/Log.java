// Stand-in for Tencent Mars xlog's Log (com.tencent.mars.xlog, not served by any registry): hands
// flush and close on to the Xlog set as the implementation.
package com.tencent.mars.xlog;

public class Log {

    private static Xlog sImp;

    public static void setLogImp(Xlog imp) {
        sImp = imp;
    }

    public static void appenderFlush(boolean isSync) {
        if (sImp != null) {
            sImp.appenderFlush(isSync);
        }
    }

    public static void appenderClose() {
        if (sImp != null) {
            sImp.appenderClose();
        }
    }
}
