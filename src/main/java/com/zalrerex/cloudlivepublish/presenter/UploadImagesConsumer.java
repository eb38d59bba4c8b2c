/*
 * Consumes the scaled image paths. It uploads them under the course's id through the presenter's
 * fileTransfer, with an UploadImagesCallback that reports back to the callback held here.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.interfaces.IFileTransfer;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.functions.Consumer;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class UploadImagesConsumer implements Consumer<List<String>>{
    final FileTransferPresenterImpl presenter;
    private CourseBean course;
    /**
     * Package-visible because UploadImagesCallback reads it. If it is null, upload results are not
     * reported.
     */
    final IFileTransfer.UpdateImageCallback callback;

    UploadImagesConsumer(FileTransferPresenterImpl presenter, CourseBean course,
            IFileTransfer.UpdateImageCallback callback) {
        this.presenter = presenter;
        this.course = course;
        this.callback = callback;
    }

    @Override
    public void accept(List<String> filePathList) throws Exception{
        presenter.fileTransfer.uploadFiles(course.courseId, filePathList, new UploadImagesCallback(this));
    }

}
