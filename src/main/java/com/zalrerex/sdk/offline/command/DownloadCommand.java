/*
 * Starts a background download when a URL has no local copy. build asks OfflineDataManager for the
 * file and, unless the URL contains the excluded part, runs a DownloadTask on a new thread. It
 * returns null on every path, so callers get no response from this command.
 */
package com.zalrerex.sdk.offline.command;

import android.content.Context;
import android.text.TextUtils;

import com.zalrerex.sdk.offline.OfflineConstants;
import com.zalrerex.sdk.offline.OfflineDataManager;
import com.zalrerex.sdk.offline.mode.OfflineResponse;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class DownloadCommand extends AbstractCommand {
    private Context context;

    public DownloadCommand(Context context) {
        this.context = context;
    }

    @Override
    void prepare() {

    }

    @Override
    OfflineResponse build() {

        if(request == null){
            return null;
        }

        String url = request.getUrl();
        if(!TextUtils.isEmpty(url)){
            File file = OfflineDataManager.getLocalFile(context, url);
            if(file == null){
                if(url.contains(OfflineConstants.EXCLUDED_URL_PART)){
                    return null;
                }
                // A new thread starts on each call, so repeated calls for the same URL before its
                // file exists each start another download.
                new Thread(new DownloadTask(url)).start();
            }
        }
        return null;
    }
}
