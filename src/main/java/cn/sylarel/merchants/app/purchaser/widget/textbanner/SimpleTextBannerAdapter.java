/*
 * Banner adapter that shows each string from the data list in a view inflated from the given
 * layout and reports taps by position. onCreateView builds a view, and onBindViewData fills it and
 * sets a click handler for that position. The handler forwards the tap to the listener set with
 * setItemClickListener, if there is one.
 */
package cn.sylarel.merchants.app.purchaser.widget.textbanner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SimpleTextBannerAdapter extends BaseAdapter<String> {

    private OnItemClickListener mItemClickListener;

    @LayoutRes
    private int mLayoutResId;

    public SimpleTextBannerAdapter(Context context, @LayoutRes int layoutResId, List<String> data) {
        super(context, data);
        this.mLayoutResId = layoutResId;
    }

    @Override
    public View onCreateView(@NonNull ViewGroup parent) {
        // The layout's root view must be a TextView, because onBindViewData casts it to one.
        return mInflater.inflate(mLayoutResId, parent, false);
    }

    @Override
    public void onBindViewData(@NonNull View convertView, final int position) {
        ((TextView) convertView).setText(mData.get(position));

        // A new listener is set on every bind, so a reused view reports the position it currently
        // shows. The listener field is read at click time, so it may be set after binding.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
