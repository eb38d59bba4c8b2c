/*
 * Serves a cached local copy of a requested URL as a plain 200 response, with no range handling.
 * build maps the request URL to a file through OfflineDataManager, streams that file and picks a
 * MIME type from its name. Response headers come from the file or, if it has none, from
 * SharedPreferences under the file's absolute path; those are then written back to the file. A
 * missing file or any failure yields null.
 */
package com.zalrerex.sdk.offline.command;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalrerex.sdk.offline.OfflineConstants;
import com.zalrerex.sdk.offline.OfflineDataManager;
import com.zalrerex.sdk.offline.mode.OfflineRequest;
import com.zalrerex.sdk.offline.mode.OfflineResponse;
import com.zalrerex.utils.SharedPreferencesUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class SimpleRequestCommand extends AbstractCommand {

    /**
     * Log tag used only for the exception message in build.
     */
    private final String tag = "SimpleRequestCommands";
    private Context context;

    public SimpleRequestCommand(Context context) {
        this.context = context;
    }

    @Override
    public OfflineResponse execute(OfflineRequest request) {
        return super.execute(request);
    }

    @Override
    OfflineResponse build() {
        // With no request there is no URL to resolve, so there is no response.
        if(request == null){
            return null;
        }


        OfflineResponse response = new OfflineResponse();


        try {
            String url = request.getUrl();

            //获得对象
            File file = OfflineDataManager.getLocalFile(context, url);
            // Directories are excluded because they cannot be opened as a stream.
            if (file != null && !file.isDirectory() && file.exists()) {

                // If the file cannot be opened this throws, and the catch below turns that into a
                // null result.
                FileInputStream inputStream = new FileInputStream(file);
                String fileName = file.getName();
                String mimeType = OfflineDataManager.getMimeType(fileName);

                // File names containing any of these words get DATA_MIME_TYPE whatever their
                // extension.
                if (fileName.contains("playback")||fileName.contains("questions")||fileName.contains("heartbeat")||fileName.contains("commands")){
                    mimeType = OfflineConstants.DATA_MIME_TYPE;
                }
                response.setStatus(NanoHTTPD.Response.Status.OK);
                response.setMimeType(mimeType);
                response.setData(inputStream);

                String headerStr = OfflineDataManager.readHeaders(file);
                // Fallback headers come from SharedPreferences keyed by absolute path and are
                // saved back to the file for the next request.
                if(TextUtils.isEmpty(headerStr)){
                    //返回头信息写入文件头中
                    headerStr = SharedPreferencesUtil.getString(context, "ResponseHeader", file.getAbsolutePath());
                    if(!TextUtils.isEmpty(headerStr)){
                        OfflineDataManager.writeHeaders(file, headerStr);
                    }
                }
                Map<String,String> headers = new HashMap<>();
                if(!TextUtils.isEmpty(headerStr)){
                    // A comma splits only before a name and a colon, so
                    // "Content-Type:text/html,Cache-Control:no-cache, no-store" yields two pairs,
                    // and the comma inside the second value stays put.
                    String[] headerPairs = headerStr.split(",(?=[A-Za-z0-9-]+:)");

                    for (int i =0; i<headerPairs.length; i++){
                        if(!TextUtils.isEmpty(headerPairs[i])){
                            // The limit of 2 splits at the first colon only, so values that
                            // contain colons stay whole. A pair without any colon gives one
                            // element and is skipped.
                            String[] pairs = headerPairs[i].split(":", 2);
                            // Unlike LocalFileCommand, this keeps Content-Length and Accept-Ranges
                            // from storage.
                            if(pairs.length != 1 && !pairs[0].contains("Transfer-Encoding") && !pairs[0].contains("X-Android")){
                                // A repeated header name overwrites the earlier value in the map.
                                headers.put(pairs[0], pairs[1]);
                            }
                        }
                    }
                }
                response.setHeaders(headers);
                return response;
            }
        } catch (Exception e) {
            // Exceptions are logged, not rethrown, so callers see the same null as for a missing
            // file.
            Log.d(tag, "return local file exception : " + e.getMessage());
        }

        return null;
    }
}
