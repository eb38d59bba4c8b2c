/*
 * Renders a footer row in a vlayout-based list that shows either a loading message with a spinner
 * or a load-finished message without one. The hasmore flag decides which. Callers flip it through
 * setVisible, which refreshes the adapter so the row is rebound. The context, layout helper, count
 * and layout params are passed on to SubAdapter, and every row inflates item_footer.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sylarel.merchants.app.purchaser.R;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class AdapterFooter extends SubAdapter {

    private LayoutHelper mLayoutHelper;
    private int mCount = 0;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    Context mContext;
    /**
     * True while more data may still arrive; it starts true, so the footer first shows the loading
     * state.
     */
    private boolean hasmore=true;

    /**
     * Delegates to the four-argument constructor without layout params.
     */
    public AdapterFooter(@NonNull Context context, @NonNull LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, null);
    }

    public AdapterFooter(@NonNull Context context, @NonNull LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, count, layoutParams);
        mContext =context;
        mLayoutHelper = layoutHelper;
        mCount = count;
        mLayoutParams = layoutParams;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The lookup and update are wrapped so that a layout lacking either view only logs a stack
        // trace instead of failing the bind.
        try {
            TextView tv = holder.itemView.findViewById(R.id.textview);
            ProgressBar pr = holder.itemView.findViewById(R.id.progressbar);
            if (hasmore) {
                tv.setText(R.string.loading);
                pr.setVisibility(View.VISIBLE);
            } else {
                tv.setText(R.string.loadfinish);
                pr.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets whether more data remains (true gives loading text and a visible spinner, false gives
     * finished text with the spinner gone) and refreshes the adapter so the footer redraws.
     */
    public void setVisible(boolean more) {
        hasmore=more;
        notifyDataSetChanged();
    }
}
