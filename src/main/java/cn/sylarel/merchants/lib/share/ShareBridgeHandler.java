/*
 * Registers a JavaScript bridge handler named share that turns a web page's JSON request into a
 * ShareBottomDialog. The handler copies the JSON fields into a new ShareInfo and attaches a
 * listener that forwards taps as RefreshPostFromWebShareEvent. It then gives the dialog the
 * fragment manager for its poster sub-dialog and shows it.
 */
package cn.sylarel.merchants.lib.share;

import android.support.v4.app.FragmentManager;

import cn.sylarel.android.jsbridge.BridgeHandler;
import cn.sylarel.android.jsbridge.CallBackFunction;
import cn.sylarel.lib.base.BaseBridgeHandler;
import cn.sylarel.merchants.lib.share.event.RefreshPostFromWebShareEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("53b53288415900981a352ce85fd43a0f-classes")
public class ShareBridgeHandler extends BaseBridgeHandler {
    
    public ShareBridgeHandler(final FragmentManager fm) {
        super("share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Keys missing from the JSON come back from optString as empty strings. The
                    // link fills both url and titleUrl, and titleUrl is the field the dialog fills
                    // with os and channel.
                    JSONObject jsonObject = new JSONObject(data);
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(jsonObject.optString("title"));
                    shareInfo.setText(jsonObject.optString("text"));
                    shareInfo.setUrl(jsonObject.optString("link"));
                    shareInfo.setTitleUrl(jsonObject.optString("link"));
                    shareInfo.setImageUrl(jsonObject.optString("image"));
                    // type is read with getInt, which throws if the key is missing or not a
                    // number. In that case shareImage is skipped as well, leaving both at their
                    // ShareInfo defaults while the other fields stay set.
                    try {
                        shareInfo.setType(jsonObject.getInt("type"));
                        shareInfo.setShareImage(jsonObject.optString("shareImage"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ShareBottomDialog shareBottomDialog = ShareBottomDialog.newInstance(shareInfo);
                    shareBottomDialog.setCustomItemClickListener(new ShareBottomDialog.CustomItemClickListener() {
                        @Override
                        public void onItemClick(int type) {
                            // The value passed here is the tapped grid position from
                            // ShareBottomDialog.
                            EventBus.getDefault().post(new RefreshPostFromWebShareEvent(type));
                        }
                    });
                    // The dialog is given the same manager so that a poster share has a manager to
                    // show its sub-dialog on.
                    shareBottomDialog.setFm(fm);
                    shareBottomDialog.show(fm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public ShareBridgeHandler(String name, BridgeHandler handler) {
        super(name, handler);
    }
}
