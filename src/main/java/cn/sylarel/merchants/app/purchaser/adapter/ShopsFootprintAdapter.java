/*
 * Lists visited shops and adds a manage mode in which each row shows a checkbox. Check state lives
 * in the base class's checkMap, keyed by footprint id. Toggling a checkbox, adding data or
 * replacing data posts a FootprintEvent.SelectAll saying whether every row is checked, so a
 * subscriber can keep a select-all control in sync. selectAllOrNot pushes the other way, from that
 * control into the rows. A row shows its visit time only when it differs from the row above, so
 * consecutive visits with the same time form one group.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerMultiSelectAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.event.FootprintEvent;
import cn.sylarel.merchants.app.purchaser.model.response.ShopsFootprint;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的足迹——供应商适配器
 */
@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class ShopsFootprintAdapter extends QuickRecyclerMultiSelectAdapter<ShopsFootprint> {

    /**
     * Turns manage mode on or off. Change it through openManager so that every row rebinds and
     * shows or hides its checkbox.
     */
    private boolean isOpenManager = false;

    public ShopsFootprintAdapter(Context context) {
        super(context, R.layout.item_shops_footprint);
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, final ShopsFootprint item, int position) {
        // Null entries are skipped without binding.
        if (item == null) {
            return;
        }
        if (isOpenManager) {
            viewHolder.setVisible(R.id.iv_checkbox, true);
        } else {
            viewHolder.setVisible(R.id.iv_checkbox, false);
        }
        final CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.iv_checkbox);
        // The listener is replaced before setChecked below, so restoring this item's state cannot
        // run a listener left over from the previous item. If the restored state differs from the
        // recycled checkbox, this listener fires, writes the same state back and posts a
        // SelectAll.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setCheckState(item, isChecked);
            EventBus.getDefault().post(new FootprintEvent.SelectAll(1,
                    isAllChecked(mData)));
        });
        checkBox.setChecked(isChecked(item));
        final TextView tvTime = (TextView) viewHolder.getView(R.id.tv_time);
        // Example: visit times A, A, B give a time label at positions 0 and 2 and none at position
        // 1.
        if (isShowVisitTime(position)) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(item.getVisitTime());
        } else {
            tvTime.setVisibility(View.GONE);
        }
        // shelve == 1 shows the sold-out marker and hides the go-to-shop arrow; any other value
        // does the reverse.
        if (item.getShelve() == 1) {
            viewHolder.setVisible(R.id.iv_sold_out, true);
            viewHolder.setVisible(R.id.iv_goto_shops, false);
        } else {
            viewHolder.setVisible(R.id.iv_sold_out, false);
            viewHolder.setVisible(R.id.iv_goto_shops, true);
        }
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_picture);
        if (imageView != null) {
            ImageHelper.loadImage(mContext, item.getPicUrl(), 30).into(imageView);
        }
        viewHolder.setText(R.id.tv_name, item.getShopName());

        // auth == 1 picks the authorized icon; any other value picks the unauthorized one.
        if (item.getAuth() == 1) {
            viewHolder.setImageResource(R.id.iv_auth, R.drawable.ic_authorized);
        } else {
            viewHolder.setImageResource(R.id.iv_auth, R.drawable.ic_unauthorized);
        }
        viewHolder.setText(R.id.tv_main_prod, "主营产品：" + item.getMainProd());
        // In manage mode a tap on the row flips the checkbox, which goes through the change
        // listener and posts the event. Otherwise the tap opens the shop detail URL, and nothing
        // happens when that URL is null or empty.
        viewHolder.itemView.setOnClickListener(v -> {
            if (isOpenManager) {
                checkBox.setChecked(!isChecked(item));
            } else {
                if (item.getShopDetailUrl() == null || item.getShopDetailUrl().equals("")) {
                    return;
                }
                Routers.open(item.getShopDetailUrl(), mContext);
            }
        });

    }

    /**
     * 根据当前位置的实体判断是否是同一天，如果不是则返回true
     *
     * @param position 对应list集合的位置
     * @return true表示这个position上显示时间
     */
    private boolean isShowVisitTime(int position) {
        // Position 0 (or below) always shows the time. A null neighbour or a null current entry
        // also shows it.
        if (position <= 0) {
            return true;
        } else {
            ShopsFootprint lastData = mData.get(position - 1);
            ShopsFootprint currentData = mData.get(position);
            if (lastData != null && currentData != null) {
                return  !currentData.getVisitTime().equals(lastData.getVisitTime());
            } else {
                return true;
            }
        }
    }

    /**
     * Refreshes all rows so that checkbox visibility follows the new mode.
     */
    public void openManager(boolean isOpenManager) {
        this.isOpenManager = isOpenManager;
        notifyDataSetChanged();
    }

    public boolean isOpenManager() {
        return isOpenManager;
    }

    @Override
    protected Object getCheckMapKey(ShopsFootprint item) {
        // Checks are keyed by id, so two entries with the same id share one check state.
        return item.getId();
    }

    public void selectAllOrNot(boolean isAllChecked) {
        // Sets the same state for every loaded entry, then redraws so the checkboxes match.
        setAllCheckStates(mData, isAllChecked);
        notifyDataSetChanged();
    }

    /**
     * ANDs each entry's check state, starting from true. An empty list therefore returns true, and
     * any exception during the scan returns false.
     */
    public boolean isAllChecked(List<ShopsFootprint> list) {
        boolean result = false;
        try {
            boolean flag = true;
            for (ShopsFootprint shopsFootprint : list) {
                if (flag && checkMap.get(getCheckMapKey(shopsFootprint))) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
            result = flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the ids of checked entries in list order; the result is empty when nothing is
     * checked.
     */
    public List<String> getSelectedList() {
        List<String> select = new ArrayList<>();
        for (ShopsFootprint footprint : mData) {
            if (isChecked(footprint)) {
                select.add(footprint.getId());
            }
        }
        return select;
    }

    @Override
    public void addAll(List<ShopsFootprint> newDataList) {
        // The all-checked flag is recomputed over the whole list after the new rows are appended.
        super.addAll(newDataList);
        EventBus.getDefault().post(new FootprintEvent.SelectAll(1,
                isAllChecked(mData)));

    }

    @Override
    public void replaceAll(List<ShopsFootprint> newDataList) {
        // After a replace the select-all state is recomputed for the new list and posted.
        super.replaceAll(newDataList);
        EventBus.getDefault().post(new FootprintEvent.SelectAll(1,
                isAllChecked(mData)));

    }
}
