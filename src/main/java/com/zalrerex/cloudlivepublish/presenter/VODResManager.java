/*
 * Keeps course upload records in memory, keyed by course id, with at most one status listener per
 * course. buildVODResRecord creates a record or refreshes an existing one. upload, pause and their
 * All forms only change the status through setStatus, which notifies that course's listener when
 * the status actually changes. init sets the bid given to new records, and release drops all
 * records and listeners.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.content.Context;

import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.CourseUploadInfo;
import com.zalrerex.cloudlivepublish.model.bean.UploadServerBean;
import com.zalrerex.cloudlivepublish.vod.consts.UploadState;
import com.zalrerex.cloudlivepublish.vod.events.OnCourseUploadStatusChangeListener;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The recordings of each live course, kept by the VOD service: one record per course, with its
 * upload state. The uploaders (FTP, object storage) are not in the build, so a record waits for
 * upload until it is paused or deleted.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class VODResManager {
    /**
     * Insertion order is kept, so getAllCourseUploadInfo lists courses in the order they were
     * first built. Rebuilding a course does not move it.
     */
    private final Map<String, CourseUploadInfo> records = new LinkedHashMap<>();
    /**
     * Holds one listener per course id. Setting a second listener for the same id replaces the
     * first.
     */
    private final Map<String, OnCourseUploadStatusChangeListener> listeners = new HashMap<>();
    /**
     * Stays 0 until init is called, so records built before init carry bid 0.
     */
    private int bid;

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface Callback {
        void onSuccess(CourseUploadInfo info);

        void onFail(int code, String msg);
    }

    /**
     * The context is not kept.
     */
    public VODResManager(Context context) {
    }

    public void init(int bid) {
        this.bid = bid;
    }

    public void release() {
        records.clear();
        listeners.clear();
    }

    /** Starts (or finds) the record of a course's live: its recordings are uploaded later. */
    public void buildVODResRecord(String liveId, CourseBean courseBean, UploadServerBean serverBean, Callback callback) {
        // A null course or course id reports onFail(-1, ...) and creates no record.
        if (courseBean == null || courseBean.courseId == null) {
            if (callback != null) {
                callback.onFail(-1, "course is null");
            }
            return;
        }
        // An existing record is reused as it is, keeping its status, title and bid. For example,
        // building course "c1" twice leaves one record whose status is unchanged.
        CourseUploadInfo info = records.get(courseBean.courseId);
        if (info == null) {
            info = new CourseUploadInfo();
            info.setCourseId(courseBean.courseId);
            info.setTitle(courseBean.courseName);
            info.setBid(bid);
            info.setStatus(UploadState.STATE_IDE);
            records.put(courseBean.courseId, info);
        }
        // The end time is set on every call, for new and existing records, so it holds the time of
        // the latest build.
        info.setEndTime(System.currentTimeMillis());
        if (callback != null) {
            callback.onSuccess(info);
        }
    }

    public List<CourseUploadInfo> getAllCourseUploadInfo() {
        // The list is a new one, but it holds the stored record objects, so changing a returned
        // CourseUploadInfo changes the record kept here.
        return new ArrayList<>(records.values());
    }

    public void deleteCourseData(CourseUploadInfo bean) {
        if (bean != null) {
            deleteCourseData(bean.getCourseId());
        }
    }

    public void deleteCourseData(String courseId) {
        records.remove(courseId);
        // The listener is dropped as well, so a record built later with the same id starts with no
        // listener.
        listeners.remove(courseId);
    }

    public boolean isUploading(CourseUploadInfo bean) {
        return bean != null && isUploading(bean.getCourseId());
    }

    public boolean isUploading(String courseId) {
        CourseUploadInfo info = records.get(courseId);
        // A waiting record counts as uploading, so pause and isUploading treat it the same as an
        // active upload.
        return info != null && (info.getStatus() == UploadState.STATE_UPLOADING || info.getStatus() == UploadState.STATE_WAITING);
    }

    public void upload(CourseUploadInfo bean) {
        if (bean != null) {
            upload(bean.getCourseId());
        }
    }

    public void upload(String courseId) {
        // Moves a record to waiting from any other status, including pause. setStatus ignores
        // unknown ids.
        setStatus(courseId, UploadState.STATE_WAITING);
    }

    public void reUpload(CourseUploadInfo bean) {
        // Goes through the same path as upload: the status is set to waiting, with no separate
        // reset step.
        upload(bean);
    }

    public void reUpload(String courseId) {
        upload(courseId);
    }

    public void uploadAll() {
        // Iterating a copy of the keys lets a status listener delete records without breaking the
        // loop.
        for (String courseId : new ArrayList<>(records.keySet())) {
            upload(courseId);
        }
    }

    public void pause(CourseUploadInfo bean) {
        if (bean != null) {
            pause(bean.getCourseId());
        }
    }

    public void pause(String courseId) {
        // Only waiting or uploading records are paused. An idle record keeps its status.
        if (isUploading(courseId)) {
            setStatus(courseId, UploadState.STATE_PAUSE);
        }
    }

    public void pauseAll() {
        for (String courseId : new ArrayList<>(records.keySet())) {
            pause(courseId);
        }
    }

    public void setOnCourseUploadStatusListener(String courseId, OnCourseUploadStatusChangeListener listener) {
        listeners.put(courseId, listener);
    }

    public void removeAllOnCourseUploadStateListener() {
        listeners.clear();
    }

    private void setStatus(String courseId, int status) {
        CourseUploadInfo info = records.get(courseId);
        // Skipping an unchanged status means a listener is called once per real change. Calling
        // upload twice notifies only once.
        if (info == null || info.getStatus() == status) {
            return;
        }
        info.setStatus(status);
        OnCourseUploadStatusChangeListener listener = listeners.get(courseId);
        if (listener != null) {
            listener.onStatusChanged(info);
        }
    }
}
