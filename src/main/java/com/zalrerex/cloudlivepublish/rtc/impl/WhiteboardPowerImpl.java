/*
 * Grants or revokes a user's whiteboard permission by sending a "power" command through
 * ApiService.sendRtcOprator, with opType 1 for give and 2 for cancel. The reply is read as JSON:
 * code "0" calls success with msg, any other code calls failed with msg, and a null body or a
 * parse error also calls failed. With a null callback the request is still sent and the result is
 * ignored.
 */
package com.zalrerex.cloudlivepublish.rtc.impl;

import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.http.BaseObserver;
import com.zalrerex.cloudlivepublish.rtc.interfaces.Callback;
import com.zalrerex.cloudlivepublish.rtc.interfaces.IWhiteboardPower;
import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.ResponseBody;

import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class WhiteboardPowerImpl implements IWhiteboardPower {

    /**
     * 发送白板授权/重置操作
     * @param commId 用户id
     * @param opType 授权/重置
     */
    private void sendPowerOperation(String commId, int opType, final Callback<String> callback){
        // commId is already a string here and is passed unchanged, unlike the int ids in
        // RtcOperatorImpl.
        ApiService.sendRtcOprator("power", commId, opType, new BaseObserver<ResponseBody>() {

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                if(callback == null){
                    return;
                }

                try {
                    if(responseBody != null){
                        JSONObject object = new JSONObject(responseBody.string());

                        // A missing code field defaults to "", which never equals "0", so it is
                        // treated as failure.
                        String code = object.optString("code", "");
                        String msg  = object.optString("msg", "");

                        if(!code.equals("0")){
                            callback.failed(msg);
                        }else{
                            callback.success(msg);
                        }

                    }else{
                        callback.failed("response is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.failed(e.getMessage());
                }
            }


            @Override
            public void onError(Throwable e){
                super.onError(e);
                if(callback == null){
                    return;
                }
                callback.failed(e.getMessage());
            }
        });
    }

    @Override
    public void give(String commId, Callback callback) {
        sendPowerOperation(commId, 1, callback);
    }

    @Override
    public void cancel(String commId, Callback callback) {
        sendPowerOperation(commId, 2, callback);
    }
}
