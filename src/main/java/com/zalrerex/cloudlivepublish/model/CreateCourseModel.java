/*
 * Creates a course by posting a JSON body with name, start and end time, mode type and scenes, and
 * its overloads fill in defaults. The request runs on the IO thread, and the raw body is handled
 * on the main thread by AddCourseConsumer. That consumer calls createSuccess on code 0 and
 * createFailure otherwise, while request and parse errors go to AddCourseErrorConsumer as -10002.
 */
package com.zalrerex.cloudlivepublish.model;

import android.support.annotation.NonNull;

import com.zalrerex.cloudlivepublish.http.ApiService;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CreateCourseModel extends BaseModel{


    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface addCourseCallback {
        void createSuccess();

        void createFailure(int errorCode, String errorMessage);

    }

    public void addCourse(@NonNull String course_name, @NonNull String start_time, @NonNull String end_time,@NonNull int modeType,
                          @NonNull int scenes, @NonNull final addCourseCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("start_time",start_time);
            params.put("end_time",end_time);
            params.put("mode_type",modeType);
            params.put("course_name",course_name);
            params.put("scenes", scenes);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // There is no map step, so the body is read in AddCourseConsumer after observeOn, on the
        // main thread.
        ApiService.addCourse(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddCourseConsumer(this, callback), new AddCourseErrorConsumer(this, callback));
    }

    public void addCourse(@NonNull String course_name, @NonNull String start_time, @NonNull String end_time,@NonNull int modeType,
                          @NonNull final addCourseCallback callback) {
        // The overloads chain their defaults: this one sends scenes 1, and the one below sends
        // mode type 3. So addCourse(name, start, end, cb) posts mode_type 3 and scenes 1.
        int scenes = 1;
        addCourse(course_name, start_time, end_time, modeType, scenes, callback);
    }

    public void addCourse(@NonNull String course_name, @NonNull String start_time, @NonNull String end_time,
                          @NonNull final addCourseCallback callback) {
        int modeType = 3;
        addCourse(course_name,start_time,end_time,modeType,callback);
    }
}
