/*
 * Turns the parsed live-permission reply into the checkAllowedToLive callback: code 0 calls
 * onAllowed, and every other outcome calls onNotAllowed with a code and a message.
 */
package com.zalrerex.cloudlivepublish.model;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.model.gson.EnterCourseGson;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.functions.Consumer;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class AllowedToLiveConsumer implements Consumer<EnterCourseGson> {
    private CourseModel.checkAllowedToLiveCallback callback;

    AllowedToLiveConsumer(CourseModel courseModel, CourseModel.checkAllowedToLiveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(EnterCourseGson gson) throws Exception {
        CourseModel.checkAllowedToLiveCallback target = this.callback;
        // With no callback the result is dropped.
        if (target == null) {
            return;
        }

        // A null parse result is refused with -10002, the same code AllowedToLiveErrorConsumer uses
        // for request errors.
        if (gson == null) {
            target.onNotAllowed(-10002, "进入直播失败");
        } else if (gson.code != 0) {
            // A non-zero server code is passed on unchanged with the server's msg; a missing or
            // empty msg falls back to the same default text as the null case.
            this.callback.onNotAllowed(gson.code, !TextUtils.isEmpty(gson.msg) ? gson.msg : "进入直播失败");
        } else {
            this.callback.onAllowed();
        }
    }
}
