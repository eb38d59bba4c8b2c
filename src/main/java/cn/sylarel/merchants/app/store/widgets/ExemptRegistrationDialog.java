/*
 * Dialog offering four exemption options and a promise checkbox, built once in the constructor.
 * One selected index is shared by the click handler and the two refresh methods, which keep the
 * check marks and the confirm button in step with it. Confirm is enabled only when an option is
 * chosen and the promise is checked. On confirm, the listener receives a 1-based type id and the
 * option's display text, and the dialog is then dismissed.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.store.R;

import com.sylarel.common.utils.MarketExemptionTypeUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ExemptRegistrationDialog extends BaseDialog implements View.OnClickListener {

    /**
     * These arrays run in parallel. Option view i, check mark i and entry i of
     * MARKET_EXEMPTION_TEXT_RES describe the same choice, so the four ids must stay in matching
     * order.
     */
    private final View[] mOptionViews = new View[4];
    private final ImageView[] mCheckViews = new ImageView[4];
    private CheckBox mPromiseCheckBox;
    private TextView mConfirmButton;

    /**
     * -1 means nothing is chosen. Otherwise it is 0 to 3 and indexes both arrays.
     */
    private int mSelectedIndex = -1;

    private OnConfirmListener mOnConfirmListener;

    public ExemptRegistrationDialog(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.store_dialog_exempt_registration, null);
        mDialog.setContentView(contentView);

        contentView.findViewById(R.id.store_exempt_registration_close).setOnClickListener(this);

        mOptionViews[0] = contentView.findViewById(R.id.store_exempt_registration_option_1);
        mOptionViews[1] = contentView.findViewById(R.id.store_exempt_registration_option_2);
        mOptionViews[2] = contentView.findViewById(R.id.store_exempt_registration_option_3);
        mOptionViews[3] = contentView.findViewById(R.id.store_exempt_registration_option_4);

        mCheckViews[0] = contentView.findViewById(R.id.store_exempt_registration_check_1);
        mCheckViews[1] = contentView.findViewById(R.id.store_exempt_registration_check_2);
        mCheckViews[2] = contentView.findViewById(R.id.store_exempt_registration_check_3);
        mCheckViews[3] = contentView.findViewById(R.id.store_exempt_registration_check_4);

        // Each option slot must have been found in the layout, or this loop throws on a null view.
        for (View view : mOptionViews) {
            view.setOnClickListener(this);
        }

        mPromiseCheckBox = contentView.findViewById(R.id.store_exempt_registration_promise);
        // The promise is one of the two conditions that enable confirm, so toggling it
        // re-evaluates the button.
        mPromiseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshConfirmButton();
            }
        });

        mConfirmButton = contentView.findViewById(R.id.store_exempt_registration_confirm);
        mConfirmButton.setOnClickListener(this);

        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        // The dialog is sized to 85% of the display width, so a 1080 px display gives 918 px.
        layoutParams.width = (int) (display.getWidth() * 0.85);
        mDialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.store_exempt_registration_close) {
            dismiss();
            return;
        }

        if (id == R.id.store_exempt_registration_confirm) {
            // The listener fires only under the same two conditions that enable the button. The
            // dialog closes either way, even with no listener set.
            if (mSelectedIndex >= 0 && mPromiseCheckBox.isChecked() && mOnConfirmListener != null) {
                // The type id is the 1-based position. Choosing the third option (index 2) sends
                // "3" along with the text resource at index 2.
                mOnConfirmListener.onConfirm(String.valueOf(mSelectedIndex + 1), mContext.getString(MarketExemptionTypeUtils.MARKET_EXEMPTION_TEXT_RES[mSelectedIndex]));
            }

            dismiss();
            return;
        }

        // Clicking the selected option again clears the selection
        for (int i = 0; i < mOptionViews.length; i++) {
            if (v == mOptionViews[i]) {
                // Tapping option 2 selects index 1. Tapping it again sets -1, which hides every
                // check mark and disables confirm.
                mSelectedIndex = mSelectedIndex == i ? -1 : i;
                refreshOptionViews();
                refreshConfirmButton();
                return;
            }
        }
    }

    private void refreshOptionViews() {
        for (int i = 0; i < mCheckViews.length; i++) {
            // Only the selected option shows its check mark. With -1, all of them are hidden.
            mCheckViews[i].setVisibility(i == mSelectedIndex ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshConfirmButton() {
        mConfirmButton.setEnabled(mSelectedIndex >= 0 && mPromiseCheckBox.isChecked());
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnConfirmListener {

        void onConfirm(String typeId, String typeName);
    }
}
