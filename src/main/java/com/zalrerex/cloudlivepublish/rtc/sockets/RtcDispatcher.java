/*
 * Listens for eight rtc: socket events with this one listener and forwards each payload's cmd and
 * args to an RtcEventDispatcher on the UI thread. Registration happens inside the base
 * constructor, before platformParser is assigned, so events only reach a dispatcher once the
 * second constructor or setPlatformParser has set it. destroy unregisters the same eight events
 * and then clears the dispatcher.
 */
package com.zalrerex.cloudlivepublish.rtc.sockets;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.rtc.RtcEventDispatcher;
import com.zalrerex.common.utils.HandlerUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class RtcDispatcher extends BaseEmitter {
    /**
     * Read on the UI thread when the posted runnable runs, not when the event arrives; while it is
     * null, events are parsed and then dropped, including those queued before destroy.
     */
    RtcEventDispatcher platformParser;

    public RtcDispatcher() {
        super();
    }

    public RtcDispatcher(RtcEventDispatcher platformParser) {
        super();
        this.platformParser = platformParser;
    }

    @Override
    protected void addEventListener() {
        if (socketManager == null) {
            return;
        }
        socketManager.on("rtc:stop", this);
        socketManager.on("rtc:up", this);
        socketManager.on("rtc:kick", this);
        socketManager.on("rtc:apply", this);
        socketManager.on("rtc:down", this);
        socketManager.on("rtc:cancel", this);
        socketManager.on("rtc:media", this);
        socketManager.on("rtc:power", this);
    }

    @Override
    public void call(Object... objects) {
        if (objects == null || objects.length == 0) {
            return;
        }
        for (Object object : objects) {
            if (object == null) {
                continue;
            }
            // Each argument is cast to JSONObject, so a non-null argument of another type throws
            // ClassCastException. A missing cmd becomes an empty string and is skipped, while a
            // missing args is passed on as null, e.g. {"cmd":"up"} dispatches ("up", null).
            JSONObject json = (JSONObject) object;
            final String cmd = json.optString("cmd", "");
            final JSONObject args = json.optJSONObject("args");
            if (!TextUtils.isEmpty(cmd)) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (platformParser != null) {
                            platformParser.dispatch(cmd, args);
                        }
                    }
                });
            }
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        platformParser = null;
    }


    @Override
    protected void removeEventListener() {
        if (socketManager == null) {
            return;
        }
        socketManager.off("rtc:stop", this);
        socketManager.off("rtc:up", this);
        socketManager.off("rtc:kick", this);
        socketManager.off("rtc:apply", this);
        socketManager.off("rtc:down", this);
        socketManager.off("rtc:cancel", this);
        socketManager.off("rtc:media", this);
        socketManager.off("rtc:power", this);
    }

    public void setPlatformParser(RtcEventDispatcher platformParser) {
        this.platformParser = platformParser;
    }

}
