/*
 * Builds a scrolling vertical list inside a focusable PopupWindow once, in the constructor.
 * setData rebuilds the rows, and each row's click reports its category and then dismisses the
 * popup. showPopup drops the window below an anchor. Until setData is called, the popup shows
 * empty.
 */
package cn.sylarel.merchants.app.main.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.model.response.CategorySelectResponse;

import java.util.List;

/**
 * The drop-down list of the shop's categories, to narrow the products picked for a chat.
 */
public class CategoryPopWindow {

    /**
     * Called with the tapped category, before the popup is dismissed.
     */
    public interface OnChooseTypeListener {
        void onChooseType(CategorySelectResponse.Cates cates);
    }

    private final Context mContext;
    private final OnChooseTypeListener mListener;
    private final LinearLayout mList;
    private final PopupWindow mPopupWindow;

    public CategoryPopWindow(Context context, OnChooseTypeListener listener) {
        mContext = context;
        mListener = listener;
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(Color.WHITE);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(mList);
        // Full width, with height wrapping the rows; the last argument makes the popup focusable,
        // so it takes touches and the back key.
        mPopupWindow = new PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
    }

    public void setData(List<CategorySelectResponse.Cates> cates) {
        // Old rows are cleared first, so a null list leaves the popup empty rather than stale.
        mList.removeAllViews();
        if (cates == null) {
            return;
        }
        // 12dp converted to pixels by screen density, for example 12 × 3.0 gives 36px on each
        // side.
        int padding = Math.round(12 * mContext.getResources().getDisplayMetrics().density);
        for (final CategorySelectResponse.Cates cate : cates) {
            TextView item = new TextView(mContext);
            item.setText(cate.getName());
            item.setTextColor(0xFF333333);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onChooseType(cate);
                    mPopupWindow.dismiss();
                }
            });
            mList.addView(item);
        }
    }

    /**
     * Shows whatever rows the last setData built, anchored below the given view.
     */
    public void showPopup(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }
}
