/*
 * Shows a cancelable dialog that displays a fixed drawable image, with no remote loading and no
 * click handling.
 */
package cn.sylarel.merchants.app.purchaser.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.purchaser.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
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
        // With no close button set up, back or an outside touch is the only way this dialog
        // closes.
        mDialog.setCancelable(true);
        mImageView = view.findViewById(R.id.iv_image);
        mImageView.setImageResource(R.drawable.pic_change_caigoushang);
    }
}
