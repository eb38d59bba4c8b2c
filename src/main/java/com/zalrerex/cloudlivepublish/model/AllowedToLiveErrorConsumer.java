/*
 * Turns any error in the allowed-to-live request chain into a not-allowed result with code -10002.
 * The error can be a failed request, or a failure in AllowedToLiveParser to read or parse the
 * body.
 */
package com.zalrerex.cloudlivepublish.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.functions.Consumer;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class AllowedToLiveErrorConsumer implements Consumer<Throwable> {
    private CourseModel.checkAllowedToLiveCallback callback;

    AllowedToLiveErrorConsumer(CourseModel courseModel, CourseModel.checkAllowedToLiveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        CourseModel.checkAllowedToLiveCallback target = this.callback;
        if (target == null) {
            return;
        } else {
            // The message is taken from the throwable and can be null, because getMessage returns
            // null for exceptions that were created without one.
            target.onNotAllowed(-10002, throwable.getMessage());
        }
    }
}
