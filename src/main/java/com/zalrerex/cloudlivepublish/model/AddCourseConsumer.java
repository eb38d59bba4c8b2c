package com.zalrerex.cloudlivepublish.model;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class AddCourseConsumer implements Consumer<ResponseBody> {
    private CreateCourseModel.addCourseCallback callback;

    AddCourseConsumer(CreateCourseModel createCourseModel, CreateCourseModel.addCourseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody responseBody) throws Exception {
        String json = responseBody.string();
        // Invalid JSON throws here before the callback check; RxJava then passes the exception to
        // the error consumer, AddCourseErrorConsumer.
        JSONObject object = new JSONObject(json);
        // optInt gives 0 when "code" is missing, so a body without it counts as success.
        int code = object.optInt("code");
        CreateCourseModel.addCourseCallback target = this.callback;
        if (target == null) {
            return;
        }

        if (code != 0) {
            String msg = object.optString("msg");
            // optString returns "" rather than null when "msg" is missing
            if (TextUtils.isEmpty(msg)) {
                msg = "\u521b\u5efa\u8bfe\u7a0b\u5931\u8d25";
            }
            this.callback.createFailure(code, msg);
        } else {
            target.createSuccess();
        }
    }
}
