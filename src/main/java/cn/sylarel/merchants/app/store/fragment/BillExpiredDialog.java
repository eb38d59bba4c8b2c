/*
 * Shows a no-title dialog telling the user a service has expired, with order, invite and close
 * actions. getInstance stores a BillTipsInfo in the arguments and onCreate reads it back.
 * onCreateView binds the views through initView, and onViewCreated fills the price text and
 * decides whether the invite button shows. Each click logs an analytics event and is forwarded to
 * the listener set through setOnBillExpiredEventListener.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.BillTipsInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 用于提示服务到期
 *
 */

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillExpiredDialog extends DialogFragment implements View.OnClickListener {

    private static final String KEY_BILL_INFO = "billInfo";

    /**
     * Null when the arguments lack the key; onViewCreated then leaves the layout's default price
     * text and invite button visibility untouched.
     */
    private BillTipsInfo mBillTipsInfo;
    private TextView mTvPrice;
    private Button mBtnOrder;
    private ImageView mIvClose;
    private Button mBtnInvite;
    /**
     * Kept only in this field, not in the arguments, so an instance the framework recreates starts
     * without a listener.
     */
    private OnBillExpiredEventListener mOnBillExpiredEventListener;

    /**
     * Putting the info in the arguments rather than a field lets it be restored along with the
     * fragment.
     */
    public static BillExpiredDialog getInstance(BillTipsInfo billInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BILL_INFO, billInfo);
        BillExpiredDialog dialog = new BillExpiredDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the dialog is built, so the no-title style and theme take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBillTipsInfo = (BillTipsInfo) bundle.getSerializable(KEY_BILL_INFO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout
                .dialog_bill_service_expired, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The transparent window lets the layout's own background define the visible shape, and
        // outside touches are ignored so the user has to pick an action.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);

        if (mBillTipsInfo != null) {
            // Only the first combo's description is shown; a null or empty combo list keeps the
            // default text.
            if (mBillTipsInfo.getCombo() != null && mBillTipsInfo.getCombo().size() > 0) {
                mTvPrice.setText(mBillTipsInfo.getCombo().get(0).getDesc());
            }

            // The invite button shows only when the ext map exists and its free-trial jump URL is
            // non-empty; otherwise it is hidden.
            if (mBillTipsInfo.getExtMap() != null && !TextUtils.isEmpty
                    (mBillTipsInfo.getExtMap().getOpenBillFreeTrialJumpUrl())) {
                mBtnInvite.setVisibility(View.VISIBLE);
            }else {
                mBtnInvite.setVisibility(View.GONE);
            }
        }
    }

    private void initView(View view) {
        mTvPrice = view.findViewById(R.id.tv_bill_expired_price);
        mBtnOrder = view.findViewById(R.id.btn_bill_expired_order);
        mIvClose = view.findViewById(R.id.iv_bill_expired_close);
        mBtnInvite = view.findViewById(R.id.btn_bill_expired_invite);

        mBtnOrder.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mBtnInvite.setOnClickListener(this);
    }

    public void show(FragmentManager manager) {
        super.show(manager, "billExpiredDialog");
    }

    @Override
    public void onClick(View v) {
        // Returns before logging, so without a listener even the close icon does not dismiss.
        if (null == mOnBillExpiredEventListener) {
            return;
        }
        int id = v.getId();
        // Order and invite leave the dialog open, so the listener has to dismiss it if needed;
        // only close dismisses here, after calling the listener.
        if (id == R.id.btn_bill_expired_order) {
            AnalyticsManager.onEvent(getActivity(), "kdb_expirepopup_order");
            mOnBillExpiredEventListener.onOrder();
        } else if (id == R.id.iv_bill_expired_close) {
            AnalyticsManager.onEvent(getActivity(), "kdb_expirepopup_close");
            mOnBillExpiredEventListener.onClose();
            dismiss();
        } else if (id == R.id.btn_bill_expired_invite) {
            AnalyticsManager.onEvent(getActivity(), "kdb_expirepopup_extend");
            mOnBillExpiredEventListener.onInvite();
        }
    }


    /**
     * Returns this for chaining, e.g.
     * getInstance(info).setOnBillExpiredEventListener(l).show(manager).
     */
    public BillExpiredDialog setOnBillExpiredEventListener(OnBillExpiredEventListener onBillExpiredEventListener) {
        this.mOnBillExpiredEventListener = onBillExpiredEventListener;
        return this;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnBillExpiredEventListener {
        /**
         * 立即购买
         */
        void onOrder();

        /**
         * 关闭
         */
        void onClose();

        void onInvite();
    }

}
