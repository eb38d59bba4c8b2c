/*
 * Shows the user's followed products in a multi-select list that has a manage mode. Outside manage
 * mode, a tap opens the product's link and a long press asks the listener to cancel following that
 * product's id. In manage mode, checkboxes appear and a tap toggles the row's checkbox. Check
 * state lives in the base class map keyed by product id. Every checkbox change, addAll and
 * replaceAll posts a MyFocusEvent.SelectAll on the default EventBus, carrying whether every row is
 * checked. Products with status 9 or 0 are drawn in grey with an invalid marker.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerMultiSelectAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.event.MyFocusEvent;
import cn.sylarel.merchants.app.purchaser.model.response.MyFocusProductResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MyFocusProductAdapter extends QuickRecyclerMultiSelectAdapter<MyFocusProductResponse.FocusProductInfo> {
    private OnItemOptListener onItemOptListener;
    /**
     * Changed only through openManager, which rebinds all rows so checkbox visibility and tap
     * behaviour switch together.
     */
    private boolean isOpenManager = false;

    public MyFocusProductAdapter(Context context) {
        super(context, new int[]{R.layout.item_my_focus_product});
    }

    @Override
    protected void convert(BaseViewHolder holder, final MyFocusProductResponse.FocusProductInfo item, int position) {
        holder.setVisible(R.id.iv_checkbox, isOpenManager);
        CheckBox checkbox = holder.getView(R.id.iv_checkbox);
        // The listener is attached before the stored state is applied. So when setChecked changes
        // a recycled box, it fires for this item with the value just read from the map, writes
        // that same value back, and posts an event.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setCheckState(item, isChecked);
            EventBus.getDefault().post(new MyFocusEvent.SelectAll(0, isAllChecked(mData)));
        });
        checkbox.setChecked(isChecked(item));
        // The video tag is shown only when getVideoTag is exactly "1".
        holder.setVisible(R.id.iv_video_tag, StringUtils.equals("1", item.getVideoTag()));
        ImageView ivPic = holder.getView(R.id.my_focus_product_pic);
        if (item.getPic() != null) {
            // Requests a thumbnail sized for 126dp in pixels; without a picture, the default
            // drawable is shown instead.
            String imageUrl = ImageHelper.makeThumbImageUrl(item.getPic().getP(), (int) ScreenUtils.dpToPx(126));
            ImageHelper.loadImage(mContext, imageUrl, ivPic);
        } else {
            ImageHelper.loadImageRes(mContext, R.drawable.img_default).into(ivPic);
        }
        holder.setText(R.id.my_focus_product_info, item.getName());
        FlowIconLayout flowLayout = holder.getView(R.id.flow_icon_my_focus_product);
        flowLayout.setImages(Arrays.asList(item.getSourceIcon()));
        holder.setText(R.id.tv_my_focus_product_price_unit, item.getPriceUnit());
        holder.setText(R.id.tv_my_focus_product_price, item.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpenManager) {
                    // Toggling the checkbox goes through the change listener above, so the map and
                    // the select-all event update just as they would for a direct tap on the box.
                    checkbox.setChecked(!isChecked(item));
                } else {
                    Routers.open(item.getLinkUrl(), mContext);
                }
            }
        });
        // Returns true in every case, so the long press is consumed and no click follows, even in
        // manage mode where nothing else happens.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemOptListener != null) {
                    if (!isOpenManager)
                        onItemOptListener.onCancelFocus(item.getId());
                }
                return true;
            }
        });

        // Both branches set the marker and all three text colours, so a recycled row never keeps
        // the grey style of an invalid product.
        if (item.getStatus() == 9 || item.getStatus() == 0) {
            holder.setVisible(R.id.iv_my_focus_product_invalid, true);
            holder.setTextColor(R.id.my_focus_product_info, mContext.getResources().getColor(R.color.color_999999));
            holder.setTextColor(R.id.tv_my_focus_product_price_unit, mContext.getResources().getColor(R.color.color_999999));
            holder.setTextColor(R.id.tv_my_focus_product_price, mContext.getResources().getColor(R.color.color_999999));
        } else {
            holder.setVisible(R.id.iv_my_focus_product_invalid, false);
            holder.setTextColor(R.id.my_focus_product_info, mContext.getResources().getColor(R.color.color_333333));
            holder.setTextColor(R.id.tv_my_focus_product_price_unit, mContext.getResources().getColor(R.color.color_FF6B00));
            holder.setTextColor(R.id.tv_my_focus_product_price, mContext.getResources().getColor(R.color.color_FF6B00));
        }
    }

    public void openManager(boolean isShow) {
        isOpenManager = isShow;
        notifyDataSetChanged();
    }

    public boolean isOpenManager() {
        return isOpenManager;
    }

    @Override
    protected Object getCheckMapKey(@NonNull MyFocusProductResponse.FocusProductInfo data) {
        return data.getId();
    }

    public void selectAllOrNot(boolean selectAll) {
        setAllCheckStates(mData, selectAll);
        notifyDataSetChanged();
    }

    /**
     * Returns true only when every entry's map value is true; an empty list gives true. Once one
     * entry fails, the && skips the lookups for the rest: for values true, false, true the result
     * is false and the third is never read. If a lookup returns null, unboxing it throws and the
     * catch returns false.
     */
    public boolean isAllChecked(List<MyFocusProductResponse.FocusProductInfo> datas) {
        boolean isAll = false;
        try {
            boolean allChecked = true;
            for (MyFocusProductResponse.FocusProductInfo fp : datas) {
                if (allChecked && checkMap.get(getCheckMapKey(fp))) {
                    allChecked = true;
                } else {
                    allChecked = false;
                }
            }
            isAll = allChecked;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAll;
    }

    /**
     * Collects the ids of the checked entries in the order of mData; the list is empty when
     * nothing is checked.
     */
    public List<String> getSelectedList(){
        List<String> selectList = new ArrayList<>();
        for (MyFocusProductResponse.FocusProductInfo fp : mData) {
            if (isChecked(fp)) {
                selectList.add(fp.getId());
            }
        }
        return selectList;
    }

    @Override
    public void addAll(List<MyFocusProductResponse.FocusProductInfo> data) {
        // The all-checked state is recomputed after the base class has added the entries, so the
        // event reflects the grown list.
        super.addAll(data);
        EventBus.getDefault().post(new MyFocusEvent.SelectAll(0, isAllChecked(mData)));
    }

    @Override
    public void replaceAll(List<MyFocusProductResponse.FocusProductInfo> data) {
        // As with addAll, the event is posted after the base replace, so the select-all state
        // matches the new contents.
        super.replaceAll(data);
        EventBus.getDefault().post(new MyFocusEvent.SelectAll(0, isAllChecked(mData)));
    }

    public void setOnItemOptListener(OnItemOptListener listener) {
        this.onItemOptListener = listener;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnItemOptListener {
        void onCancelFocus(String id);

    }
}
