/*
 * Non-cancellable loading indicator: the constructor inflates the loading layout into the base
 * dialog and loads the loading drawable into its image view.
 */
package cn.sylarel.merchants.app.yiqipai.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.yiqipai.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class LoadingProgressDialog extends BaseDialog {

    private ImageView ivProgress;

    public LoadingProgressDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading_progress, null);
        mDialog.setContentView(view);
        //是否可以点返回退出Dialog
        mDialog.setCancelable(false);
        // A dim amount of zero leaves the screen behind the dialog undarkened, so only the
        // indicator appears.
        mDialog.getWindow().setDimAmount(0f);
        ivProgress = view.findViewById(R.id.iv_progress);
        ImageHelper.loadImageRes(mContext, R.drawable.loading).into(ivProgress);
    }
}
