/*
 * newInstance stores the subject type in the argument bundle. bindView reads the type back when
 * the sheet's view is built and picks the matching title and body strings, and the close button
 * dismisses the sheet. A dialog created without newInstance has no type argument and shows the
 * type 1 text.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.merchants.app.store.R;

/**
 * The help sheet of the authentication page: which subject type fits the merchant (1 small and
 * micro business, 2 self-employed, 3 enterprise) and what it needs.
 */
public class SubjectAuthenticationBottomDialog extends BaseBottomDialog {
    private static final String KEY_TYPE = "type";

    public static SubjectAuthenticationBottomDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        SubjectAuthenticationBottomDialog dialog = new SubjectAuthenticationBottomDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_subject_authentication_bottom;
    }

    @Override
    public void bindView(View v) {
        // Missing arguments, or a missing key, default to type 1.
        int type = getArguments() == null ? 1 : getArguments().getInt(KEY_TYPE, 1);
        TextView title = v.findViewById(R.id.subject_authentication_bottom_title);
        TextView content = v.findViewById(R.id.subject_authentication_bottom_content);
        if (type == 2) {
            title.setText(R.string.subject_authentication_help_title_individual);
            content.setText(R.string.subject_authentication_help_individual);
        } else if (type == 3) {
            title.setText(R.string.subject_authentication_help_title_enterprise);
            content.setText(R.string.subject_authentication_help_enterprise);
        } else {
            title.setText(R.string.subject_authentication_help_title_small);
            content.setText(R.string.subject_authentication_help_small);
        }
        v.findViewById(R.id.subject_authentication_bottom_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
