/*
 * Turns an HTTP response body into a Callback result. The body is parsed as JSON: a "code" of "0"
 * reports "msg" as success, and any other code reports "msg" as a failure. onNext routes into
 * handleResponse, and onError reports the throwable's message as a failure.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.HttpObserver;
import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.ResponseBody;

import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
class RtcResponseObserver extends HttpObserver {

    final RtcController2 controller;
    final Callback         callback;

    RtcResponseObserver(RtcController2 controller, Callback callback) {
        this.controller = controller;
        this.callback = callback;
    }

     public void handleResponse(ResponseBody responseBody) {
         // The superclass onNext runs before the null-callback check, so it sees every response
         // even when there is no callback.
         super.onNext(responseBody);
         if(callback == null)return;
         try {
            if (responseBody != null) {
                JSONObject jsonObject = new JSONObject(responseBody.string());
                String code = jsonObject.optString("code","");
                String msg = jsonObject.optString("msg","");
                // A missing "code" defaults to "", so it counts as a failure. A body that cannot
                // be read or parsed lands in the catch and reports the exception message.
                if (code.equals("0")) { //接口调用成功
                    callback.success(msg);
                } else {
                    callback.failed(msg);
                }
            }else{
                callback.failed("response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.failed(e.getMessage());
        }
    }

    @Override public void onError(Throwable e) {
        super.onError(e);
        if(callback == null)return;
        callback.failed(e.getMessage());
    }

    @Override public void onNext(Object responseBody) {
        handleResponse((ResponseBody)responseBody);
    }
}
