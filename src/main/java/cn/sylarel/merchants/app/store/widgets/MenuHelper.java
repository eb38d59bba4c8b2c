/*
 * Shows a category list as a full-size drop-down PopupWindow under topView and reports picks
 * through OnMenuClick. The constructor builds the ListView and window once, and showMenu toggles
 * the window open or closed. When a container is given, its foreground drawable serves as a dim
 * overlay: alpha 120 while the menu shows and 0 otherwise. In that case the window's dismiss
 * listener reports closing. Without a container, only showMenu's closing branch reports it.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.CategorySelectResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MenuHelper {
    private Context mContext;
    private View topView;
    private PopupWindow popupWindow;
    private ListView listView;
    private ListAdapter adapter;
    private List<CategorySelectResponse.Cates> data;
    /**
     * Row drawn in the highlight colour. It starts at 0 and changes on each pick, so it persists
     * across reopenings.
     */
    private int selectedIndex = 0;
    /**
     * Handed back unchanged with every pick.
     */
    private int statue;
    private FrameLayout container;

    public MenuHelper(Context context, View topView, final OnMenuClick clickListener, List<CategorySelectResponse.Cates> data, FrameLayout container, int statue) {
        this.mContext = context;
        this.topView = topView;
        this.data = data;
        this.statue = statue;
        this.container = container;
        // A supplied container must have a foreground drawable, because its alpha is set here and
        // on every show and dismiss. Starting at 0 keeps the overlay clear until the menu opens.
        if (container != null) {
            container.getForeground().setAlpha(0);
        }
        initListView(clickListener);
        initPopupWindow(clickListener);
    }

    private void initListView(final OnMenuClick clickListener) {
        listView = new ListView(this.mContext);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ListAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // The constructor's listener receives picks, while showMenu may be given a
                // different listener for dismissal.
                clickListener.onPopupMenuClick(position, data, statue);
                popupWindow.dismiss();
            }
        });
    }

    private void initPopupWindow(final OnMenuClick clickListener) {
        // The final true makes the window focusable, so it takes key focus, and the back key
        // closes it while showing.
        popupWindow = new PopupWindow(listView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // With a container, every close path (item pick, back key, showMenu toggle) is
                // reported once, here.
                if (container != null) {
                    container.getForeground().setAlpha(0);
                    clickListener.onPopupMenuDismiss();
                }
            }
        });
    }

    public void showMenu(OnMenuClick clickListener) {
        // Refreshes rows so that changes to the data list or selectedIndex appear when the menu
        // opens.
        adapter.notifyDataSetChanged();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Without a container the dismiss listener reports nothing, so the toggle reports the
            // dismissal itself. An item pick without a container reports no dismissal.
            if (container == null) {
                clickListener.onPopupMenuDismiss();
            }
        } else {
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.showAsDropDown(topView, 0, 0);
            if (container != null) {
                container.getForeground().setAlpha(120);
            }
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private class ListAdapter extends ArrayAdapter<CategorySelectResponse.Cates> {
        public ListAdapter(Context context) {
            // The adapter and getView both read the same data list the caller passed in. Caller
            // edits to that list show after notifyDataSetChanged.
            super(context, R.layout.item_select_category, data);
        }

        /**
         * Caches the Holder in the view tag, so findViewById runs once per inflated row.
         */
        private Holder getHolder(View view) {
            Holder holder = (Holder) view.getTag();
            if (null == holder) {
                holder = new Holder(view);
                view.setTag(holder);
            }
            return holder;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_category, null);
            Holder holder = getHolder(convertView);
            holder.textview.setText(data.get(position).getName());
            // Example: after row 2 is picked, reopening draws row 2 in color_FF5434 and every
            // other row in color_535353.
            if (position == selectedIndex) {
                holder.textview.setTextColor(mContext.getResources().getColor(R.color.color_FF5434));
            } else {
                holder.textview.setTextColor(mContext.getResources().getColor(R.color.color_535353));
            }
            return convertView;
        }

        @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
        private class Holder {
            public TextView textview;

            public Holder(View view) {
                textview = view.findViewById(R.id.textView);
            }
        }
    }
}
