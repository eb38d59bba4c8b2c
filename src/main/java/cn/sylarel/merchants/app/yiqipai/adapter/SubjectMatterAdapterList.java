/*
 * Renders one virtual-layout row holding a horizontal RecyclerView of auction items, and hides
 * that row's content when there are none. The items live in this adapter's list. setData, addData
 * and clearData change it and call notifyDataSetChanged, and the next bind builds a new
 * SubjectMatterItemAdapter and hands it the list.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiUrgentAuctionItemsResponse;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class SubjectMatterAdapterList extends SubAdapter {

    Context mContext;
    private LayoutHelper mLayoutHelper;

    private SubjectMatterItemAdapter subjectMatterItemAdapter;
    ArrayList<YiQiPaiUrgentAuctionItemsResponse.ItemsDTO> list = new ArrayList<>();

    public SubjectMatterAdapterList(Context context, LayoutHelper layoutHelper, int count,
                                    @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, count, layoutParams);
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
    }

    public SubjectMatterAdapterList(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, null);
    }


    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Runs the base bind first so the item gets its layout params before its children are set
        // up.
        super.onBindViewHolder(holder, position);

        if (holder != null) {
            LinearLayout rl_subject_matter_layout = holder.itemView.findViewById(R.id.rl_subject_matter_layout);
            // An empty list sets the container to GONE, which collapses its space in the row
            // instead of leaving a blank area.
            if ((list != null && list.size() > 0)) {
                rl_subject_matter_layout.setVisibility(View.VISIBLE);
                RecyclerView rl_list = holder.itemView.findViewById(R.id.rl_list);
                // A new inner adapter and LinearLayoutManager are attached on every bind. The
                // field keeps the latest adapter so that setData can push items to it.
                subjectMatterItemAdapter = new SubjectMatterItemAdapter(mContext);
                rl_list.setAdapter(subjectMatterItemAdapter);
                rl_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                subjectMatterItemAdapter.replaceHotList(list);
            } else {
                rl_subject_matter_layout.setVisibility(View.GONE);
            }

        }


    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_subject_matter_list, parent, false);
        return new MainViewHolder(view);
    }

    public void setData(List<YiQiPaiUrgentAuctionItemsResponse.ItemsDTO> list) {

        // Null or empty input is ignored and the current items stay shown; use clearData to empty
        // the row.
        if (list != null && list.size() > 0) {
            this.list.clear();
            if (list != null && list.size() > 0) {
                this.list.addAll(list);
                // the inner adapter only exists once a non-empty list has been bound
                if (subjectMatterItemAdapter != null) {
                    subjectMatterItemAdapter.replaceHotList(this.list);
                }
            }
            notifyDataSetChanged();

        }


    }

    public void addData(List<YiQiPaiUrgentAuctionItemsResponse.ItemsDTO> ItemsDTOS) {
        // Appends without a null check, so a null argument throws. Unlike setData, it does not
        // push to the inner adapter directly and relies on the rebind instead.
        list.addAll(ItemsDTOS);

        notifyDataSetChanged();

    }


    public void clearData() {
        // After clearing, the next bind sees an empty list and hides the container.
        list.clear();
        notifyDataSetChanged();
    }
}
