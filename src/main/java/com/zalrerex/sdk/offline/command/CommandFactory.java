/*
 * Picks a command for a URL; in the code shown both branches return null, and a null url throws
 * NullPointerException at contains.
 */
package com.zalrerex.sdk.offline.command;

import com.zalrerex.sdk.offline.OfflineConstants;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class CommandFactory {

    public static Command create(String url){
        if(url.contains(OfflineConstants.EXCLUDED_URL_PART)){
            return null;
        }

    return null;
    }
}
