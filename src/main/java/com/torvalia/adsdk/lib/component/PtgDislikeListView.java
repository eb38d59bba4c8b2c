/*
 * Turns a ListView into a list of dislike reasons. Construction registers an internal click
 * handler. The overridden setOnItemClickListener only stores the caller's listener, so every click
 * first goes through the handler, which requires the clicked item to be a PtgFilterWord. The
 * handler then forwards the click to the caller's listener and swallows any error it throws.
 */
package com.torvalia.adsdk.lib.component;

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

@ModuleAnnotation("ptgcore")
public class PtgDislikeListView extends ListView {

    /**
     * Caller's listener, stored by the override; it may be null, and then clicks are not
     * forwarded.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    private AppInfo appInfo;

    private AdapterView.OnItemClickListener defaultItemClickListener = new ItemClickHandler();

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

    /**
     * Stores the app info that the click handler reads.
     */
    public void setMaterialMeta(AppInfo info){
        this.appInfo = info;
    }

    private void init(){
        // Calls the superclass directly because this class's own override only stores the listener
        // and would not register the handler.
        super.setOnItemClickListener(defaultItemClickListener);
    }

    @Override
    public void setOnItemClickListener(@Nullable AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @ModuleAnnotation("ptgcore")
    class ItemClickHandler implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter must supply PtgFilterWord items; a null adapter, a null item or any
            // other type throws IllegalArgumentException on click.
            if (getAdapter() == null || getAdapter().getItem(position) == null || !(getAdapter().getItem(position) instanceof PtgFilterWord)){
                throw new IllegalArgumentException("adapter数据异常，必须为FilterWord");
            }

            PtgFilterWord filterWord = (PtgFilterWord) getAdapter().getItem(position);

            if (!filterWord.hasSecondOptions()){
                ArrayList<PtgFilterWord> reasons = new ArrayList<>();
                reasons.add(filterWord);
                AppInfo info = appInfo;
            }

            // callback
            try {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            } catch (Throwable e) {
                // ignore
            }
        }
    }
}
