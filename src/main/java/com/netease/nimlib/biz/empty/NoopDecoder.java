/*
 * Decoder tagged for service 3, command 1 that reads nothing from the buffer, so the payload bytes
 * stay unread.
 */
package com.netease.nimlib.biz.empty;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.push.packet.pack.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 这是一个空解码器
 */
@ResponseId(service = 3, commands = "1")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class NoopDecoder extends Response {

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        // Returns null without touching the buffer, whatever it holds.
        return null;
    }
}
