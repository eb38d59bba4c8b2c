/*
 * A SubAdapter section for the virtual layout that inflates item_tecommend for its rows and can
 * reveal the ll_layout container inside them. The reveal is driven by isVisibility: setView(true)
 * shows the container of the last bound row at once, and each later bind shows the container of
 * the row being bound.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sylarel.merchants.app.yiqipai.R;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class RecommendAdapter extends SubAdapter{


    /**
     * Read on every bind, so a true value set before any row exists still takes effect once rows
     * are bound.
     */
    public boolean isVisibility=false;
    private boolean hasmore=true;
    Context mContext;
    private int mCount = 0;

    LinearLayout linearLayout;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    public RecommendAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, null);
    }

    public RecommendAdapter(Context context, LayoutHelper layoutHelper, int count,
                            @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, count, layoutParams);
        mContext=context;
        mLayoutHelper=layoutHelper;
        mCount=count;
        mLayoutParams=layoutParams;
    }


    @Override
    public SubAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubAdapter.MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tecommend,parent,false));
    }
    public void setView(boolean visibility){
        this.isVisibility=visibility;
        // linearLayout is null until the first bind, so before then setView only records the flag.
        if(linearLayout!=null&&isVisibility){
            linearLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onBindViewHolder(SubAdapter.MainViewHolder holder, int position) {
        // super runs first so the base SubAdapter binding is done before the container is looked
        // up and shown.
        super.onBindViewHolder(holder, position);
        linearLayout=holder.itemView.findViewById(R.id.ll_layout);
        if(linearLayout!=null&&isVisibility){
            linearLayout.setVisibility(View.VISIBLE);
        }
    }
}
