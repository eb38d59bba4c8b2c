/*
 * Reports whether the kit's validity check passed. It returns false when no kit instance exists or
 * when checkValid returns 0 or -1, and true for any other result.
 */
package com.alberio.quicsdk.msg.send;

import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.quicsdk.WSQuicKit;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class WSQuicAuthentication {
    public static boolean checkAuthentication(){
        WSQuicKit wsQuicKit = WSQuicKit.getKit();
        if(wsQuicKit ==null){
            Log.e("WSQuicAuthentication", "wsQuicKit is null");
            return false;
        }
        int authRst = wsQuicKit.checkValid();
        // For example, a result of 1 falls through to default and returns true without logging.
        switch (authRst) {
            case 0:
            case -1:
                Log.e("WSQuicAuthentication", "authRst: " + authRst);
                return false;
            default:
                return true;

        }
    }
}
