/*
 * Declares one string constant that any class can read as a key name.
 */
package cn.sylarel.merchants.app.marketservice.util;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public interface SharedPreferencesKeys {
    String KEY_SPEECH_GUIDE = "key_speech_guide";
}
