/*
 * Checked exception for failed file uploads that always carries one fixed Chinese message.
 */
package cn.sylarel.merchants.lib.base.http.exception;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class UploadFailedException extends Exception {
    public UploadFailedException() {
        super("文件上传失败");
    }
}
