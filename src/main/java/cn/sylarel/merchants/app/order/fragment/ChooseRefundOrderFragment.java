/*
 * Shows a dialog listing fixed refund reasons, lets the user tick one and reports the chosen text.
 * Row taps arrive through a touch listener on the RecyclerView; the adapter stores the index and
 * redraws every row so only that one is checked. On confirm, if no reason is chosen a toast
 * appears and the dialog stays open. Otherwise the string goes to the listener, if one is set, and
 * the dialog is dismissed. Cancel only dismisses. The listener must be set before confirm is
 * pressed for the reason to be delivered.
 */
package cn.sylarel.merchants.app.order.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.RecyclerItemClickListener;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;

import rx.subscriptions.CompositeSubscription;

/**
 * 说明:选择退款原因
 */
@ModuleAnnotation("app.order")
public class ChooseRefundOrderFragment extends DialogFragment {

    private RecyclerView mRecyclerView;
    private ReasonAdapter mAdapter;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private OnChooseRefundClickListener mOnCloseRefundClickListener;

    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static ChooseRefundOrderFragment newInstance() {
        Bundle args = new Bundle();
        ChooseRefundOrderFragment fragment = new ChooseRefundOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the no-title style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OrderDialogStyle);
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnCloseOrderClickListener(OnChooseRefundClickListener onCloseOrderClickListener) {
        mOnCloseRefundClickListener = onCloseOrderClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_order_buyer_close, container, false);
    }


    @Override
    public void onDestroy() {
        // After unsubscribe a CompositeSubscription cannot take new subscriptions, so this happens
        // only at destroy, and only when it holds any.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        mAdapter = new ReasonAdapter(getActivity());
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The row index from the touch listener becomes the selection; long clicks
                        // do nothing.
                        mAdapter.selectPosition(position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = mAdapter.getReason();
                // isEmpty also covers the null that getReason returns when nothing is selected.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showShortToast(getActivity(), "请选择原因");
                } else {
                    if (mOnCloseRefundClickListener != null) {
                        mOnCloseRefundClickListener.onCloseRefundClick(reason);
                    }
                    dismiss();
                }
            }
        });
    }

    @ModuleAnnotation("app.order")
    private class ReasonAdapter extends QuickRecyclerAdapter<String> {
        /**
         * Four fixed entries; their array order is the index order stored in mCurrent, so index 3
         * is the last entry, "其他".
         */
        private String[] reasons = {"拍错／拍多／不想要了", "卖家缺货", "卖家未按约定时间发货", "其他"};
        /**
         * -1 means no row has been picked yet.
         */
        int mCurrent = -1;
        final int TYPE_ITEM = 0;
        final int TYPE_INPUT = 1;


        public ReasonAdapter(Context context) {
            super(context, R.layout.item_close_order_buyer_reason);
            replaceAll(Arrays.asList(reasons));
        }

        /**
         * notifyDataSetChanged redraws every row so the previous tick is cleared. The position is
         * stored without a range check.
         */
        public void selectPosition(int position) {
            mCurrent = position;
            notifyDataSetChanged();
        }

        public String getReason() {
            if (mCurrent == -1) {
                return null;
            }
            return getItem(mCurrent);
        }


        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only TYPE_INPUT gets the input layout; every other type falls through to the base
            // adapter's item layout.
            if (viewType == TYPE_INPUT) {
                return new BaseViewHolder(mInflater.inflate(R.layout.item_close_order_buyer_reason_input, parent, false));
            } else {
                return super.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, String item, int position) {
            // Holders are never reused, so each row's checkbox is bound fresh from mCurrent.
            holder.setIsRecyclable(false);
            // For example, with mCurrent 1 only row 1 is checked and rows 0, 2 and 3 are
            // unchecked.
            if (position == mCurrent) {
                holder.setChecked(android.R.id.checkbox, true);
            } else {
                holder.setChecked(android.R.id.checkbox, false);
            }
            holder.setText(android.R.id.text1, item);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports TYPE_ITEM.
            return TYPE_ITEM;
        }
    }

    @ModuleAnnotation("app.order")
    public interface OnChooseRefundClickListener {
        void onCloseRefundClick(String reason);
    }
}
