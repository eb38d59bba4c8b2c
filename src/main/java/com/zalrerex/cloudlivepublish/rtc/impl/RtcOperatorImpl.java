/*
 * Sends RTC control commands to the server through ApiService.sendRtcOprator and reports each
 * reply to a Callback<String>. Media switches go through controlMedia with a numeric media code,
 * per-user actions go through sendUserOperation with the user id, and room start/stop goes through
 * sendRoomOperation, which reuses sendUserOperation with RtcConfig.ZHUBO_ID as the id. Every reply
 * is parsed the same way: a JSON code of "0" calls success with msg, and anything else calls
 * failed with msg. The request is sent even when the callback is null; only the result is dropped.
 */
package com.zalrerex.cloudlivepublish.rtc.impl;

import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.http.BaseObserver;
import com.zalrerex.cloudlivepublish.rtc.consts.RtcConfig;
import com.zalrerex.cloudlivepublish.rtc.interfaces.Callback;
import com.zalrerex.cloudlivepublish.rtc.interfaces.IMedia;
import com.zalrerex.cloudlivepublish.rtc.interfaces.IRtcOperator;
import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.ResponseBody;

import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class RtcOperatorImpl implements IMedia, IRtcOperator {

    /**
     * 音视频控制
     * @param media 1=视频，2=视频，3=音频，4=音频
     */
    private void controlMedia(int commId, int media, final Callback<String> callback) {
        // The command name is fixed to "media"; commId is sent as text and the media code as an
        // int.
        ApiService.sendRtcOprator("media", String.valueOf(commId), media, new BaseObserver<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                // The base observer handles the error first; without a callback nothing else is
                // reported.
                super.onError(e);
                if (callback == null) {
                    return;
                }
                callback.failed(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                if (callback == null) {
                    return;
                }

                try {
                    if (responseBody != null) {
                        // string() consumes the body; a body that is not JSON throws and lands in
                        // the catch below, becoming failed with the exception message.
                        JSONObject object = new JSONObject(responseBody.string());

                        // optString turns a numeric code into text, so {"code":0,"msg":"ok"} gives
                        // success("ok"), {"code":1,"msg":"denied"} gives failed("denied"), and a
                        // missing code gives "" and therefore failure.
                        String code = object.optString("code", "");
                        String msg = object.optString("msg", "");

                        if (!code.equals("0")) {
                            callback.failed(msg);
                        } else {
                            callback.success(msg);
                        }

                    } else {
                        callback.failed("response is null");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.failed(e.getMessage());
                }
            }
        });
    }

    /**
     * Same reply handling as controlMedia, but the request carries only the command name and the
     * id, with no media code.
     */
    private void sendUserOperation(String op, int id, final Callback<String> callback) {
        ApiService.sendRtcOprator(op, String.valueOf(id), new BaseObserver<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback == null) {
                    return;
                }
                callback.failed(e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                if (callback == null) {
                    return;
                }

                try {
                    if (responseBody != null) {
                        JSONObject object = new JSONObject(responseBody.string());

                        String code = object.optString("code", "");
                        String msg = object.optString("msg", "");

                        if (!code.equals("0")) {
                            callback.failed(msg);
                        } else {
                            callback.success(msg);
                        }

                    } else {
                        callback.failed("response is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.failed(e.getMessage());
                }

            }
        });
    }

    private void sendRoomOperation(String op, final Callback<String> callback) {
        // Room-level commands reuse the per-user path with RtcConfig.ZHUBO_ID as the id; the
        // wrapper only forwards results, guarding against a null caller callback.
        sendUserOperation(op, RtcConfig.ZHUBO_ID, new Callback<String>() {
            @Override
            public void success(String data) {
                if(callback != null){
                    callback.success(data);
                }
            }

            @Override
            public void failed(String error) {
                if (callback != null) {
                    callback.failed(error);
                }
            }
        });
    }

    @Override
    public void closeAudio(int commId, Callback<String> callback) {
        // Media codes used by this class: 1 opens video, 2 closes video, 3 opens audio, 4 closes
        // audio.
        controlMedia(commId, 4, callback);
    }

    @Override
    public void closeRtc(Callback<String> callback) {
        // Ends the RTC session by sending "stop" for the room id; openRtc sends "start" the same
        // way.
        sendRoomOperation("stop", callback);
    }

    @Override
    public void closeVideo(int commId, Callback<String> callback) {
        controlMedia(commId, 2, callback);
    }

    @Override
    public void kick(int commId, Callback<String> callback) {
        // kick and up pass the caller's commId directly as the user id.
        sendUserOperation("kick", commId, callback);
    }

    @Override
    public void openAudio(int commId, Callback<String> callback) {
        controlMedia(commId, 3, callback);
    }

    @Override
    public void openRtc(Callback<String> callback) {
        sendRoomOperation("start", callback);
    }

    @Override
    public void openVideo(int commId, Callback<String> callback) {
        controlMedia(commId, 1, callback);
    }

    @Override
    public void up(int commId, Callback<String> callback) {
        sendUserOperation("up", commId, callback);
    }
}
