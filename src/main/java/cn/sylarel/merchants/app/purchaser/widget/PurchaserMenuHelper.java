/*
 * Shows a full-width drop-down list of string options under an anchor view and reports which row
 * was picked. The constructor builds the popup once through initPopupWindow, and showMenu then
 * opens or closes it, sizing it to reach from the anchor's bottom edge to the bottom of the
 * screen. A row tap stores its index in mLastPosition, which the inner ListAdapter reads to mark
 * that row as selected. The tap also passes the index and the statue style flag to OnMenuClick and
 * closes the popup. The optional PurchaserMenuHelperCallback set through setCallBack hears each
 * show and dismiss.
 */
package cn.sylarel.merchants.app.purchaser.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.interfaces.OnMenuClick;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserMenuHelper {
    /**
     * Style flag, one of the TYPE_ constants. It is sent back with every click and read by
     * getView, where only TYPE_VISITOR_SORT gets its own colors and every other value uses the
     * product style.
     */
    private int statue;// 上一个按钮的种类：0,1,2
    /**
     * Index of the row drawn as selected. A value of -1 matches no row, since list positions start
     * at 0.
     */
    private int mLastPosition = 0; // 下拉选择中上一个选择的位置
    private ListAdapter adapter;
    private ListView listView;

    private PopupWindow popupWindow;
    private Context mContext;

    private View topView; // 传入的排列按钮
    private PurchaserMenuHelperCallback mPurchaserMenuHelperCallback;
    /**
     * 按钮样式的标志
     */
    public static final int TYPE_PRODUCT_SORT = 0;      // 商品排序
    public static final int TYPE_STORE_SELL_CHANNEL = 1;    // 店铺主营类目
    public static final int TYPE_VISITOR_SORT = 2;      // 访客列表排序

    /**
     * Builds the popup right away, so context and topView must be non-null and lstValue is read
     * here. statue stays fixed for the life of the helper.
     */
    public PurchaserMenuHelper(Context context, View topView,
                               OnMenuClick menuClickListener,
                               List<String> lstValue,
                               int statue) {
        this.mContext = context;
        this.topView = topView;
        this.statue = statue;
        initPopupWindow(menuClickListener, lstValue);
    }

    /**
     * May be called at any time after construction. Both listeners check for null at the moment
     * they fire, so leaving this unset is fine.
     */
    public void setCallBack(PurchaserMenuHelperCallback purchaserMenuHelperCallback) {
        this.mPurchaserMenuHelperCallback = purchaserMenuHelperCallback;
    }

    private void initPopupWindow(final OnMenuClick listener, final List<String> lstValue) {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_purchaser_search_result_select, null);
        // The popup is focusable and not outside-touchable, and its height runs to the screen
        // bottom. This listener closes it when a touch reaches the content view itself. Returning
        // false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        listView = (ListView) contentView
                .findViewById(R.id.lv_pop_purchaser_search_result_select);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ListAdapter(mContext, lstValue);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The index is stored before dismissing, so the next time rows are drawn this one
                // is marked as selected.
                mLastPosition = position;
                listener.onPopupMenuClick(position, statue);
                // Dismissing also fires the dismiss listener below, so the callback's onDismiss
                // follows every pick.
                popupWindow.dismiss();
            }
        });
        // Full width and content height for now; showMenu replaces the height on each open.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mPurchaserMenuHelperCallback != null) {
                    mPurchaserMenuHelperCallback.onDismiss();
                }
            }
        });
    }

    /**
     * Works as a toggle: a call while the popup is open closes it, which fires onDismiss, instead
     * of reopening it.
     */
    public void showMenu() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            int[] location = new int[2];
            topView.getLocationOnScreen(location);
            // This is the bottom edge of topView on screen. For example, with heightPixels 1920 and
            // bottom 300, the height is 1620 px.
            int bottom = location[1] + topView.getHeight();
            popupWindow.setHeight(metrics.heightPixels - bottom);
            popupWindow.setOutsideTouchable(false);
            // Being focusable lets the popup take key input, such as Back, while it is open.
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.showAsDropDown(topView);
            if (mPurchaserMenuHelperCallback != null) {
                mPurchaserMenuHelperCallback.onShow();
            }
        }
    }

    /**
     * 排序选择器初始化时调用
     */
    public void initSelectPosition() {
        // Marks the first row as selected again. This takes effect the next time getView binds the
        // rows.
        mLastPosition = 0;
    }

    /**
     * 重置排序字段
     */
    public void resetLastSelectPosition() {
        // -1 matches no position, so after this call no row is shown as selected.
        mLastPosition = -1;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface PurchaserMenuHelperCallback {

        void onShow();

        void onDismiss();

    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private class ListAdapter extends ArrayAdapter<String> {

        private List<String> mDatas;

        public ListAdapter(Context context, List<String> vals) {
            super(context, R.layout.item_purchaser_search_result_pop_lv, vals);
            this.mDatas = new ArrayList<>();
            mDatas.addAll(vals);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is given. Recycled rows keep their Holder in the
            // view tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_purchaser_search_result_pop_lv,
                        null);
            }
            Holder holder = getHolder(convertView);
            holder.textview.setText(mDatas.get(position));
            //  商品列表条件筛选下拉列表中选中选个条目字段显示字体颜色
            if (statue == TYPE_VISITOR_SORT) {      // 访客筛选
                if (position == mLastPosition) {
                    holder.textview.setTextColor(mContext.getResources().getColor(R.color.color_40A2FF));
                    holder.mImageView.setBackgroundResource(R.drawable.visitor_trade_type_choice);
                    holder.mImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.textview.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    holder.mImageView.setVisibility(View.GONE);
                }
            } else { // 商品页面
                if (position == mLastPosition) {
                    holder.textview.setTextColor(mContext.getResources().getColor(R.color.color_FF6B00));
                    holder.mImageView.setBackgroundResource(R.drawable.ic_choice);
                    holder.mImageView.setVisibility(View.VISIBLE);
                } else {
                    holder.textview.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                    holder.mImageView.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * Finds the child views once per row view and caches them in the tag, so later binds skip
         * findViewById.
         */
        private Holder getHolder(View convertView) {
            Holder holder = (Holder) convertView.getTag();
            if (null == holder) {
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
        private class Holder {
            public TextView textview;
            public ImageView mImageView;

            public Holder(View row) {
                textview = (TextView) row.findViewById(R.id.textView);
                mImageView = (ImageView) row.findViewById(R.id.choice);
            }
        }

    }


}
