/*
 * Turns a Bitmap into an in-memory JPEG stream through a stateless singleton.
 */
package cn.sylarel.lib.base.utils;

import android.graphics.Bitmap;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class FormatTools {
    private static final FormatTools INSTANCE = new FormatTools();

    public static FormatTools getInstance() {
        return INSTANCE;
    }

    /**
     * The picture as a JPEG stream.
     */
    public InputStream Bitmap2InputStream(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail, but JPEG has no alpha channel, so transparency is
        // lost; the whole image sits in memory as the buffer and its copied array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
