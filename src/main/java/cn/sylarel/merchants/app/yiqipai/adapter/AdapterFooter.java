/*
 * Adds a single footer row to a vlayout-backed list, showing either a loading message with a
 * spinner or a load-finished message. The row's state comes from the hasmore flag. setVisible
 * changes the flag and calls notifyDataSetChanged, which makes onBindViewHolder redraw the row.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sylarel.merchants.app.yiqipai.R;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class AdapterFooter extends SubAdapter {

    Context mContext;
    /**
     * Starts true, so the footer shows the loading state until setVisible(false) is called.
     */
    private boolean hasmore = true;
    private int mCount = 0;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    public AdapterFooter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, null);
    }

    public AdapterFooter(Context context, LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, count, layoutParams);
        mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mLayoutParams = layoutParams;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_footer, parent, false));
    }


    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Runs the parent's binding first, so the text and spinner set below take precedence.
        super.onBindViewHolder(holder, position);
        TextView tv = holder.itemView.findViewById(R.id.textview);
        ProgressBar progressBar = holder.itemView.findViewById(R.id.progressbar);
        try {
            if (hasmore) {
                tv.setText(R.string.loading);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                tv.setText(R.string.loadfinish);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, this method sets the loading state rather than visibility: false shows the
     * finished text and hides the spinner.
     */
    public void setVisible(boolean hasmore) {
        this.hasmore = hasmore;
        notifyDataSetChanged();
    }


}
