/*
 * Displays a fixed drawable in a dialog that back presses and outside taps cannot close. Nothing
 * in this class dismisses it or reacts to clicks, so closing it is left to the code holding the
 * instance.
 */
package cn.sylarel.merchants.app.main.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.main.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * class: 采购商进入供应商弹窗
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class IdentityDialog extends BaseDialog {

    private ImageView mImageView;

    private AdvResponse.AdvItemEntity mEntity;

    private String mUrl;

    public IdentityDialog(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_identity, null);
        mDialog.setContentView(view);
        // Non-cancelable, so the system back key does not close it.
        mDialog.setCancelable(false);
        mImageView = view.findViewById(R.id.iv_image);
        mImageView.setImageResource(R.drawable.pic_change_gongyingshang);

    }

}
