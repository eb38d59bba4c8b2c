/*
 * Shows a single-choice list in a full-width popup dropped down below topView, with the row at
 * checked marked first. showMenu toggles the popup, and tapping a row checks it and dismisses the
 * popup. The optional callback gets onShow right after showing and onDismiss from the dismiss
 * listener, which fires whether the popup closes from a row tap or from showMenu.
 */
package cn.sylarel.merchants.app.yiqipai.widget;

import android.content.Context;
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
 * Drop-down under topView listing the market areas with one checked (the given index at first);
 * showing and dismissing are reported through PopupWindowCallback.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PopupIndustryFilterHelper {

    private final View topView;
    private final PopupWindow popupWindow;
    private PopupWindowCallback mPopupWindowCallback;

    public PopupIndustryFilterHelper(Context context, View view, List<String> list, int checked) {
        topView = view;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_type_list, null);
        ListView listView = contentView.findViewById(R.id.lv_type_filter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, list));
        // checked is a position in list. The single choice mode set above lets this mark one row
        // and lets a later tap move the mark.
        listView.setItemChecked(checked, true);
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listView.setOnItemClickListener((parent, v, position, id) -> popupWindow.dismiss());
        popupWindow.setOnDismissListener(() -> {
            if (mPopupWindowCallback != null) {
                mPopupWindowCallback.onDismiss();
            }
        });
    }

    public void setCallBack(PopupWindowCallback callBack) {
        mPopupWindowCallback = callBack;
    }

    public void showMenu() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(topView);
            // onShow is called here by hand because PopupWindow offers a dismiss listener but none
            // for showing.
            if (mPopupWindowCallback != null) {
                mPopupWindowCallback.onShow();
            }
        }
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface PopupWindowCallback {
        void onShow();

        void onDismiss();
    }
}
