/*
 * Bottom-sheet action menu for batch operations on products, with an entry to edit the product
 * type, an entry to set the category, and a cancel entry. Each action entry calls the matching
 * CustomItemClickListener method, if one was set, and then closes the sheet; cancel only closes
 * it.
 */
package cn.sylarel.merchants.app.store.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeProductManagerDialog extends BaseBottomDialog {

    private Activity mActivity;
    private TextView tvEditProductType, tvSettingProductBelong, tvCancel;

    private CustomItemClickListener mCustomItemClickListener;

    /**
     * The public no-arg constructor lets the system re-create the fragment; newInstance attaches
     * an empty arguments Bundle.
     */
    public ForeignTradeProductManagerDialog() {
    }

    public static ForeignTradeProductManagerDialog newInstance() {
        Bundle args = new Bundle();
        ForeignTradeProductManagerDialog fragment = new ForeignTradeProductManagerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_foreign_trade_product_manager;
    }


    @Override
    public void bindView(View view) {
        tvEditProductType = view.findViewById(R.id.tv_edit_product_type);
        tvSettingProductBelong = view.findViewById(R.id.tv_setting_product_belong);
        tvCancel = view.findViewById(R.id.tv_cancel);

        //取消
        tvCancel.setOnClickListener(v -> dismiss());

        //编辑商品类型
        tvEditProductType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap still dismisses the sheet and the action does
                // nothing.
                if (null != mCustomItemClickListener) {
                    mCustomItemClickListener.batchEditProductType();
                }
                dismiss();
            }
        });

        //设置商品所属类目
        tvSettingProductBelong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCustomItemClickListener) {
                    mCustomItemClickListener.batchEditCategory();
                }
                dismiss();
            }
        });
    }

    /**
     * Set this before the user can tap an entry; the listener is kept only in this field, not in
     * the arguments.
     */
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        mCustomItemClickListener = customItemClickListener;
    }

    /**
     * Implemented by the host to run the two batch actions; each method is called from a click
     * handler, and the sheet dismisses itself after the call returns.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface CustomItemClickListener {

        void batchEditProductType();

        void batchEditCategory();
    }
}
