/*
 * Registers a JavaScript bridge handler named "share" that turns the page's JSON payload into a
 * ShareInfo and opens ShareBottomDialog on the given FragmentManager.
 */
package cn.sylarel.merchants.lib.share;

import android.support.v4.app.FragmentManager;

import cn.sylarel.android.jsbridge.BridgeHandler;
import cn.sylarel.android.jsbridge.CallBackFunction;
import cn.sylarel.merchants.appstub.BaseBridgeHandler;

import org.json.JSONObject;

public class ShareBridgeHandler extends BaseBridgeHandler {

    public ShareBridgeHandler(final FragmentManager fm) {
        this("share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(jsonObject.optString("title"));
                    shareInfo.setText(jsonObject.optString("text"));
                    // optString returns an empty string for a missing key; "link" fills both url
                    // and titleUrl.
                    shareInfo.setUrl(jsonObject.optString("link"));
                    shareInfo.setTitleUrl(jsonObject.optString("link"));
                    shareInfo.setImageUrl(jsonObject.optString("image"));
                    ShareBottomDialog.newInstance(shareInfo).show(fm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes any handler name and handler straight to the base class.
     */
    public ShareBridgeHandler(String handlerName, BridgeHandler handler) {
        super(handlerName, handler);
    }
}
