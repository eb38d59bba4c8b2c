/*
 * Picks the concrete payload type for an incoming container by probing its data object. A "code"
 * member selects Response. Otherwise a "byPassData" array selects ByPassDataSet. Any probe
 * failure, or neither key, falls back to an untyped container. Parsing uses a separate plain Gson,
 * so typed parsing does not loop back into this deserializer.
 */
package com.alberio.quicsdk.msg.recv;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.quicsdk.msg.QuicKitMsgContainer;

import java.lang.reflect.Type;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class QuicKitRecvMsgDeserializer implements JsonDeserializer<QuicKitMsgContainer> {
    /**
     * Has no adapters registered; reusing the outer Gson would call deserialize again for the same
     * container type.
     */
    Gson mGson = new Gson();
    /**
     * Type tokens keep the generic argument, so data becomes a typed object rather than a map.
     */
    Type mTypeTokenResponse = new TypeToken<QuicKitMsgContainer<QuicKitRecvMsg.Response>> () {}.getType();
    Type mTypeTokenBypassData = new TypeToken<QuicKitMsgContainer<QuicKitRecvMsg.ByPassDataSet>> () {}.getType();

    @Override
    public QuicKitMsgContainer deserialize(JsonElement jsonElement, Type type,
            JsonDeserializationContext jsonDeserializationContext) {
        // Sits outside the try, so a non-object root throws to the caller instead of falling back.
        JsonObject rootObj = jsonElement.getAsJsonObject();
        QuicKitMsgContainer msg = null;
        try {
            // A non-object "data" throws here; the catch sends it to the untyped fallback.
            JsonObject objData = rootObj.getAsJsonObject("data");
            if (objData != null) {
                JsonElement jeCode = objData.get("code");
                // "code" is checked first, so data holding both "code" and "byPassData" becomes a
                // Response.
                if (jeCode != null) {
                    // Type: Response
                    msg = mGson.fromJson(rootObj, mTypeTokenResponse);
                }
                else if (objData.getAsJsonArray("byPassData") != null) {
                    // Type: ByPassDataSet
                    msg = mGson.fromJson(rootObj, mTypeTokenBypassData);
                }
            }
        } catch (Exception ignored) {

        }
        // Reached when data is absent, matches neither shape, or typed parsing threw; Gson then
        // fills data with its default map form.
        if (msg == null) {
            // Other types
            msg = mGson.fromJson(rootObj, QuicKitMsgContainer.class);
        }
        return msg;
    }
}
