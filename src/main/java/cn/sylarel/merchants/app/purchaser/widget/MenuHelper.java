/*
 * Shows a list of strings in a PopupWindow that drops down below an anchor view. While open, it
 * can dim an optional FrameLayout mask by raising its foreground alpha. Tapping a row records it
 * as selected, which highlights it on the next redraw. The tap also reports the position, the list
 * and the status value to OnMenuClick, then closes the popup. The constructor builds the ListView
 * before the popup that wraps it, and showMenu toggles the popup open or closed.
 */
package cn.sylarel.merchants.app.purchaser.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.merchants.app.purchaser.R;

import java.util.List;

public class MenuHelper {

    private View topView;
    private ListView listView;
    private ListAdapter adapter;

    private Context mContext;
    private PopupWindow popupWindow;

    /**
     * getView reads this same list, so changes the caller makes to it appear once showMenu calls
     * notifyDataSetChanged.
     */
    private List<String> data;

    /**
     * statue is passed back unchanged with every click. selectedPosition starts at 0, so the first
     * row is highlighted before any choice is made.
     */
    private int statue;
    private int selectedPosition = 0;

    /**
     * 蒙版
     */
    private FrameLayout container;

    /**
     * 初始化菜单
     *
     * @param context      代表Activity/Fragment的Context
     * @param topView      该菜单依附的控件
     * @param clickListener 回调监听
     * @param listData     数据
     * @param containerView    蒙版
     * @param mStatue      设置显示的状态
     */
    public MenuHelper(Context context,
                      View topView,
                      OnMenuClick clickListener,
                      List<String> listData,
                      FrameLayout containerView, int mStatue) {
        this.mContext = context;
        this.topView = topView;
        this.data = listData;
        this.statue = mStatue;
        this.container = containerView;
        // When a mask is given, its foreground drawable must not be null. Alpha 0 starts the mask
        // undimmed.
        if (container != null) {
            container.getForeground().setAlpha(0);
        }
        // initPopupWindow wraps listView, so initListView must run first.
        initListView(clickListener);
        initPopupWindow(clickListener);
    }

    private void initListView(final OnMenuClick clickListener) {
        listView = new ListView(mContext);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // -1 is the ARGB value 0xFFFFFFFF, which is opaque white.
        listView.setBackgroundColor(-1);
        adapter = new ListAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before the callback, so the next showMenu redraw
                // highlights this row. The dismiss that follows goes through the dismiss listener.
                selectedPosition = position;
                clickListener.onPopupMenuClick(position,data,statue);
                popupWindow.dismiss();
            }
        });
    }

    private void initPopupWindow(final OnMenuClick clickListener) {
        // The fourth argument makes the popup focusable. The width fills the parent and the height
        // fits the list.
        popupWindow = new PopupWindow(listView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(-1));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resetting alpha to 0 undoes the dim of 120 set in showMenu. onPopupMenuDismiss
                // is only called here when a mask exists, so without one, a close caused by a row
                // tap fires no dismiss callback.
                if (container != null) {
                    container.getForeground().setAlpha(0);
                    clickListener.onPopupMenuDismiss();
                }
            }
        });
    }

    /**
     * Toggles the popup: an open menu closes and a closed one opens. clickListener is used only
     * for the direct dismiss callback when there is no mask.
     */
    public void showMenu(OnMenuClick clickListener) {
        adapter.notifyDataSetChanged();
        if (popupWindow.isShowing()) {
            // dismiss() also runs the dismiss listener set in initPopupWindow, which calls back
            // when a mask container was given, so the direct callback below covers the other case.
            popupWindow.dismiss();
            if (container == null) {
                clickListener.onPopupMenuDismiss();
            }
        } else {
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            //设置listview显示位置
            popupWindow.showAsDropDown(topView, 0, 0);
            if (container != null) {
                // Drawable alpha runs from 0 to 255, so 120 is a dim of about 47 percent.
                container.getForeground().setAlpha(120);
            }
        }
    }

    private class ListAdapter extends ArrayAdapter<String> {

        public ListAdapter(Context context) {
            super(context, R.layout.item_text, data);
        }

        /**
         * The holder is cached in the view's tag, so findViewById runs only once per row view even
         * when ListView recycles it.
         */
        private Holder getHolder(View v) {
            Holder holder = (Holder) v.getTag();
            if (holder == null) {
                holder = new Holder(v);
                v.setTag(holder);
            }
            return holder;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                v = inflater.inflate(R.layout.item_text, null);
            }
            Holder holder = getHolder(v);
            holder.textview.setText(data.get(position));
            // With selectedPosition 2, row 2 gets color_F58F23 text and a visible check image.
            // Every other row gets color_757575 text and the image set to GONE.
            if (position == selectedPosition) {
                holder.textview.setTextColor(mContext.getResources().getColor(R.color.color_F58F23));
                holder.mImageView.setVisibility(View.VISIBLE);
            } else {
                holder.textview.setTextColor(mContext.getResources().getColor(R.color.color_757575));
                holder.mImageView.setVisibility(View.GONE);
            }
            return v;
        }

        private class Holder {
            public TextView textview;
            public ImageView mImageView;

            public Holder(View v) {
                textview = (TextView) v.findViewById(R.id.textView);
                mImageView = (ImageView) v.findViewById(R.id.choice);
            }
        }

    }
}
