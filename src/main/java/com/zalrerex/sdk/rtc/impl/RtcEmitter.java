/*
 * Registers for the interactive-live socket.io events and forwards each payload's "cmd" name and
 * "args" object to an RtcPlatformParser on the UI thread. The parser comes through the constructor
 * or later through setPlatformParser; while none is set, events are dropped. destroy unregisters
 * every event and releases the parser.
 */
package com.zalrerex.sdk.rtc.impl;

import android.text.TextUtils;

import com.zalrerex.sdk.rtc.RtcPlatformParser;
import com.zalrerex.utils.HandlerUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

/**
 * 互动直播socket.io事件封装
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class RtcEmitter extends BaseEmitter {
    RtcPlatformParser platformParser;

    public RtcEmitter(){

    }

    /**
     * The base constructor has already subscribed before this assignment runs; the parser is only
     * read later, inside the UI-thread task.
     */
    public RtcEmitter(RtcPlatformParser platformParser) {
        this.platformParser = platformParser;
    }

    @Override
    protected void subscribe() {
        if(socket == null){
            return;
        }
        // Every event added here needs a matching off call in unsubscribe, or this listener stays
        // registered on the shared socket after destroy.
        socket.on("rtc:start", this);
        socket.on("rtc:stop", this);
        socket.on("rtc:up", this);
        socket.on("rtc:kick", this);
        socket.on("rtc:invite", this);
        socket.on("rtc:invitecancel", this);
        socket.on("rtc:respondinvite", this);
        socket.on("rtc:apply", this);
        socket.on("rtc:down", this);
        socket.on("rtc:cancel", this);
        socket.on("rtc:zoom", this);
        socket.on("rtc:media", this);
        socket.on("rtc:power", this);
        socket.on("rtc:globalstatus", this);
        socket.on("rtc:rejectapply", this);
        socket.on("rtc:mediastatus", this);
    }

    @Override
    protected void unsubscribe() {
        if(socket == null){
            return;
        }
        socket.off("rtc:start", this);
        socket.off("rtc:stop", this);
        socket.off("rtc:up", this);
        socket.off("rtc:kick", this);
        socket.off("rtc:invite", this);
        socket.off("rtc:invitecancel", this);
        socket.off("rtc:respondinvite", this);
        socket.off("rtc:apply", this);
        socket.off("rtc:down", this);
        socket.off("rtc:cancel", this);
        socket.off("rtc:zoom", this);
        socket.off("rtc:media", this);
        socket.off("rtc:power", this);
        socket.off("rtc:globalstatus", this);
        socket.off("rtc:rejectapply", this);
        socket.off("rtc:mediastatus", this);
    }

    @Override
    public void call(Object... args) {
        if(args == null || args.length == 0){
            return;
        }

        for(Object obj : args){
            // Null entries and entries with an empty or missing "cmd" are skipped.
            if(obj == null){
                continue;
            }
            JSONObject json = (JSONObject) obj;
            final String cmd = json.optString("cmd", "");
            final JSONObject jsonArgs = json.optJSONObject("args");
            if(TextUtils.isEmpty(cmd)){
                continue;
            }

            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(platformParser != null){
                        // jsonArgs is null when the payload has no "args" object, and the parser
                        // receives it as is.
                        platformParser.dispatchEvent(cmd, jsonArgs);
                    }
                }
            });
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        platformParser = null;
    }

    public void setPlatformParser(RtcPlatformParser platformParser) {
        this.platformParser = platformParser;
    }
}
