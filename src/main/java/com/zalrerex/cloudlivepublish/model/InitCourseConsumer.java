/*
 * Turns the raw init-course JSON into a callback on the main thread. Code 0 with a data object
 * gives an InitCourseGson that carries a StreamSetting parsed from the same data. Anything else
 * gives onFailure with the server's code and message.
 */
package com.zalrerex.cloudlivepublish.model;

import com.zalrerex.cloudlivepublish.model.bean.StreamSetting;
import com.zalrerex.cloudlivepublish.model.gson.InitCourseGson;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class InitCourseConsumer implements Consumer<JSONObject> {
    private CourseModel.initCourseCallback callback;

    InitCourseConsumer(CourseModel courseModel, CourseModel.initCourseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(JSONObject jsonObject) {
        if (this.callback != null) {
            // A missing code reads as -1, so {"msg":"x"} fails with -1 and "x"; a missing msg
            // falls back to the default text.
            int code = jsonObject.optInt("code", -1);
            JSONObject data = jsonObject.optJSONObject("data");
            if (code == 0 && data != null) {
                InitCourseGson initCourseGson = InitCourseGson.objectFromData(data.toString());
                StreamSetting streamSetting = null;
                if (data != null) {
                    // The same data JSON is parsed twice, once as the course and once as the
                    // stream setting, and the setting is attached to the course before onSuccess.
                    streamSetting = StreamSetting.objectFromData(data.toString());
                }

                initCourseGson.setStreamSetting(streamSetting);
                this.callback.onSuccess(initCourseGson);
            } else {
                this.callback.onFailure(code, jsonObject.optString("msg", "\u8fdb\u5165\u76f4\u64ad\u5931\u8d25"));
            }
        }
    }
}
