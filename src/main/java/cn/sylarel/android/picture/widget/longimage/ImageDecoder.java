package cn.sylarel.android.picture.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Interface for image decoding classes, allowing a custom decoder to be used.
 * 用于图像解码类的接口，允许使用自定义的解码器
 */
@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public interface ImageDecoder {

    /**
     * Decode an image.
     * 解码图像
     * @param context Application context.
     * @param uri     URI of the image to load.
     * @return Decoded bitmap.
     * 解码后的图片
     * @throws Exception if decoding fails.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;

}
