/*
 * Dialog for choosing a refund type, either refund only or return and refund, and handing the
 * chosen type text to a listener. It uses the same structure as the reason dialog: the adapter
 * keeps the selected index, row taps update it and redraw the list, and confirm reads it back.
 * Confirm shows a toast while nothing is picked; otherwise it calls the listener and dismisses.
 * Each row shows the type name followed by a smaller grey explanation, which fontStyle builds.
 * Only the plain type name reaches the listener, never the explanation.
 */
package cn.sylarel.merchants.app.order.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;

import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ChooseRefundTypeFragment extends DialogFragment {
    private ReasonAdapter mAdapter;

    /**
     * Optional and held only in this field; when it is null, confirm just dismisses.
     */
    private OnChooseRefundClickListener mOnCloseRefundClickListener;

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public static ChooseRefundTypeFragment newInstance() {
        Bundle args = new Bundle();
        ChooseRefundTypeFragment fragment = new ChooseRefundTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, which is why it is called in onCreate rather than
        // later.
        setStyle(STYLE_NO_TITLE, R.style.OrderDialogStyle);
    }

    public void setOnCloseOrderClickListener(OnChooseRefundClickListener onCloseRefundClickListener) {
        this.mOnCloseRefundClickListener = onCloseRefundClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares the close-order dialog layout; the title is overwritten with the refund-type
        // prompt in onViewCreated.
        View view = inflater.inflate(R.layout.dialog_order_buyer_close, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_order_buyer_title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        mAdapter = new ReasonAdapter(getActivity());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);
        tvTitle.setText("请选择退款类型");
        // A tap only records the row and redraws the list; the choice is sent only when confirm is
        // pressed.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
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
                dismiss();
            }
        });

        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the plain array entry, so the listener gets "仅退款" or "退货退款" without the
                // styled explanation; it returns null while nothing is selected.
                String content = mAdapter.getReason();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShortToast(getActivity(), "请选择退款类型");
                } else {
                    // The listener is called before dismiss, while the dialog is still attached.
                    if (null != mOnCloseRefundClickListener) {
                        mOnCloseRefundClickListener.onCloseRefundClick(content);
                    }
                    dismiss();
                }
            }
        });
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    private class ReasonAdapter extends QuickRecyclerAdapter<String> {
        final int TYPE_ITEM = 0;
        final int TYPE_INPUT = 1;
        /**
         * Position 0 is "仅退款" and position 1 is "退货退款"; mCurrent indexes this order.
         */
        private String[] reasons = {"仅退款", "退货退款"};
        /**
         * -1 means no selection, which getReason turns into null.
         */
        int mCurrent = -1;

        public ReasonAdapter(Context context) {
            super(context, new int[]{
                    R.layout.item_close_order_buyer_reason});
            replaceAll(Arrays.asList(reasons));
        }

        public void selectPosition(int position) {
            // The position is stored without a bounds check; it always comes from a tapped row.
            mCurrent = position;
            // A full redraw so the row that was checked before becomes unchecked.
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
            if (viewType == TYPE_INPUT) {
                View view = mInflater.inflate(R.layout.item_close_order_buyer_reason_input, parent, false);
                return new BaseViewHolder(view);
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_ITEM;
        }

        @Override
        protected void convert(BaseViewHolder holder, String text, int position) {
            // Holders are not reused, and the checkbox is set on every bind from mCurrent alone.
            holder.setIsRecyclable(false);
            if (position == mCurrent) {
                holder.setChecked(android.R.id.checkbox, true);
            } else {
                holder.setChecked(android.R.id.checkbox, false);
            }
            // An exact match on the first type picks its explanation; any other text, here only
            // "退货退款", gets the return-goods explanation.
            if (text.equals("仅退款")) {
                holder.setText(android.R.id.text1, fontStyle(mContext, text,
                        " 未收到货，或与商家协商无需退货"));
            } else {
                holder.setText(android.R.id.text1, fontStyle(mContext, text, " 已收到货，需退还收到的货物"));
            }

        }

        /**
         * Concatenates the two strings and styles only the second. For example, "仅退款" (3 chars)
         * plus " 未收到货，或与商家协商无需退货" (16 chars) gives 19 chars, with both spans covering indices 3 to
         * 19, so the type name keeps the row's default style.
         */
        public SpannableStringBuilder fontStyle(Context context, String text1, String text2) {
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(text1);
            style.append(text2);
            // The AbsoluteSizeSpan below takes pixels, so 11dp is converted through dip2px for the
            // screen density. INCLUSIVE_INCLUSIVE would extend the spans over text inserted at
            // their edges, but the builder is not edited after this method returns.
            int first = text1.length();
            int second = text2.length();
            //设置大小
            //设置颜色
            style.setSpan(new AbsoluteSizeSpan(CommonUtil.dip2px(context, 11.0F)), first, first + second, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // getResources belongs to the enclosing fragment, so this needs the fragment attached,
            // which holds while its list is being bound.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), first, first + second, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return style;
        }

    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnChooseRefundClickListener {
        /**
         * Receives the type text itself, such as "仅退款", not its index.
         */
        void onCloseRefundClick(String reason);
    }

}
