/*
 * Shows a drop-down grid of categories under an anchor view and reports which one the user picks.
 * The constructor builds the popup once. setData fills the adapter and marks the highlighted cell.
 * show toggles the popup and tells the callback it opened, while the dismiss listener tells it the
 * popup closed. Tapping a cell moves the highlight, passes the position to the callback and then
 * closes the popup, so onSelected is reported before onShow(false).
 */
package cn.sylarel.merchants.app.promotion.widgets;

import android.app.ActionBar;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.Category;
import cn.sylarel.merchants.app.promotion.R;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class MoreTabHelper {
    private Context mContext;
    private View topView;
    private PopupWindow popupWindow;
    private MoreTabAdapter mAdapter;
    private RecyclerView recyclerView;
    private MoreTabHelperCallback moreTabHelperCallback;

    public MoreTabHelper(Context context, View topView) {
        this.mContext = context;
        this.topView = topView;
        initPopupWindow();
    }

    /**
     * The layout is inflated with a null parent, so the window's own size (full width, content
     * height) decides its size rather than the root's layout params.
     */
    private void initPopupWindow() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_win_more_tab, null);
        // A touch that reaches the popup root, such as the space around the cells, closes the
        // popup; returning false leaves the event unconsumed.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        recyclerView = popView.findViewById(R.id.recycler_view);
        // Four cells per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MoreTabAdapter(mContext);
        // The callback gets the position before dismiss runs, so the owner sees the new selection
        // before it hears onShow(false).
        mAdapter.setOnSelectChangeListener((position) -> {
            if (moreTabHelperCallback != null) {
                moreTabHelperCallback.onSelected(position);
            }
            dismiss();
        });
        recyclerView.setAdapter(mAdapter);
        popupWindow = new PopupWindow(popView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Runs on every close: after a cell tap, after a touch on the root, and on a second show
        // call.
        popupWindow.setOnDismissListener(() -> {
            if (moreTabHelperCallback != null) {
                moreTabHelperCallback.onShow(false);
            }
        });
    }

    /**
     * Works as a toggle: calling it while the popup is open closes it instead of showing it again.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.showAsDropDown(topView);
            if (moreTabHelperCallback != null) {
                moreTabHelperCallback.onShow(true);
            }
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The position is not checked against the list size; a value past the end matches no cell in
     * convert, so nothing is highlighted.
     */
    public void setData(List<Category> datas, int position) {
        mAdapter.replaceAll(datas);
        mAdapter.setSelectedPosition(position);
    }

    public void setMoreTabHelperCallback(MoreTabHelperCallback moreTabHelperCallback) {
        this.moreTabHelperCallback = moreTabHelperCallback;
    }

    @ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
    public static class MoreTabAdapter extends QuickRecyclerAdapter<Category> {
        /**
         * Index of the highlighted cell, which starts at the first cell.
         */
        private int selectedPosition = 0;
        private OnSelectChangeListener onSelectChangeListener;

        public MoreTabAdapter(Context context) {
            super(context, new int[]{R.layout.adapter_more_tab});
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Rebinds every cell so the old highlight is cleared and the new one is drawn.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
            this.onSelectChangeListener = onSelectChangeListener;
        }

        @Override
        protected void convert(BaseViewHolder helper, final Category item, int position) {
            if (item != null) {
                TextView textView = helper.getView(R.id.tv_tab_name);
                textView.setText(item.getN());
                // For example, with selectedPosition 2 only the third cell gets the highlight
                // background, and all the others get the plain one.
                if (selectedPosition == position) {
                    textView.setBackgroundResource(com.sylarel.common.R.drawable.common_eeeeee_bg_corner4);
                } else {
                    textView.setBackgroundResource(com.sylarel.common.R.drawable.common_edittext_bg);
                }

                // throttleFirst passes the first click and ignores the others for one second, so a
                // quick double tap selects only once; position is the value captured when the cell
                // was bound.
                RxView.clicks(textView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            setSelectedPosition(position);
                            if (onSelectChangeListener != null) {
                                onSelectChangeListener.OnSelected(position);
                            }
                        });
            }
        }
    }

    @ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
    public interface OnSelectChangeListener {
        void OnSelected(int position);
    }

    @ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
    public interface MoreTabHelperCallback {
        void onShow(boolean isShow);

        void onSelected(int position);
    }
}
