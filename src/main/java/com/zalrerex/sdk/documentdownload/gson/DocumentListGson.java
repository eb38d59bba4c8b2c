/*
 * Gson target for a document list reply: a code, a message, a total count and the list of
 * DocumentItem entries, all parsed in one call by objectFromData.
 */
package com.zalrerex.sdk.documentdownload.gson;

import com.google.gson.Gson;
import com.zalrerex.sdk.documentdownload.bean.DocumentItem;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class DocumentListGson {

    public int code;
    public String msg;
    public int total;

    public List<DocumentItem> data;

    public static DocumentListGson objectFromData(String str) {

        return new Gson().fromJson(str, DocumentListGson.class);
    }
}
