// Stand-in for Walle's WalleChannelReader (com.meituan.android.walle, not served by any registry).
// No channel is written into this build's package, so there is none to read: null.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }
}
