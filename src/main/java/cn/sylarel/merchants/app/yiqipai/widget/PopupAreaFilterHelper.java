/*
 * Shows a list of area names in a full-width popup pinned to the bottom of the window over the
 * given parent view. The constructor builds the list and popup once, and showPopupWindow toggles
 * it between shown and dismissed. A tap on any row only dismisses the popup and does not report
 * which area was picked.
 */
package cn.sylarel.merchants.app.yiqipai.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.sylarel.merchants.app.yiqipai.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Bottom popup listing the areas of the market; a tap on an area closes it.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PopupAreaFilterHelper {

    private final View mViewParent;
    private final PopupWindow popupWindow;

    public PopupAreaFilterHelper(View view, Context context, List<String> areas) {
        mViewParent = view;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_type_list, null);
        ListView listView = contentView.findViewById(R.id.lv_type_filter);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, areas));
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The listener is set after popupWindow is assigned, and the lambda reads that field only
        // when a row is tapped.
        listView.setOnItemClickListener((parent, v, position, id) -> popupWindow.dismiss());
    }

    public void showPopupWindow() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Focusable is set just before showing so the popup takes input. A call while it is
            // already showing closes it instead.
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(mViewParent, Gravity.BOTTOM, 0, 0);
        }
    }
}
