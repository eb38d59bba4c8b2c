/*
 * Shows a titleless dialog with a fixed list of reasons for refusing a return, lets the user tick
 * exactly one, and hands the chosen text to a listener on confirm. The touch listener on the list
 * records the tapped position in ReasonAdapter, and the confirm button turns that position back
 * into a string through getReason. With no selection, confirm shows a toast and keeps the dialog
 * open. Cancel closes it without calling the listener.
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
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;

import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ChooseRefuseReturnFragment extends DialogFragment {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private ReasonAdapter mAdapter;
    private OnChooseRefundClickListener mOnCloseRefundClickListener;

    /**
     * Attaches an empty argument Bundle; nothing in this class reads any value from it.
     */
    public static ChooseRefuseReturnFragment newInstance() {
        Bundle bundle = new Bundle();
        ChooseRefuseReturnFragment fragment = new ChooseRefuseReturnFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OrderDialogStyle);
    }

    /**
     * Despite its name, this stores the listener that receives the chosen return-refusal reason;
     * only one is kept, so a second call replaces the first.
     */
    public void setOnCloseOrderClickListener(OnChooseRefundClickListener listener) {
        this.mOnCloseRefundClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_order_buyer_close, container, false);
    }

    @Override
    public void onDestroy() {
        // Unsubscribes only when something is held; after that, the composite also unsubscribes
        // anything added to it later.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_order_buyer_title);
        final RecyclerView recyclerView = view.findViewById(R.id.recycler);
        // The adapter is rebuilt along with the view, so the selection resets to none whenever the
        // view is recreated.
        mAdapter = new ReasonAdapter(getActivity());
        // Turns off nested scrolling so the list does not join nested scroll handling with its
        // parent inside the dialog layout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);


        tvTitle.setText("请选择拒绝原因");
        // A single touch listener on the list handles taps by position and forwards each one to
        // selectPosition; long presses do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        mAdapter.selectPosition(position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseRefuseReturnFragment.this.dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null reason, meaning no tap yet, counts as empty and blocks confirmation with
                // a toast. A chosen reason goes to the listener before the dialog closes; for
                // example, tapping position 7 sends the last string in reasons.
                String reason = mAdapter.getReason();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showShortToast(getActivity(), "请选择原因");
                } else {
                    if (mOnCloseRefundClickListener != null) {
                        mOnCloseRefundClickListener.onCloseRefundClick(reason);
                    }
                    ChooseRefuseReturnFragment.this.dismiss();
                }
            }
        });
    }

    /**
     * Adapter for the eight fixed reasons, with the selected position held in mCurrent and -1
     * meaning nothing chosen.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    private class ReasonAdapter extends QuickRecyclerAdapter<String> {
        final int TYPE_ITEM = 0;
        final int TYPE_INPUT = 1;
        /**
         * List order matters: the positions reported by the touch listener index straight into
         * this list through getItem.
         */
        private String[] reasons = new String[]{
                "不支持无理由退货",
                "订单产品已发货",
                "退款原因未按实际填写",
                "申请产品退款金额有误",
                "申请运费退款金额有误",
                "退款类型选错",
                "买家未提供凭证",
                "其他"

        };
        int mCurrent = -1;

        public ReasonAdapter(Context context) {
            super(context, R.layout.item_close_order_buyer_reason);
            replaceAll(Arrays.asList(reasons));
        }

        /**
         * Calls notifyDataSetChanged so every row rebinds and convert can move the tick, which
         * leaves at most one row checked.
         */
        public void selectPosition(int position) {
            this.mCurrent = position;
            notifyDataSetChanged();
        }

        /**
         * Turns the stored position back into its string and relies on mCurrent being a position
         * that came from a tapped row.
         */
        public String getReason() {
            if (mCurrent == -1) {
                return null;
            } else {
                return getItem(mCurrent);
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The input layout is used only for TYPE_INPUT. getItemViewType returns TYPE_ITEM for
            // every row, so all rows come from the superclass with the plain reason layout.
            if (viewType == TYPE_INPUT) {
                return new BaseViewHolder(mInflater.inflate(R.layout.item_close_order_buyer_reason_input, parent, false));
            }
            return super.onCreateViewHolder(parent, viewType);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s, int position) {
            // Holders are kept out of recycling, so each checkbox view stays tied to the position
            // it was first bound to.
            baseViewHolder.setIsRecyclable(false);
            // The checkbox is set explicitly either way on each bind, so the row that lost the
            // selection is unticked during the rebind.
            if (position == mCurrent) {
                baseViewHolder.setChecked(android.R.id.checkbox, true);
            } else {
                baseViewHolder.setChecked(android.R.id.checkbox, false);
            }
            baseViewHolder.setText(android.R.id.text1, s);
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_ITEM;
        }
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnChooseRefundClickListener {
        void onCloseRefundClick(String reason);
    }
}
