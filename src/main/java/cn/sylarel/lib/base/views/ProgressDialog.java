/*
 * Alert dialog whose body is a custom progress layout with a message view. Text set before the
 * view exists is held in mMessage and applied once onCreate inflates the layout.
 */
package cn.sylarel.lib.base.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ProgressDialog extends AlertDialog {

    private TextView mMessageView;
    private CharSequence mMessage;


    public ProgressDialog(@NonNull Context context) {
        this(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    public ProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView runs before super.onCreate so the custom view is already in place when the alert
        // content is set up.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress, null);
        mMessageView = view.findViewById(android.R.id.message);
        setView(view);

        if (mMessage != null) {
            setMessage(mMessage);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setMessage(CharSequence message) {
        // Before onCreate the view is null, so the text is stored and applied later.
        if (mMessageView != null) {
            mMessageView.setText(message);
        } else {
            mMessage = message;
        }
    }
}
