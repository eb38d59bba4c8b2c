/*
 * Reads and writes the app's default SharedPreferences through the application context. Every
 * write uses commit(), which writes to disk synchronously and returns whether it succeeded.
 * setObject and getObject add Java serialization and Base64 on top of the string methods, so an
 * object is stored as an ordinary string under its key.
 */
package cn.sylarel.lib.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's default SharedPreferences. Objects are stored Java-serialized, as Base64 text.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PreferencesUtils {
    private PreferencesUtils() {
    }

    private static SharedPreferences sp(Context context) {
        // Every method here opens the same default preferences file, so all keys share one
        // namespace.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean putString(Context context, String key, String value) {
        // commit() blocks the calling thread until the write finishes; the returned boolean is its
        // success.
        return sp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return sp(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return sp(context).getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return sp(context).edit().putLong(key, value).commit();
    }

    /**
     * A missing key reads as -1, so a stored -1 cannot be told apart from no value.
     */
    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, -1);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static boolean remove(Context context, String key) {
        return sp(context).edit().remove(key).commit();
    }

    /**
     * Stores a Serializable object; anything else (or null) removes the key.
     */
    public static boolean setObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A non-Serializable object throws NotSerializableException, which lands in the catch
            // and removes the key; a null object serializes as a null marker, is stored, and reads
            // back as null.
            out.writeObject(object);
            out.close();
            // NO_WRAP keeps the text on one line, and getObject decodes with the same flag.
            return putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return remove(context, key);
        }
    }

    /**
     * The stored object, or null when there is none or it can no longer be read.
     */
    public static Object getObject(Context context, String key) {
        String text = getString(context, key);
        // A missing key or an empty string returns null before any decoding.
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
