package cn.sylarel.lib.base.widgets.searchtab;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Feature tags of an item, shown as tags that do nothing on tap, in an accent colour. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class TagTypeAdapter extends TagAdapter {

    public TagTypeAdapter() {
        super(null);
    }

    @Override
    protected int textColor() {
        return 0xFFE8541E;
    }

    @Override
    protected int backgroundColor() {
        return 0xFFFDEEE8;
    }
}
