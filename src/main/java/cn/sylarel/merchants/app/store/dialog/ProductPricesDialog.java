/*
 * Builds a non-cancelable price dialog whose fields depend on the price type. Type 3 shows the
 * unit-price row, labelled in yuan per the given unit. Any other type hides that row, so only
 * weight and article number are filled in. initViews inflates the layout, sets input filters and
 * trimming watchers, focuses the first visible field with the keyboard once the dialog shows, and
 * wires both buttons. On confirm, the trimmed field texts go to the caller's OnClickListener
 * through the overload that matches the price type, with the weight parsed to a double.
 */
package cn.sylarel.merchants.app.store.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.widgets.text.DecimalDigitsInputFilter;
import cn.sylarel.merchants.app.store.R;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductPricesDialog extends BaseDialog {

    private int mPriceType = 1; // 3时显示单价输入区域
    private String mPriceUnit = ""; // 价格单位
    private TextView dialogProductPricesCancel;
    private TextView dialogProductPricesDetermine;
    private LinearLayout dialogProductPricesSpecificationAll;
    private EditText dialogProductPricesSpecificationUnitPrice;
    private TextView dialogProductPricesSpecificationUnit;
    private EditText dialogProductPricesSpecificationWeight;
    private EditText dialogProductPricesSpecificationArticleNumber;

    private OnClickListener onClickListener;

    /**
     * priceType and priceUnit are stored before initViews runs because it reads them to pick the
     * visible rows and the unit label; those views are set once here, while mPriceType is read
     * again when confirm is pressed.
     */
    public ProductPricesDialog(final Activity activity, int priceType, String priceUnit,
                               OnClickListener onClickListener) {
        super(activity);
        this.mPriceType = priceType;
        this.mPriceUnit = priceUnit;
        this.onClickListener = onClickListener;
        initViews(mContext);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnClickListener {
        void onClick(double weight, String articleNumber);

        void onClick(String unitPrice, double weight, String articleNumber);
    }

    private void initViews(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_product_prices, null);
        mDialog.setContentView(view);
        dialogProductPricesCancel = (TextView) view.findViewById(R.id.dialog_product_prices_cancel);
        dialogProductPricesDetermine = (TextView) view.findViewById(R.id.dialog_product_prices_determine);
        dialogProductPricesSpecificationAll = (LinearLayout) view.findViewById(R.id.dialog_product_prices_specification_all);
        dialogProductPricesSpecificationUnitPrice = (EditText) view.findViewById(R.id.dialog_product_prices_specification_unit_price);
        dialogProductPricesSpecificationUnit = (TextView) view.findViewById(R.id.dialog_product_prices_specification_unit);
        dialogProductPricesSpecificationWeight = (EditText) view.findViewById(R.id.dialog_product_prices_specification_weight);
        dialogProductPricesSpecificationArticleNumber = (EditText) view.findViewById(R.id.dialog_product_prices_specification_article_number);

        // Unit price is capped at 11 characters in total by these filters, applied in array order;
        // the watcher below trims input without a decimal point further, to 8.
        InputFilter[] weight_filter = {new InputFilter.LengthFilter(11), new DecimalDigitsInputFilter()};
        dialogProductPricesSpecificationUnitPrice.setFilters(weight_filter);

        // Weight is capped at 8 characters and the decimal filter gets 3 as its argument; the
        // watcher below limits input without a point to 4 characters.
        InputFilter[] count_filter = {new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(8)};
        dialogProductPricesSpecificationWeight.setFilters(count_filter);

        if (mPriceType == 3) {
            dialogProductPricesSpecificationAll.setVisibility(View.VISIBLE);
        } else {
            dialogProductPricesSpecificationAll.setVisibility(View.GONE);
        }

        // With no unit the label falls back to a generic one; with unit "kg" it reads "元/kg".
        if (TextUtils.isEmpty(mPriceUnit)) {
            dialogProductPricesSpecificationUnit.setText("元/单位");
        } else {
            dialogProductPricesSpecificationUnit.setText(String.format("元/%s", mPriceUnit));
        }

        // Back presses and outside touches cannot close the dialog, so it ends only through the
        // cancel or confirm button.
        mDialog.setCancelable(false);
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Visibility, set above from the price type, decides which field gets focus first:
                // unit price for type 3, weight otherwise.
                if (dialogProductPricesSpecificationAll.getVisibility() == View.VISIBLE) {
                    showKeyboard(dialogProductPricesSpecificationUnitPrice);
                } else {
                    showKeyboard(dialogProductPricesSpecificationWeight);
                }
            }
        });

        RxTextView.afterTextChangeEvents(dialogProductPricesSpecificationUnitPrice).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                Editable editable = textViewAfterTextChangeEvent.editable();
                String temp = editable.toString();
                // Example: typing a ninth digit after "12345678" gives "123456789", which is cut
                // back to "12345678" with the cursor at the end. The setText fires this watcher
                // again, but the length is then 8, so nothing more changes. Text containing a
                // point is left to the filters.
                if (temp.indexOf(".") == -1) {
                    //不含小数点时最多8位
                    if (editable.length() > 8) {
                        dialogProductPricesSpecificationUnitPrice.setText(editable.subSequence(0, 8));
                        dialogProductPricesSpecificationUnitPrice.setSelection(8);
                    }
                }

            }
        });
        RxTextView.afterTextChangeEvents(dialogProductPricesSpecificationWeight).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                Editable editable = textViewAfterTextChangeEvent.editable();
                String temp = editable.toString();
                // The cursor is moved to the end after every change to the weight, not only when
                // the text is trimmed.
                dialogProductPricesSpecificationWeight.setSelection(editable.length());
                // Digit-only weight is cut to 4 characters, e.g. "12345" becomes "1234".
                if (temp.indexOf(".") == -1) {
                    //不含小数点时最多4位
                    if (editable.length() > 4) {
                        dialogProductPricesSpecificationWeight.setText(editable.subSequence(0, 4));
                        dialogProductPricesSpecificationWeight.setSelection(4);
                    }
                }

            }
        });

        dialogProductPricesCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductPricesDialog.this.dismiss();
            }
        });
        dialogProductPricesDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String unitPrice = StringUtils.trimString(dialogProductPricesSpecificationUnitPrice.getText());
                String weight = StringUtils.trimString(dialogProductPricesSpecificationWeight.getText());
                String articleNumber = StringUtils.trimString(dialogProductPricesSpecificationArticleNumber.getText());
                // The dialog dismisses only when a listener is set; without one, confirm leaves it
                // open.
                if (onClickListener != null) {
                    if (mPriceType == 3) {
                        // An empty unit price or article number is passed on as an empty string
                        // rather than as whatever the trim helper returned.
                        onClickListener.onClick(TextUtils.isEmpty(unitPrice) ? "" : unitPrice,
                                parseWeight(weight),
                                TextUtils.isEmpty(articleNumber) ? "" : articleNumber);
                    } else {
                        // Here the article number is passed on exactly as the trim helper returned
                        // it, without the empty check used for type 3.
                        onClickListener.onClick(parseWeight(weight), articleNumber);
                    }
                    ProductPricesDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * Turns the weight text into a double, returning 0.0 for empty text or text that does not
     * parse, such as a lone "."; "2.5" gives 2.5.
     */
    private static double parseWeight(String weight) {
        if (TextUtils.isEmpty(weight)) {
            return 0.0;
        }
        try {
            return Double.parseDouble(weight);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * 显示软键盘
     *
     * @param editText 输入框
     */
    private void showKeyboard(final EditText editText) {
        // A null field is ignored. The 300 ms post runs the focus and keyboard request after the
        // show callback has returned, giving the dialog window time to appear first.
        if (editText != null) {
            //延迟请求焦点并弹出键盘
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 300);
        }
    }

}
