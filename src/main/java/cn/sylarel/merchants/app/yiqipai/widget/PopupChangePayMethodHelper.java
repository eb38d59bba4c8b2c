/*
 * Lets the user choose between payment types "0" and "2" in a bottom popup and reports the choice
 * when OK is tapped. Row clicks call select, which stores the type in mPayType and swaps the two
 * check icons. OK dismisses the popup and then passes mPayType to the listener if one is set,
 * while the close button dismisses without reporting. When gray is 1, the online row is greyed,
 * its icon is hidden and it gets no click listener, so only "0" can be chosen.
 */
package cn.sylarel.merchants.app.yiqipai.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.merchants.app.yiqipai.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Bottom popup to change how an auction order is paid: "0" large transfer or "2" online payment.
 * gray 1 offers the large transfer only. OK hands the chosen type to the listener.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PopupChangePayMethodHelper {

    private final Context mContext;
    private final View mViewParent;
    private PopupWindow popupWindow;
    private ImageView ivLargeTransfer;
    private ImageView ivPayOnline;
    private String mPayType;
    private OnOkClickListener onOkClickListener;

    public PopupChangePayMethodHelper(View view, Context context, String payType, int gray) {
        mContext = context;
        mViewParent = view;
        // With gray 1 the starting type is forced to "0" whatever payType says, so a passed "2"
        // cannot stay selected while its row is disabled.
        mPayType = gray == 1 ? "0" : payType;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_change_pay_method, null);
        ivLargeTransfer = contentView.findViewById(R.id.iv_large_transfer);
        ivPayOnline = contentView.findViewById(R.id.iv_pay_online);
        contentView.findViewById(R.id.rl_large_transfer).setOnClickListener(v -> select("0"));
        if (gray == 1) {
            ((TextView) contentView.findViewById(R.id.tv_item_pay_online)).setTextColor(mContext.getResources().getColor(R.color.text_color_999999));
            ivPayOnline.setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.rl_pay_online).setOnClickListener(v -> select("2"));
        }
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> popupWindow.dismiss());
        contentView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            popupWindow.dismiss();
            if (onOkClickListener != null) {
                onOkClickListener.onOkClick(mPayType);
            }
        });
        // This draws the first check icons from mPayType. A payType other than "0" or "2" leaves
        // both icons unselected, and OK would still report that value.
        select(mPayType);
        // The click lambdas read popupWindow only when tapped, so creating it last still leaves it
        // set by the time any of them runs.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void select(String payType) {
        mPayType = payType;
        ivLargeTransfer.setImageResource("0".equals(payType) ? R.drawable.icon_sublease_filter_selected : R.drawable.icon_sublease_filter_unselect);
        ivPayOnline.setImageResource("2".equals(payType) ? R.drawable.icon_sublease_filter_selected : R.drawable.icon_sublease_filter_unselect);
    }

    public void showPopupWindow() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.showAtLocation(mViewParent, Gravity.BOTTOM, 0, 0);
        }
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface OnOkClickListener {
        void onOkClick(String payType);
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }
}
