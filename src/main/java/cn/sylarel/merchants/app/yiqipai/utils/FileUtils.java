package cn.sylarel.merchants.app.yiqipai.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.Locale;

/**
 * Opens downloaded documents in an app that views them.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class FileUtils {

    /**
     * Starts a viewer for the file by its type (from the name's extension); throws when no app
     * takes it.
     */
    public static void openFile(Context context, File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // the viewer reads the file through the app's FileProvider (res/xml/download_paths.xml)
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
