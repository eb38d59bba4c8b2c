/*
 * Recovers a document from live init data whose action is "start". It reads step strings from the
 * init data by reflection, finds one whose JSON type is 51, and picks a URL from its
 * pipe-separated content. If no URL remains, the listener gets onRecover with no document.
 * Otherwise a DocumentModel loads the URL and DocRecoverCallback reports back to the same
 * listener.
 */
package com.zalrerex.cloudlivepublish.whiteboard;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.model.DocumentModel;
import com.zalrerex.cloudlivepublish.model.bean.DocDetailBean;
import com.zalrerex.cloudlivepublish.model.bean.LiveInitInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从初始化数据中恢复文档，并加载文档信息。
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class DocRecoverer {
    /**
     * This is package-private so DocRecoverCallback can read it; when it is null, results are
     * dropped.
     */
    RecoverListener recoverListener;

    /**
     * Expects initInfo and its init data to be non-null; any action other than "start" does
     * nothing.
     */
    public final void recoverFromInit(LiveInitInfo initInfo) {
        if (initInfo.getInitData().getAction().equals("start")) {
            Field[] fields = initInfo.getInitData().getClass().getDeclaredFields();

            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];

                f.setAccessible(true);

                String name = f.getName();
                // Only fields whose name contains "step" are read, and each must hold a String.
                if (name.contains("step")) {
                    String recoverData = null;
                    try {
                        recoverData = (String) f.get(initInfo.getInitData());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(recoverData)) {
                        // This is a cheap text pre-check, and the parsed "t" is confirmed below,
                        // so content like "t":512 passes here but gets no callback.
                        if (recoverData.contains("\"t\":51")) {
                            JSONObject object = null;
                            try {
                                object = new JSONObject(recoverData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (object != null && object.optInt("t") == 51) {
                                String urls = object.optString("c", "");
                                // Splits on the literal pipe, so "a|b" gives [a, b]; with no
                                // manager URL the first entry, "a", is loaded, and the whole "a|b"
                                // string goes to the listener.
                                String[] urlArray = urls.split("\\|");

                                if (urlArray == null || urlArray.length <= 0) {
                                    break;
                                }

                                String url = FabicRecoverManager.getDocUrl();

                                if (TextUtils.isEmpty(url)) {
                                    //取第一个兜底
                                    url = urlArray[0];
                                }

                                if (TextUtils.isEmpty(url)) {
                                    if (recoverListener != null) {
                                        recoverListener.onRecover(urls, null);
                                    }
                                } else {
                                    //有文档
                                    DocumentModel documentModel = new DocumentModel();
                                    documentModel.loadDocumentByUrl(url, new DocRecoverCallback(this, urls));
                                }
                            }
                            // The scan stops at the first step field that passes the text check,
                            // even if its JSON fails to parse or has no usable URL.
                            break;
                        }
                    }
                }
            }
        }
    }

    public final void setRecoverListener(RecoverListener recoverListener) {
        this.recoverListener = recoverListener;
    }

    /**
     * 数据加载完成
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface RecoverListener {
        /**
         * 加载到的文档数据,doc有可能为null
         */
        void onRecover(String recoverData, DocDetailBean doc);

        void failed(int i, String s);
    }
}
