/*
 * ListView of dislike reasons that routes its own item clicks through an internal handler. init
 * registers that handler on ListView itself. The overridden setOnItemClickListener only stores an
 * outside listener in a field, so every click passes through the handler first. The handler
 * requires the adapter item at the clicked position to be a PtgFilterWord and throws otherwise. It
 * then forwards the click to the stored listener, if one is set.
 */
package com.torvalia.ptgapi.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvalia.adsdk.lib.model.AppInfo;
import com.torvalia.adsdk.lib.model.PtgFilterWord;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

/**
 * 不喜欢原因列表，校验条目类型后将点击事件转发给外部监听器
 */
@ModuleAnnotation("ptgapi")
public class PtgDislikeListView extends ListView {
    private AppInfo appInfo;
    private OnItemClickListener onItemClickListener;
    /**
     * 监听第一次点击，处理点击事件
     */
    private OnItemClickListener itemClickHandler = new DislikeItemClickHandler();

    public PtgDislikeListView(Context context) {
        super(context);
        init();
    }

    public PtgDislikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtgDislikeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setMaterialMeta(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    private void init() {
        // This must call super: the override below would only store the handler in a field and
        // leave ListView with no listener.
        super.setOnItemClickListener(itemClickHandler);
    }

    /**
     * 监听item点击，校验数据后转发给外部监听器
     */
    @ModuleAnnotation("ptgapi")
    class DislikeItemClickHandler implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // A missing adapter, a null item or an item of another type all throw
            // IllegalArgumentException out of the click.
            if (getAdapter() == null || getAdapter().getItem(position) == null || !(getAdapter().getItem(position) instanceof PtgFilterWord)) {
                throw new IllegalArgumentException("adapter数据异常，必须为FilterWord");
            }
            PtgFilterWord filterWord = (PtgFilterWord) getAdapter().getItem(position);
            if (!filterWord.hasSecondOptions()) {
                ArrayList<PtgFilterWord> ids = new ArrayList<>();
                ids.add(filterWord);
                AppInfo info = appInfo;
            }
            // Anything the outside listener throws is caught and dropped. With no listener set,
            // the click is checked but not forwarded.
            try {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            } catch (Throwable e) {
            }
        }


    }

    /**
     * Replaces the stored target instead of registering with ListView. Passing null stops
     * forwarding, but the internal handler stays installed.
     */
    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }



}
