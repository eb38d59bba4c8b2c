/*
 * A checked exception for a failed file upload, always carrying the same fixed Chinese message
 * saying the upload failed.
 */
package cn.sylarel.lib.base.http.exception;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class UploadFailedException extends Exception {
    public UploadFailedException() {
        super("文件上传失败");
    }
}
