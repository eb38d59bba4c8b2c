/*
 * Builds a bottom-anchored pop-up of checkboxes, one per category and one per sales channel,
 * followed by a confirm button. Each checkbox is kept in a list in the same order as its source
 * list, so the confirm handler can map a ticked box back to its item by index. On confirm, the
 * handler joins the ticked values, closes the pop-up and then calls the callback. isShowing
 * reports false until showPopWindow has built the window.
 */
package cn.sylarel.merchants.app.purchaser.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sylarel.lib.base.model.response.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-time "personal choice" pop-up of the purchaser home: the buyer ticks the product
 * categories they buy and the sales channels they sell through; confirming hands both on as
 * comma-separated lists (category ids, channel names).
 */
public class PurchaserHomePersonalChoicePopHelper {
    private final List<Category> mChannels;
    private final List<String> mSellChannels;
    private final View mParent;
    private final Context mContext;
    private final SearchSelectCallback mCallback;
    private final List<CheckBox> mCategoryBoxes = new ArrayList<>();
    private final List<CheckBox> mChannelBoxes = new ArrayList<>();
    private PopupWindow mPopupWindow;

    public interface SearchSelectCallback {
        void onDoSearch(String firstChannel, String secondChannel);
    }

    public PurchaserHomePersonalChoicePopHelper(List<Category> channels, List<String> selectedChannels,
                                                View parent, Context context, SearchSelectCallback callback) {
        // Null lists become empty, so the loops below add no boxes for them instead of failing.
        mChannels = channels == null ? new ArrayList<Category>() : channels;
        mSellChannels = selectedChannels == null ? new ArrayList<String>() : selectedChannels;
        mParent = parent;
        mContext = context;
        mCallback = callback;
    }

    public void showPopWindow() {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // These padding values are raw pixels, not dp, so the spacing shrinks on denser screens.
        content.setPadding(32, 32, 32, 32);
        addTitle(content, "您采购的商品");
        for (Category category : mChannels) {
            // The box shows getN, and confirm later reads getV from the category at the same
            // index.
            mCategoryBoxes.add(addBox(content, category.getN()));
        }
        addTitle(content, "您的销售渠道");
        for (String channel : mSellChannels) {
            mChannelBoxes.add(addBox(content, channel));
        }
        Button confirm = new Button(mContext);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> categories = new ArrayList<>();
                // Index i in mCategoryBoxes matches index i in mChannels. For example, with three
                // categories and only the second one ticked, the list holds just that category's
                // getV as a string.
                for (int i = 0; i < mCategoryBoxes.size(); i++) {
                    if (mCategoryBoxes.get(i).isChecked()) {
                        categories.add(String.valueOf(mChannels.get(i).getV()));
                    }
                }
                List<String> channels = new ArrayList<>();
                for (int i = 0; i < mChannelBoxes.size(); i++) {
                    if (mChannelBoxes.get(i).isChecked()) {
                        // Channels pass on the same text their boxes show, not an id.
                        channels.add(mSellChannels.get(i));
                    }
                }
                // The window is closed before the callback runs, so the callback sees the pop-up
                // already gone.
                mPopupWindow.dismiss();
                if (mCallback != null) {
                    // When nothing in a group is ticked, that group's argument is an empty string.
                    mCallback.onDoSearch(TextUtils.join(",", categories), TextUtils.join(",", channels));
                }
            }
        });
        content.addView(confirm);
        ScrollView scroll = new ScrollView(mContext);
        scroll.addView(content);
        // The final true makes the pop-up focusable, so it takes touches and the back key while
        // shown.
        mPopupWindow = new PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        // mPopupWindow stays null until the first showPopWindow call.
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    private void addTitle(LinearLayout parent, String title) {
        TextView tv = new TextView(mContext);
        tv.setText(title);
        tv.setTextColor(Color.BLACK);
        parent.addView(tv);
    }

    private CheckBox addBox(LinearLayout parent, String text) {
        CheckBox box = new CheckBox(mContext);
        box.setText(text);
        parent.addView(box);
        return box;
    }
}
