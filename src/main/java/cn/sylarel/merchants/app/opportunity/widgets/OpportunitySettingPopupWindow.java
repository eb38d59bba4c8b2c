/*
 * Builds a popup that lists label items in a four-column grid and has a delete-all control. Item
 * deletes and delete-all are both forwarded to an OnItemClickListener set by the owner. The
 * constructor only stores the context. setOpportunitySettingPopupWindow must be called first: it
 * inflates the content and creates the adapter that refreshOpportunitySettingPopup later uses. On
 * Android N and above, showAsDropDown sets the popup height to the screen space below the anchor.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.adapter.OpportunitySettingPopupWindowAdapter;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDataLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunitySettingPopupWindow extends PopupWindow implements OpportunitySettingPopupWindowAdapter.OnItemClickListener {
    private Context context;
    private TextView opportunitySettingDelete;
    private LoadingLayout opportunitySettingLoading;
    private RecyclerView opportunitySettingRecycler;
    private OpportunitySettingPopupWindowAdapter adapter;

    public OpportunitySettingPopupWindow(Context context) {
        super(context);
        this.context=context;
    }

    public void setOpportunitySettingPopupWindow(ArrayList<OpportunityDataLabelResponse> adapterList) {
        // Calling this again inflates a fresh content view and a new adapter, replacing the
        // earlier ones.
        initView(context,adapterList);
    }

    private void initView(Context context, ArrayList<OpportunityDataLabelResponse> adapterList) {
        View view = LayoutInflater.from(context).inflate(R.layout.opportunity_setting_popup_window, null);
        setContentView(view);
        setOutsideTouchable(true);   //设置点击屏幕其它区域消失
        setFocusable(true); //设置获取焦点
        // A background drawable is set, fully transparent, so the popup can be dismissed by
        // touches outside it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        opportunitySettingDelete = (TextView) view.findViewById(R.id.opportunity_setting_delete);
        opportunitySettingLoading = (LoadingLayout) view.findViewById(R.id.opportunity_setting_loading);
        opportunitySettingRecycler = (RecyclerView) view.findViewById(R.id.opportunity_setting_recycler);
        opportunitySettingRecycler.setEnabled(false);
        opportunitySettingRecycler.setLayoutManager(new GridLayoutManager(context,4));
        adapter = new OpportunitySettingPopupWindowAdapter(context);
        opportunitySettingRecycler.setAdapter(adapter);

        opportunitySettingLoading.setEmptyText("暂无数据");
        opportunitySettingLoading.showContent();

        // The list is handed to the adapter as the full item set.
        adapter.replaceAll(adapterList);
        //设置监听
        adapter.setOnItemClickListener(this);
        opportunitySettingDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if(onItemClickListener!=null){
                    onItemClickListener.OnItemDeleteAllClick();
                }
            }
        });
    }

    public void showAsDropDown(View parent){
        //在7.0及以上的系统中按锚点下方的可用高度设置弹窗高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            //获取parent在屏幕中的位置
            parent.getGlobalVisibleRect(rect);
            //计算出可用的屏幕高
            int screenHight = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            // For example, a 1920-pixel-high screen with the anchor bottom at 400 gives a height
            // of 1520. Below N, the height is left as previously set.
            this.setHeight(screenHight);
        }
        super.showAsDropDown(parent);
    }


    @Override
    public void OnItemDeleteClick(int position) {
        // Passes on the position exactly as the adapter reported it.
        if (onItemClickListener != null){
            onItemClickListener.OnItemDeleteClick(position);
        }
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    public interface OnItemClickListener{
        void OnItemDeleteAllClick();
        void OnItemDeleteClick(int position);
    }

    /**
     * Stays null until setOnItemClickListener is called, and while null both kinds of delete event
     * are dropped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public void refreshOpportunitySettingPopup(ArrayList<OpportunityDataLabelResponse> list){
        // Replaces the displayed items with the new list. This relies on
        // setOpportunitySettingPopupWindow having created the adapter.
        adapter.replaceAll(list);
    }
}
