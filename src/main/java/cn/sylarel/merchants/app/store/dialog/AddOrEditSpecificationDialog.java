/*
 * Shows a modal text-entry dialog for adding or editing a specification name and hands the typed
 * text back to the caller. Callers fill a Builder with an optional title, initial text, hint and
 * OnSureListener, then call create() or show(). The private constructor copies those values and
 * builds the view at once. The dialog cannot be cancelled with the back key: only the cancel
 * button, or the confirm button after it reports the text, dismisses it.
 */
package cn.sylarel.merchants.app.store.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 新增或编辑规格名称
 */

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddOrEditSpecificationDialog extends BaseDialog {

    private String mTitle;
    private String mContent;
    private String mHint;
    private OnSureListener mOnSureListener;
    private Context mContext;

    /**
     * Private so that instances come only from the Builder; the view is built here, so every
     * builder value must be set before create().
     */
    private AddOrEditSpecificationDialog(Builder builder) {
        super(builder.context);
        mContext = builder.context;
        mTitle = builder.title;
        mContent = builder.content;
        mHint = builder.hint;
        mOnSureListener = builder.onSureListener;

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_or_edit_specification, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(false);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        EditText etContent = (EditText) view.findViewById(R.id.dialog_content);
        TextView tvSure = (TextView) view.findViewById(R.id.dialog_sure);
        TextView tvCancel = (TextView) view.findViewById(R.id.dialog_cancel);

        // Null or empty values leave the layout's own title, hint and text untouched, so a Builder
        // with only a hint shows an empty field with that hint.
        if (isNotEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        if (isNotEmpty(mHint)) {
            etContent.setHint(mHint);
        }
        if (isNotEmpty(mContent)) {
            etContent.setText(mContent);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field text is read at click time, so the user's edits are included, and it
                // may be an empty string. The dialog is dismissed whether or not a listener was
                // set.
                if (mOnSureListener != null) {
                    String content = etContent.getText().toString();
                    mOnSureListener.onSure(content);
                }
                dismiss();
            }
        });
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnSureListener {
        void onSure(String content);
    }

    /**
     * Treats null and "" alike; whitespace-only text counts as not empty.
     */
    private boolean isNotEmpty(String string) {
        return string != null && !string.isEmpty();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private String hint;
        private OnSureListener onSureListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setOnSureListener(OnSureListener onSureListener) {
            this.onSureListener = onSureListener;
            return this;
        }

        /**
         * Each call builds a new dialog and view from the builder's current values, so one builder
         * can produce several dialogs.
         */
        public AddOrEditSpecificationDialog create() {
            return new AddOrEditSpecificationDialog(this);
        }

        /**
         * Same as create() followed by show(); it returns the shown dialog so the caller can
         * dismiss it later.
         */
        public AddOrEditSpecificationDialog show() {
            AddOrEditSpecificationDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }
}
