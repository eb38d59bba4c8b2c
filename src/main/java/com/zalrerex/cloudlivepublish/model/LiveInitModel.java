/*
 * Requests live-room initialisation through ApiService and turns the JSON reply into a
 * LiveInitInfo that is handed to an OnLiveInitCallback. init receives the raw body on the observer
 * and has checkResponse gate it. The reply must have a callback present, be non-empty valid JSON
 * and carry a code of 0. init then parses the same text again into room, user, heartbeat, role,
 * live, course and robot fields. parseUserCamera adds the optional usercamera block: camera
 * profiles, the apply list, a map of up users keyed by xid, and a fixed anchor entity. Server
 * error codes arrive through onInitFail, and read or parse exceptions are reported there as 10006.
 */
package com.zalrerex.cloudlivepublish.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrerex.cloudlivepublish.http.ApiService;
import com.zalrerex.cloudlivepublish.http.BaseObserver;
import com.zalrerex.cloudlivepublish.model.bean.InitDataBean;
import com.zalrerex.cloudlivepublish.model.bean.LiveInitInfo;
import com.zalrerex.cloudlivepublish.model.bean.RoomInfo;
import com.zalrerex.cloudlivepublish.model.bean.RtcApplyEntity;
import com.zalrerex.cloudlivepublish.model.bean.UserCameraInfo;
import com.zalrerex.cloudlivepublish.model.bean.UserInfo;
import com.zalrerex.cloudlivepublish.rtc.entity.RtcCtypeInfo;
import com.zalrerex.cloudlivepublish.rtc.entity.RtcUserEntity;
import com.zalrerex.cloudlivepublish.rtc.entity.VideoProfile;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class LiveInitModel{

    /**
     * 初始化直播间
     */
    public void init(String type, final OnLiveInitCallback callback) {
        ApiService.initLive(type, new BaseObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody value) {
                try {
                    // Reading the body can throw. That exception lands in the outer catch and is
                    // reported to the callback as code 10006.
                    String json = value.string();
                    // checkResponse reports its own failures, so returning here without another
                    // callback call is enough. It also returns false for a null callback, which is
                    // why the success call below needs no null check.
                    if (!checkResponse(json, callback)) {
                        return;
                    }
                    try {
                        // The text was already parsed once in checkResponse and is parsed again
                        // here. Every field below uses opt accessors, so a missing key yields a
                        // default instead of throwing.
                        JSONObject object = new JSONObject(json);
                        LiveInitInfo initInfo = new LiveInitInfo();
                        //解析初始化数据
                        JSONObject initDataJson = object.optJSONObject("InitData");
                        if(initDataJson != null) {
                            InitDataBean initDataBean = InitDataBean.objectFromData(initDataJson.toString());
                            if(initDataBean != null) {
                                initInfo.setInitData(initDataBean);
                            }
                        }
                        //解析房间的基本信息
                        JSONObject roomJson = object.optJSONObject("room");
                        // optLong gives 0 when nowTime is missing.
                        long nowTime = object.optLong("nowTime");

                        RoomInfo roomInfo = new RoomInfo();
                        if (roomJson != null) {
                            // Only streamMode is read from room, defaulting to 1 when absent; the
                            // same room object is reused further down for the robot list.
                            roomInfo.setStreamMode(roomJson.optInt("streamMode", 1));
                        }

                        JSONObject userJson = object.optJSONObject("user");
                        if (userJson != null) {
                            UserInfo userInfo = UserInfo.objectFromData(userJson.toString());
                            if(userInfo != null) {
                                roomInfo.setUser(userInfo);
                            }
                        }
                        roomInfo.setNowTime(nowTime);

                        initInfo.setRoomInfo(roomInfo);
                        //服务器心跳间隔时间
                        initInfo.setHeartbeatInterval(object.optInt("heartbeatInterval", 60));
                        //角色类型
                        initInfo.setCtype(object.optInt("ctype", -1));
                        //直播间id
                        JSONObject liveJson = object.optJSONObject("live");
                        if (liveJson != null) {
                            initInfo.setLiveId(liveJson.optString("liveid"));
                        }
                        //课程id
                        JSONObject courseObj = object.optJSONObject("course");
                        if(courseObj != null) {
                            initInfo.setCourseId(courseObj.optString("course_id"));
                        }
                        //解析机器人信息
                        JSONObject robotListJson = roomJson != null ? roomJson.optJSONObject("robotList") : null;
                        // Robots are attached only when robotList sits inside room with a positive
                        // total. A total of 0, or a missing total (which optInt reads as 0),
                        // leaves the robots data unset.
                        if (robotListJson != null && robotListJson.optInt("total") > 0) {
                            initInfo.setRobotsData(robotListJson);
                        }
                        //解析usercamera
                        parseUserCamera(object, initInfo);
                        // An exception thrown by the caller inside onInitSuccess is caught by the
                        // catch below and reported through onInitFail with 10006 as well.
                        callback.onInitSuccess(initInfo);
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onInitFail(10006, e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onInitFail(10006, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 解析usercamera
     */
    private void parseUserCamera(JSONObject object, LiveInitInfo callbackInfo) {
        // Without a usercamera object the LiveInitInfo gets no camera info at all, rather than an
        // empty one.
        JSONObject ctypeJson = object.optJSONObject("usercamera");
        if (ctypeJson == null) {
            return;
        }

        UserCameraInfo userCameraInfo = new UserCameraInfo();
        Map<Integer , RtcUserEntity> entityHashMap = new ConcurrentHashMap<>();
        int autoUp;
        String status = ctypeJson.optString("status");
        JSONObject location = ctypeJson.optJSONObject("upUsers");
        String videoProfile = ctypeJson.optString("rtcVideoProfile" , "");
        String desktopProfile = ctypeJson.optString("rtcDesktopProfile");

        JSONArray applyList = ctypeJson.optJSONArray("applyList");
        autoUp = ctypeJson.optInt("autoUp");
        // When missing, smallType defaults to -1 and autoUp to 0.
        int smallType = ctypeJson.optInt("smallType" , -1);
        String rtcCtype = ctypeJson.optString("ctypes");

        userCameraInfo.setStatus(status);
        userCameraInfo.setVideoProfile(VideoProfile.parseData(videoProfile));
        userCameraInfo.setAutoUp(autoUp);
        userCameraInfo.setDesktopProfile(VideoProfile.parseData(desktopProfile));
        userCameraInfo.setRtcCtypeInfo(RtcCtypeInfo.objectFromData(rtcCtype));

        userCameraInfo.setSmallType(smallType);

        if (applyList != null) {
            Gson gson = new Gson();
            // The TypeToken keeps the element type RtcApplyEntity for Gson; a plain List class
            // would give untyped maps.
            List<RtcApplyEntity> list = gson.fromJson(applyList.toString(), new TypeToken<List<RtcApplyEntity>>() {
            }.getType());
            userCameraInfo.setApplylist(list);
        }

        if (location != null) {
            RtcUserEntity rtcUserEntity;
            Iterator<String> it = location.keys();
            JSONObject jsonObject;
            while (it.hasNext()) {
                // Each value under upUsers is expected to be an object, and values that are not
                // are skipped. The keys themselves are ignored: the map is keyed by the parsed
                // xid, so two entries with the same xid leave only the later one.
                jsonObject = location.optJSONObject(String.valueOf(it.next()));
                if (jsonObject != null) {
                    rtcUserEntity = RtcUserEntity.parseData(jsonObject.toString());
                    entityHashMap.put(rtcUserEntity.getXid() , rtcUserEntity);
                }
            }
        }

        // The map is set even when upUsers is missing, so the info then carries an empty map.
        userCameraInfo.setUpUserEntityHashMap(entityHashMap);

        //获取主播实体
        JSONObject zhuboMedia = ctypeJson.optJSONObject("zhuboMedia");

        JSONObject small_rtmp = ctypeJson.optJSONObject("small_rtmp");

        // The anchor entity is always created with xid 1 and role spadmin. zhuboMedia and
        // small_rtmp, when present, only fill its uid, video and audio.
        RtcUserEntity zhuboEntity = new RtcUserEntity();
        zhuboEntity.setXid(1);
        zhuboEntity.setRole("spadmin");

        if (small_rtmp != null) {
            zhuboEntity.setUid(small_rtmp.optString("uid" , ""));
        }

        if (zhuboMedia != null) {
            JSONObject video = zhuboMedia.optJSONObject("video");
            JSONObject audio = zhuboMedia.optJSONObject("audio");

            if (video != null) {
                // A status missing inside video or audio becomes 0. A missing video or audio
                // object leaves the entity's own value untouched.
                zhuboEntity.setVideo(video.optInt("status" , 0));
            }

            if (audio != null) {
                zhuboEntity.setAudio(audio.optInt("status" , 0));
            }
        }

        userCameraInfo.setZhuboEntity(zhuboEntity);

        callbackInfo.setUserCameraInfo(userCameraInfo);
    }

    /**
     * Checks run in order: a null callback returns false silently; empty text or invalid JSON
     * reports 10006 with the generic failure text. Any code other than 0 reports that code,
     * including a missing code, which is read as -1. Returns true only for code 0.
     */
    private static boolean checkResponse(String value, OnLiveInitCallback callback) {
        if (callback == null) {
            return false;
        }
        if (TextUtils.isEmpty(value)) {
            callback.onInitFail(10006, "请求失败");
            return false;
        }
        JSONObject response = null;
        try {
            response = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (response == null) {
            callback.onInitFail(10006, "请求失败");
            return false;
        }
        int errorNo = response.optInt("code", -1);
        if (errorNo != 0) {
            final String msg;
            // For code 1262 the whole response JSON text is passed as the message instead of its
            // msg field.
            if (errorNo == 1262) {
                msg = response.toString();
            } else {
                msg = response.optString("msg", "请求失败");
            }
            callback.onInitFail(errorNo, msg);
            return false;
        }
        return true;
    }

    /**
     * 初始化回调
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface OnLiveInitCallback {
        void onInitSuccess(LiveInitInfo callbackInfo);

        void onInitFail(int code, String message);
    }
}
