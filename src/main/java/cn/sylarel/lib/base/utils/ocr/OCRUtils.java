package cn.sylarel.lib.base.utils.ocr;

import android.content.Context;

import cn.sylarel.lib.base.utils.bitmap.ImageCompress;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

/**
 * Prepares a photo for text recognition: compressed, as Base64 JPEG text.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class OCRUtils {
    private OCRUtils() {
    }

    public static String toBase64ByFilePath(Context context, String path) {
        return ImageCompress.getInstance(context).load(new File(path)).putGear(3).asBase64();
    }
}
