/*
 * Serves a cached local file for a request URL, retrying older sdkVersion values when a 2.5 copy
 * is not stored. prepare does nothing; build reads the request itself and resolves the URL to a
 * file through OfflineDataManager. On success it returns the file's stream and a MIME type from
 * the file name. Headers are read from the file or, if absent there, from SharedPreferences under
 * the file's absolute path, and are then saved to the file. A null request, an empty URL or a file
 * found under no tried version yields null.
 */
package com.zalrerex.sdk.offline.command;

import android.content.Context;
import android.text.TextUtils;

import com.zalrerex.sdk.offline.OfflineDataManager;
import com.zalrerex.sdk.offline.mode.OfflineResponse;
import com.zalrerex.utils.SharedPreferencesUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * 支持指定版本号文件请求
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class VersionedFileCommand extends AbstractCommand {
    private Context context;

    public VersionedFileCommand(Context context) {
        this.context = context;
    }

    /**
     * Empty because build does all of its lookup from the request directly.
     */
    @Override
    void prepare() {

    }

    @Override
    OfflineResponse build() {
        OfflineResponse response = new OfflineResponse();
        try {

            if(request == null){
                return null;
            }

            String url = request.getUrl();
            if(TextUtils.isEmpty(url)){
                return null;
            }

            File file = OfflineDataManager.getLocalFile(context, url);
            // Only URLs containing the literal "&sdkVersion=2.5" are retried. One with
            // "?sdkVersion=2.5", or with any other version, returns null when its file is missing.
            // "&sdkVersion=2.50" also matches and is retried as 2.4.
            if(file == null || !file.exists()){
                // Falls back 2.5, then 2.4, then 2.3, then 2.1, and stops at the first version
                // found locally.
                if(url.contains("&sdkVersion=2.5")){
                    int index = url.indexOf("sdkVersion=");
                    // 11 is the length of "sdkVersion=". Everything after the version is dropped,
                    // so "...&sdkVersion=2.5&x=1" is retried as "...&sdkVersion=2.4".
                    url = url.substring(0, index + 11) + "2.4";
                    file = OfflineDataManager.getLocalFile(context, url);
                    if(file == null || !file.exists()){
                        // The URL now ends in "2.4", so the same index is found and only the
                        // version digits are replaced.
                        url = url.substring(0, url.indexOf("sdkVersion=") + 11) + "2.3";
                        file = OfflineDataManager.getLocalFile(context, url);
                        if(file == null || !file.exists()){
                            url = url.substring(0, url.indexOf("sdkVersion=") + 11) + "2.1";
                            // If 2.1 is missing too, the check below fails and the method returns
                            // null.
                            file = OfflineDataManager.getLocalFile(context, url);
                        }
                    }
                }
            }

            if(file != null && file.exists()){
                FileInputStream inputStream = new FileInputStream(file);
                response.setData(inputStream);
                response.setMimeType(OfflineDataManager.getMimeType(file.getName()));
                String headerStr = OfflineDataManager.readHeaders(file);
                if(TextUtils.isEmpty(headerStr)){
                    //返回头信息写入文件头中
                    headerStr = SharedPreferencesUtil.getString(context, "ResponseHeader", file.getAbsolutePath());
                    if(!TextUtils.isEmpty(headerStr)){
                        OfflineDataManager.writeHeaders(file, headerStr);
                    }
                }
                Map<String,String> headers = new HashMap<>();
                if(!TextUtils.isEmpty(headerStr)) {
                    String[] headerPairs = headerStr.split(",(?=[A-Za-z0-9-]+:)");
                    for (int i = 0; i < headerPairs.length; i++) {
                        if(!TextUtils.isEmpty(headerPairs[i])){
                            String[] pairs = headerPairs[i].split(":", 2);
                            // Keys containing Transfer-Encoding or X-Android are dropped. Every
                            // other stored header is passed on.
                            if(pairs.length != 1 && !pairs[0].contains("Transfer-Encoding") && !pairs[0].contains("X-Android")){
                                // A repeated header name overwrites the earlier value.
                                headers.put(pairs[0], pairs[1]);
                            }
                        }
                    }
                }
                response.setHeaders(headers);
                return response;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }
}
