package cn.sylarel.lib.base.widgets.searchtab;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Search history words as tags; a tap searches the word again. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SearchHistoryAdapter extends TagAdapter {

    public SearchHistoryAdapter(OnItemClickListener listener) {
        super(listener);
    }
}
