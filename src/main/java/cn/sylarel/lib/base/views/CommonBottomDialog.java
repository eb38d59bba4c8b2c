/*
 * Takes its title and choices through fragment arguments, which survive the fragment being
 * recreated. The listener is a plain field set by the caller, so a recreated instance starts with
 * it null. onCreateDialog builds the whole sheet in code: a grey title row, one dark row per
 * choice in list order, and an orange cancel row, all inside a window pinned to the bottom of the
 * screen at full width.
 */
package cn.sylarel.lib.base.views;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet with a title, one row per choice and "取消": tapping a choice closes it and hands
 * the choice's text to the OnCommonSelectedListener.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CommonBottomDialog extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_ITEMS = "items";

    private OnCommonSelectedListener mListener;

    public static CommonBottomDialog newInstance(String title, List<String> items) {
        CommonBottomDialog dialog = new CommonBottomDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        // The choices are copied into an ArrayList because the Bundle stores only
        // ArrayList<String>; a null items list throws here.
        args.putStringArrayList(KEY_ITEMS, new ArrayList<>(items));
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public CommonBottomDialog setOnSelectedListener(OnCommonSelectedListener listener) {
        mListener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "commonBottom");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        // The title row is given a null listener, so tapping it does nothing.
        layout.addView(row(getArguments().getString(KEY_TITLE), 0xFF999999, null));
        // Duplicate choices each get their own row, and both rows report the same text.
        for (final String item : getArguments().getStringArrayList(KEY_ITEMS)) {
            layout.addView(row(item, 0xFF333333, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the callback runs; with no listener set, a tap
                    // only closes it.
                    dismiss();
                    if (mListener != null) {
                        mListener.onSelected(item);
                    }
                }
            }));
        }
        layout.addView(row("取消", 0xFFE8541E, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // The window is pinned to the bottom and stretched to full width, and its height
            // follows the total height of the rows.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView row(String text, int color, View.OnClickListener listener) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setGravity(Gravity.CENTER);
        // Each row is 48 dp tall, converted to pixels for the current screen: 144 px at density
        // 3.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        row.setOnClickListener(listener);
        return row;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnCommonSelectedListener {
        void onSelected(String selectData);
    }
}
