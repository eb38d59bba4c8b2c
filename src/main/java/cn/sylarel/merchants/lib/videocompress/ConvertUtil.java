/*
 * Wraps one native call that converts a video frame between two byte buffers; the static block
 * asks PluginHelper to load the compress library when the class initializes, before any call.
 */
package cn.sylarel.merchants.lib.videocompress;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.plugin.PluginHelper;

import java.nio.ByteBuffer;

/**
 * ConvertUtil provide video compress.
 */

@ModuleAnnotation("7de4fe042a45fbc57974ddb8b9f58be7-classes")
public class ConvertUtil {

    static {
        PluginHelper.loadLibrary("compress");
    }

    public static native int convertVideoFrame(ByteBuffer src, ByteBuffer dest, int destFormat, int width, int height, int padding, int swap);

}
