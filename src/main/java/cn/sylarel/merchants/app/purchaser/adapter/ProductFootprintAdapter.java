/*
 * Binds a list of browsed products into rows. Each row has a checkbox that shows only while
 * manager mode is on. A visit-time header appears only on the first row of each run of rows that
 * share the same visit time. Check states live in the base class's check map, keyed by product id.
 * Every checkbox change, and every addAll or replaceAll, posts a FootprintEvent.SelectAll built
 * from isAllChecked over the whole list, so a select-all control can stay in sync. openManager and
 * selectAllOrNot redraw every row.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerMultiSelectAdapter;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.event.FootprintEvent;
import cn.sylarel.merchants.app.purchaser.model.response.ProductFootprint;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 采购商那里产品足迹列表适配器
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ProductFootprintAdapter extends QuickRecyclerMultiSelectAdapter<ProductFootprint> {
    /**
     * When true, the checkbox is visible and tapping a row toggles its selection instead of
     * opening the product page; starts false and changes only through openManager.
     */
    private boolean isOpenManager;

    public ProductFootprintAdapter(Context context) {
        super(context, new int[]{R.layout.item_product_footprint});
        isOpenManager = false;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ProductFootprint item, final int position) {
        if (item != null) {
            holder.setVisible(R.id.iv_checkbox, isOpenManager);
            CheckBox cbSelectable = (CheckBox) holder.getView(R.id.iv_checkbox);
            // The listener is attached before setChecked below, so binding a reused row whose
            // checkbox state differs fires it once. That call writes the item's own stored state
            // back to the map and posts a select-all event.
            cbSelectable.setOnCheckedChangeListener((buttonView, isChecked) -> {
                setCheckState(item, isChecked);
                // Recomputes the all-checked flag over the full data list on every toggle, not
                // just the changed row.
                EventBus.getDefault().post(new FootprintEvent.SelectAll(0, isAllChecked(mData)));

            });
            cbSelectable.setChecked(isChecked(item));
            TextView tvTime = (TextView) holder.getView(R.id.tv_time);
            // Example with visit times [A, A, B]: position 0 shows A, position 1 hides its header
            // because it matches the row above, and position 2 shows B.
            boolean isShow = isShowVisitTime(position);
            if (isShow) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(item.getVisitTime());

            } else {
                tvTime.setVisibility(View.GONE);
            }
            // The video tag shows only when the tag is exactly the string "1". The sold-out mark
            // shows only when the shelve value is 1.
            holder.setVisible(R.id.iv_video_tag, StringUtils.equals("1", item.getVideoTag()));
            holder.setVisible(R.id.iv_sold_out, item.getShelve() == 1);

            ImageView ivPic = (ImageView) holder.getView(R.id.iv_picture);
            if (ivPic != null) {
                ImageHelper.loadImage(mContext, item.getPicUrl(), 4)
                        .into(ivPic);
            }
            holder.setText(R.id.tv_name, item.getTitle());
            TextView tvLabel = (TextView) holder.getView(R.id.tv_label);
            // Uses INVISIBLE, not GONE, so an empty label still keeps its space in the row; the
            // time header above uses GONE and frees its space.
            if (item.getSendLabel() == null || item.getSendLabel().isEmpty()) {
                tvLabel.setVisibility(View.INVISIBLE);
            } else {
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(item.getSendLabel());
            }
            // Example: a price of "29.9" becomes "￥29.9", with the currency sign at 12dp and
            // "29.9" at 16dp in bold.
            holder.setText(R.id.tv_price, setTextStyle(mContext, "￥", item.getPrice()));
            holder.setText(R.id.tv_sales_index, "销量指数：" + item.getHotIndex());
            holder.itemView.setOnClickListener((v -> {
                if (isOpenManager) {
                    // Toggling through the checkbox rather than the map sends the change through
                    // the checkbox listener, so the check map and the select-all event update the
                    // same way as a direct tap.
                    cbSelectable.setChecked(!isChecked(item));
                } else {
                    // Opens the detail route only when the URL is neither null nor empty;
                    // otherwise the tap does nothing.
                    if (item.getProdDetailUrl() != null && !"".equals(item.getProdDetailUrl())) {
                        Routers.open(item.getProdDetailUrl(), mContext);
                    }
                }
            }));
        }
    }

    /**
     * Position 0 always shows its header. Later rows compare their visit time with the row just
     * above, and a null item on either side also shows the header.
     */
    private boolean isShowVisitTime(int position) {
        if (position <= 0) {
            return true;
        }
        ProductFootprint preItem = mData.get(position - 1);
        ProductFootprint currentItem = mData.get(position);
        if (preItem != null && currentItem != null) {
            return currentItem.getVisitTime().equals(preItem.getVisitTime()) ? false : true;
        }
        return true;
    }

    /**
     * Lays size spans over two ranges of the concatenated string: the prefix range is [0,
     * price.length()) and the number range runs to the end. The bold span covers only the number
     * range.
     */
    private SpannableStringBuilder setTextStyle(Context context, String price, String num) {
        SpannableStringBuilder builder = new SpannableStringBuilder(price + num);
        //设置字体大小 前面的字体大小 12dp
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(CommonUtil.dip2px(context, 12));
        builder.setSpan(span, 0, price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(CommonUtil.dip2px(context, 16));
        builder.setSpan(span1, price.length(), (price + num).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        StyleSpan span2 = new StyleSpan(Typeface.BOLD);
        // EXCLUSIVE_INCLUSIVE keeps text inserted at the prefix boundary from turning bold, while
        // text added at the end does.
        builder.setSpan(span2, price.length(), (price + num).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Redraws every row so checkbox visibility and click behaviour follow the new mode at once.
     */
    public void openManager(boolean isOpen) {
        this.isOpenManager = isOpen;
        notifyDataSetChanged();
    }

    public boolean isOpenManager() {
        return this.isOpenManager;
    }

    @Override
    protected Object getCheckMapKey(ProductFootprint item) {
        // The id is the check-map key, so two items with the same id share one check state.
        return item.getId();
    }

    /**
     * Sets every item in the current data to the same state, then redraws so the checkboxes match.
     */
    public void selectAllOrNot(boolean checked) {
        setAllCheckStates(mData, checked);
        notifyDataSetChanged();
    }

    /**
     * ANDs the stored state of every item. Once one item is false, short-circuiting skips further
     * lookups. An empty list yields true, and any exception inside the loop leaves the result
     * false.
     */
    public boolean isAllChecked(List<ProductFootprint> dataList) {
        boolean isAllChecked = false;
        try {
            boolean allChecked = true;
            for (ProductFootprint item : dataList) {
                allChecked = allChecked && checkMap.get(getCheckMapKey(item)).booleanValue();
            }
            isAllChecked = allChecked;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAllChecked;
    }

    /**
     * Collects the ids of checked items in list order; returns an empty list when nothing is
     * checked.
     */
    public List<String> getSelectedList() {
        List<String> list = new ArrayList<>();
        for (ProductFootprint footprint : mData) {
            if (isChecked(footprint)) {
                list.add(footprint.getId());
            }
        }
        return list;
    }

    @Override
    public void addAll(List<ProductFootprint> data) {
        // Posts after the base class has added the data, so the select-all state reflects the
        // enlarged list.
        super.addAll(data);
        EventBus.getDefault().post(new FootprintEvent.SelectAll(0, isAllChecked(mData)));
    }

    @Override
    public void replaceAll(List<ProductFootprint> data) {
        super.replaceAll(data);
        EventBus.getDefault().post(new FootprintEvent.SelectAll(0, isAllChecked(mData)));
    }
}
