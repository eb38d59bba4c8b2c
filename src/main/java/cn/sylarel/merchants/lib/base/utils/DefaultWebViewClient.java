/*
 * Adds nothing to BridgeWebViewClient; it only passes the bridge web view to the parent
 * constructor.
 */
package cn.sylarel.merchants.lib.base.utils;

import cn.sylarel.android.jsbridge.BridgeWebView;
import cn.sylarel.android.jsbridge.BridgeWebViewClient;

public class DefaultWebViewClient extends BridgeWebViewClient {
    public DefaultWebViewClient(BridgeWebView webView) {
        super(webView);
    }
}
