/*
 * Shows a bottom dialog with three buttons for choosing a post type: help, expose, or cancel. The
 * host registers the two DialogInterface listeners through the setters before the buttons are
 * pressed. The buttons are wired in onViewCreated, after the base class inflates the layout named
 * by getLayoutRes. Each of the first two buttons calls its listener, if one is set, and then
 * dismisses the dialog, while cancel only dismisses.
 */
package cn.sylarel.merchants.app.yiqicha.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.merchants.app.yiqicha.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaSelectPostTypeFragment extends BaseBottomDialog {

    private DialogInterface.OnClickListener mHelpListener;
    private DialogInterface.OnClickListener mExposeListener;

    private Button mBtnHelp;
    private Button mBtnExpose;
    private Button mBtnCancel;

    public static YiqichaSelectPostTypeFragment newInstance() {
        return new YiqichaSelectPostTypeFragment();
    }

    @Override
    public void bindView(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the listeners held in plain fields,
        // which are not written to the Bundle, survive rotation.
        setRetainInstance(true);
    }

    public void setHelpListener(DialogInterface.OnClickListener listener) {
        mHelpListener = listener;
    }

    public void setExposeListener(DialogInterface.OnClickListener listener) {
        mExposeListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yiqicha_select_type_popup_windows;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Views are looked up here rather than in the empty bindView; if an id were absent from the
     * layout, findViewById would return null and the setOnClickListener calls below would throw.
     */
    private void initView(View v) {
        // 帮上忙
        mBtnHelp = v.findViewById(R.id.item_popupwindows_yiqicha_help);
        // 爆料商家
        mBtnExpose = v.findViewById(R.id.item_popupwindows_yiqicha_expose);
        // 取消
        mBtnCancel = v.findViewById(R.id.item_popupwindows_cancel);

        mBtnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHelpListener != null) {
                    // The dialog argument is always null and which is 0 for help and 1 for expose,
                    // so one listener shared by both setters could tell them apart; the listener
                    // runs before the dialog is dismissed.
                    mHelpListener.onClick(null, 0);
                }
                // The state-loss variant does not throw if the host has already saved its state
                // when the click arrives.
                dismissAllowingStateLoss();
            }
        });

        mBtnExpose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mExposeListener != null) {
                    mExposeListener.onClick(null, 1);
                }
                dismissAllowingStateLoss();
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
}
