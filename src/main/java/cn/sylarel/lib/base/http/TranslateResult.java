/*
 * Holds the list of translated strings from a translation service answer, read through one getter.
 */
package cn.sylarel.lib.base.http;

import java.util.List;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A translation service answer (not enveloped).
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class TranslateResult {
    private List<String> translation;

    public List<String> getTranslation() {
        return translation;
    }
}
