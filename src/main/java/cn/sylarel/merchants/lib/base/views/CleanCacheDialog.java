/*
 * Shows a cache-cleaning message in an untitled dialog that can't be dismissed by tapping outside
 * it. The text may be set before or after the view exists: setMessage stores it, and onViewCreated
 * copies the stored value into the TextView once initView has found it.
 */
package cn.sylarel.merchants.lib.base.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.sylarel.merchants.lib.base.R;

public class CleanCacheDialog extends DialogFragment {

    private TextView mTvMessage;

    private String mMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.CleanCacheDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        View layoutView = inflater.inflate(R.layout.dialog_clean_cache, container);
        initView(layoutView);

        return layoutView;
    }

    private void initView(View layoutView) {
        mTvMessage = (TextView) layoutView.findViewById(R.id.tv_clean_cache_message);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies any message set before the view existed; a null message leaves the text empty.
        mTvMessage.setText(mMessage);
    }

    public void show(FragmentManager manager) {
        // Adds the dialog under the fixed tag "cleanCache".
        show(manager, "cleanCache");
    }

    public void setMessage(String message) {
        mMessage = message;
        // Until the view is created, the TextView is null, so only the field is stored.
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        }
    }
}
