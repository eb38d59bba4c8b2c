/*
 * Bottom sheet that lets the user pick one of two account types or cancel. The host registers a
 * listener through setCallback, and bindView wires a throttled click stream on each of the three
 * rows of the inflated layout. Picking a type reports a code and its label to the listener and
 * then closes the sheet. Cancel only closes it.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.merchants.app.store.R;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AccountTypeBottomDialog extends BaseBottomDialog {
    /**
     * Receives the choice. If it stays null, tapping either type row does nothing at all, because
     * the dismiss call sits inside the null check.
     */
    private CheckAccountTypeListener checkDocumentTypeListener;

    public static AccountTypeBottomDialog newInstance() {
        return new AccountTypeBottomDialog();
    }

    public void setCallback(CheckAccountTypeListener listener) {
        checkDocumentTypeListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_account_type;
    }

    /**
     * Each row keeps only the first click in any one-second window. A quick double tap therefore
     * reports a choice once and does not try to dismiss twice.
     */
    @Override
    public void bindView(View v) {
        TextView mTvAccountTypeOne = (TextView) v.findViewById(R.id.chose_account_type_one);
        TextView mTvAccountTypeTwo = (TextView) v.findViewById(R.id.chose_account_type_two);
        TextView mTvAccountTypeCancel = (TextView) v.findViewById(R.id.account_type_cancel);
        RxView.clicks(mTvAccountTypeOne).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (checkDocumentTypeListener != null) {
                            // Sends the code "1" with the label shown for it. The second row sends
                            // "2" in the same shape.
                            checkDocumentTypeListener.onCheck("1", "对私账户");
                            dismiss();
                        }
                    }
                });
        RxView.clicks(mTvAccountTypeTwo).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (checkDocumentTypeListener != null) {
                            checkDocumentTypeListener.onCheck("2", "对公账户");
                            dismiss();
                        }
                    }
                });
        // Cancel closes the sheet whether or not a listener is set, and it reports nothing.
        RxView.clicks(mTvAccountTypeCancel).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismiss();
                    }
                });
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface CheckAccountTypeListener {
        /**
         * The first argument is the numeric type code as a string and the second is its display
         * label.
         */
        void onCheck(String billTypeValue, String billTypeString);
    }
}
