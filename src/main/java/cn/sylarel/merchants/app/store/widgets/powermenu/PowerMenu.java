/*
 * Builds and shows a fixed-width pop-up list of PowerMenuItem titles. Builder gathers the items,
 * two flags and an optional listener, and build hands the builder itself to the private
 * constructor, which wraps a ListView in a PopupWindow. The items list is the builder's own list
 * object, and the adapter, the click handler and getItemList all share it. Callers build once and
 * then call showAutoLocation with an anchor; dismiss and isShowing act on that same window.
 */
package cn.sylarel.merchants.app.store.widgets.powermenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pop-up list of product actions shown beside the view that was tapped; a tap on an entry
 * closes it and tells the listener.
 */
public class PowerMenu {
    private final PopupWindow mPopupWindow;
    private final List<PowerMenuItem> mItems;

    private PowerMenu(Builder builder) {
        Context context = builder.context;
        mItems = builder.items;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        // simple_list_item_1 gives a TextView whose text the base adapter would take from
        // toString, so each row's title is set over it here.
        listView.setAdapter(new ArrayAdapter<PowerMenuItem>(context, android.R.layout.simple_list_item_1, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getTitle());
                return view;
            }
        });
        final OnMenuItemClickListener<PowerMenuItem> listener = builder.listener;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window closes before the listener runs, and with no listener a tap only
                // closes it. Position indexes mItems directly, so it matches the tapped adapter
                // row.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(position, mItems.get(position));
                }
            }
        });
        // Width is 140 dp turned into pixels, for example 280 px at density 2.0. Height follows
        // the list's content, and focusable defaults to true.
        mPopupWindow = new PopupWindow(listView, (int) (140 * context.getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable);
        mPopupWindow.setOutsideTouchable(true);
        // The background is translucent black when showBackground is set and transparent
        // otherwise.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(builder.showBackground ? 0x66000000 : Color.TRANSPARENT));
    }

    /**
     * Shows the menu below the anchor, or above it when the anchor sits in the lower half of the
     * screen.
     */
    public void showAutoLocation(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        // location[1] is the anchor's top edge. With density 2.0 and three items, an anchor at y
        // 1500 on a 2000 px screen passes 1000, so the menu opens at y 1500 - 3 * 96 = 1212, with
        // each row estimated at 48 dp.
        if (location[1] > screenHeight / 2) {
            mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - mItems.size()
                    * (int) (48 * anchor.getResources().getDisplayMetrics().density));
        } else {
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public List<PowerMenuItem> getItemList() {
        return mItems;
    }

    /**
     * By default the background is shown, the window is focusable and there is no listener.
     * Setters return the builder for chaining, and each build call makes a new menu over the same
     * items list.
     */
    public static class Builder {
        private final Context context;
        private final List<PowerMenuItem> items = new ArrayList<>();
        private boolean showBackground = true;
        private boolean focusable = true;
        private OnMenuItemClickListener<PowerMenuItem> listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addItem(PowerMenuItem item) {
            items.add(item);
            return this;
        }

        public Builder setShowBackground(boolean showBackground) {
            this.showBackground = showBackground;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOnMenuItemClickListener(OnMenuItemClickListener<PowerMenuItem> listener) {
            this.listener = listener;
            return this;
        }

        public PowerMenu build() {
            return new PowerMenu(this);
        }
    }
}
