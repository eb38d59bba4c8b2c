/*
 * Turns the HTTP result of a send-award request into exactly one call on the callback.
 * BaseObserver's handling runs first. Stream errors and body parsing errors are both reported
 * through onFail with code -1.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.http.BaseObserver;
import com.zalrerex.cloudlivepublish.interfaces.Callback;
import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Reads the sendAward response: string code "0" calls onSuccess(msg). Any other or missing code
 * calls onFail(-1, msg).
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class SendAwardObserver extends BaseObserver<ResponseBody>{
    private Callback callback;

    /**
     * The manager argument is not kept.
     */
    SendAwardObserver(MemberCommendSendManager manager, Callback callback){
        this.callback = callback;
    }

    @Override
    public void onError(Throwable throwable){
        // The superclass runs before the null check, so its handling happens even when no callback
        // was given.
        super.onError(throwable);
        if (this.callback == null)
            return;
        // getMessage may be null for exceptions created without a message, so onFail can receive a
        // null msg.
        this.callback.onFail(-1, throwable.getMessage());
    }

    @Override
    public void onNext(ResponseBody responseBody){
        super.onNext(responseBody);
        if (this.callback == null)
            return;
        // A null body, an unreadable body or invalid JSON is reported as onFail(-1, ...), not
        // thrown.
        try{
            if (responseBody != null){
                // string() reads the whole body, and the body can be read only once, so it must
                // not be read again after this.
                JSONObject object = new JSONObject(responseBody.string());
                // A missing code becomes "", which fails the "0" check and goes to onFail.
                String code = object.optString("code", "");
                String msg = object.optString("msg", "");
                if (code.equals("0")) {
                    this.callback.onSuccess(msg);
                    return;
                }
                // The server's own code is not passed on. Every failure reaches the callback as -1
                // with the server's msg.
                this.callback.onFail(-1, msg);
                return;
            }
            this.callback.onFail(-1, "response is null");
        }catch (Exception e){
            e.printStackTrace();
            this.callback.onFail(-1, e.getMessage());
        }
    }
}
