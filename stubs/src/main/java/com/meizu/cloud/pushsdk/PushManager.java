// Stand-in for the Meizu push SDK's PushManager (com.meizu.cloud.pushsdk, not served by any
// registry): only the version the tree's tracker reports.
package com.meizu.cloud.pushsdk;

public class PushManager {

    public static String getSdkVersion() {
        return "0-stand-in";
    }
}
