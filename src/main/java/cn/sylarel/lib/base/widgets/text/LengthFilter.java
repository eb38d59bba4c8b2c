package cn.sylarel.lib.base.widgets.text;

import android.text.InputFilter;

import com.alberio.muf.plugin.ModuleAnnotation;

/** At most the given count of characters. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class LengthFilter extends InputFilter.LengthFilter {

    public LengthFilter(int max) {
        super(max);
    }
}
