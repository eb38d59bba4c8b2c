/*
 * Parses whiteboard JSON messages and turns drawing content into DrawDataListener calls.
 * handleMessage drops unparsable input and, while onProgress is true, drops the current user's own
 * messages. It passes messages with an accepted "t" to dispatchObject, which picks out page, type
 * and content and calls the listener. isDrawMessage runs the same type test without dispatching.
 */
package com.zalrerex.cloudlivepublish.whiteboard;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.bean.DrawBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析白板绘制消息，并交给{@link DrawDataListener}处理
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class WhiteboardMessageHandler {
    private DrawDataListener listener;

    public WhiteboardMessageHandler(DrawDataListener listener) {
        this.listener = listener;
    }

    public final void handleMessage(String data, boolean onProgress) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        JSONObject obj = null;
        try {
            obj = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null) {
            return;
        }
        // 不同步本地白板
        boolean sync = true;
        // When onProgress is true, a message whose "x" equals the logged-in user's xid is skipped;
        // when it is false, every accepted message is dispatched.
        if (onProgress) {
            String x = obj.optString("x", "");

            if (!TextUtils.isEmpty(x) && DataRepository.getUser() != null && !TextUtils.isEmpty(DataRepository.getUser().xid)) {
                if (x.equals(DataRepository.getUser().xid)) {
                    sync = false;
                }
            }
        }
        if (sync) {
            if (isDrawObject(obj)) {
                dispatchObject(obj);
            }

        }
    }

    public final boolean isDrawMessage(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }

        JSONObject obj = null;
        try {
            obj = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null) {
            return false;
        }

        return isDrawObject(obj);
    }

    /**
     * "t" must be a non-negative decimal string, so "" or "-5" fail. Accepted: below 10, 51 to 99,
     * 161, 1113, or ZalreRexHelper's range.
     */
    private static boolean isDrawObject(JSONObject obj) {
        String t = obj.optString("t");

        // optString renders a numeric "t" such as 31 as "31", so both the string and number forms
        // pass.
        if (TextUtils.isEmpty(t) || !TextUtils.isDigitsOnly(t)) {
            return false;
        }

        int type = Integer.parseInt(t);
        return (type > 50 && type < 100)
                || ZalreRexHelper.isInRange(type)
                || type < 10
                || type == 1113 || type == 161;
    }

    /**
     * 处理白板消息
     */
    private void dispatchObject(JSONObject obj) {
        if (!isDrawObject(obj)) {
            return;
        }

        if (listener != null) {
            int type = obj.optInt("t");
            // A missing "p" defaults to -1 and is dropped by the page check below.
            int page = obj.optInt("p", -1);
            String content = obj.optString("c");
            if (page < 0) {
                return;
            }

            // Types 1 and 11 are never forwarded, even where the type filter accepts them.
            if (type == 1
                    || type == 11) {
                return;
            }

            // Type 31 is a batch: each "d" entry is a JSON string with its own "t" and "c",
            // forwarded with the outer page and no type filter. For example, p 2 with
            // {"t":3,"c":"x"} gives addDrawData(2, 3, "x"), and bad entries are skipped.
            if (type == 31) {
                DrawBean drawBean = DrawBean.objectFromData(obj.toString());

                if (drawBean != null && drawBean.d != null && drawBean.d.size() > 0) {
                    for (String dataPoint : drawBean.d) {
                        try {
                            JSONObject jsonObject = new JSONObject(dataPoint);
                            int t = jsonObject.optInt("t");
                            String c = jsonObject.optString("c");

                            listener.addDrawData(page, t, c);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (type == 51) {
                obj.optString("hd", "f");
            } else if (type != 1111 && type != 1113) {
                // Any other type except 1111 and 1113 is forwarded only if ZalreRexHelper accepts
                // it, so types below 10 or from 52 to 99 outside that range are dropped here.
                if (ZalreRexHelper.isInRange(type)) {
                    listener.addDrawData(page, type, content);
                }
            }
        }
    }
}
