/*
 * Builds its view in code: a centred vertical layout with a spinner above a message. The message
 * is kept in a field so it can be set before the view exists. Neither the back key nor an outside
 * tap can cancel the dialog, so it stays open until the caller dismisses it.
 */
package cn.sylarel.lib.base.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A small modal "downloading" dialog: a spinner and a message; the caller dismisses it. */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DownLoadingDialog extends DialogFragment {

    private TextView mTvMessage;
    private String mMessage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setCancelable(false);
        // The padding is 20 dp converted to pixels, for example 60 px at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                inflater.getContext().getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(inflater.getContext()));
        mTvMessage = new TextView(inflater.getContext());
        // Applies a message that was set before the view existed; a null message shows as empty
        // text.
        mTvMessage.setText(mMessage);
        layout.addView(mTvMessage);
        return layout;
    }

    public void show(FragmentManager manager) {
        show(manager, "downLoading");
    }

    /** May be called before or after the dialog is shown. */
    public void setMessage(String message) {
        mMessage = message;
        // Before onCreateView runs, mTvMessage is null, so the message is only stored and is
        // applied when the view is built.
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        }
    }
}
