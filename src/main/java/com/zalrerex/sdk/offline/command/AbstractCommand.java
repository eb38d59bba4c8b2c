/*
 * Runs a command as a fixed sequence: execute stores the request in the shared request field,
 * calls prepare, then returns what build produces. Subclasses override these package-private
 * hooks, which read that field.
 */
package com.zalrerex.sdk.offline.command;

import com.zalrerex.sdk.offline.mode.OfflineRequest;
import com.zalrerex.sdk.offline.mode.OfflineResponse;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public abstract class AbstractCommand implements Command{
    private static final String TAG = "AbstractBasicCommand";

    protected OfflineRequest request;

    @Override
    public OfflineResponse execute(OfflineRequest request){
        this.request = request;

        prepare();
        return build();
    }

    void prepare(){

    }

    abstract OfflineResponse build();


}
