/*
 * Dialog for choosing one refund reason from a fixed list and handing the chosen text to a
 * listener. The adapter holds the selected row index. Each tap on a row stores its position and
 * redraws the list, so exactly one checkbox is shown as checked. Confirm reads the selection back
 * and shows a toast if nothing is picked; otherwise it calls the listener and then dismisses.
 * Cancel dismisses without any callback.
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
public class ChooseRefundReasonFragment extends DialogFragment {
    /**
     * Created in onViewCreated, so it is null until the view exists.
     */
    private ReasonAdapter mAdapter;

    /**
     * Optional; when it is null, confirm still dismisses but reports nothing. It lives only in
     * this field, so a dialog the system recreates starts with no listener.
     */
    private OnChooseRefundClickListener mOnCloseRefundClickListener;

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public static ChooseRefundReasonFragment newInstance() {
        Bundle args = new Bundle();
        ChooseRefundReasonFragment fragment = new ChooseRefundReasonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before DialogFragment builds its dialog, which is why it is called
        // in onCreate. STYLE_NO_TITLE drops the title area and the custom theme supplies the look.
        setStyle(STYLE_NO_TITLE, R.style.OrderDialogStyle);
    }

    public void setOnCloseOrderClickListener(OnChooseRefundClickListener onCloseRefundClickListener) {
        this.mOnCloseRefundClickListener = onCloseRefundClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the close-order dialog layout; the title text is replaced in onViewCreated.
        View view = inflater.inflate(R.layout.dialog_order_buyer_close, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases any subscriptions collected in the container when the dialog is destroyed.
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
        // Turns off nested scrolling so the list does not take part in nested scrolling with its
        // parent inside the dialog.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);
        tvTitle.setText("请选择退款原因");
        // Taps are detected by a touch listener on the RecyclerView, not by click listeners on the
        // rows. Each tap only records the position; nothing is sent until confirm is pressed.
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
                // getReason returns null while nothing is selected, and TextUtils.isEmpty treats
                // null and "" the same, so either case falls into the toast branch.
                String content = mAdapter.getReason();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShortToast(getActivity(), "请选择原因");
                } else {
                    // The listener runs before dismiss, while the dialog is still attached.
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
        /**
         * getItemViewType reports TYPE_ITEM for every row, so rows are built from the layout given
         * to the super constructor.
         */
        final int TYPE_ITEM = 0;
        final int TYPE_INPUT = 1;
        /**
         * Array index equals adapter position equals mCurrent; for example, tapping row 1 makes
         * getReason return "协商一致退款".
         */
        private String[] reasons = {"拍错／拍多／不想要了", "协商一致退款", "快递/物流一直未送到", "因未按约定时间发货拒签", "验货货品有问题拒签", "其他"};
        /**
         * -1 means no row is selected yet; this is the value getReason checks for.
         */
        int mCurrent = -1;

        public ReasonAdapter(Context context) {
            super(context, new int[]{
                    R.layout.item_close_order_buyer_reason});
            replaceAll(Arrays.asList(reasons));
        }

        public void selectPosition(int position) {
            // The position is stored without a bounds check; it comes from the touch listener, so
            // it refers to a row that exists.
            mCurrent = position;
            // Redraws every row rather than two, so the previously checked row is rebound and
            // unchecked.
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
            // Holders are not reused, and every bind sets the checkbox explicitly from mCurrent,
            // so a row never shows another row's checked state.
            holder.setIsRecyclable(false);
            if (position == mCurrent) {
                holder.setChecked(android.R.id.checkbox, true);
            } else {
                holder.setChecked(android.R.id.checkbox, false);
            }

            holder.setText(android.R.id.text1, text);
        }
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnChooseRefundClickListener {
        /**
         * Receives the reason text itself, not its index.
         */
        void onCloseRefundClick(String reason);
    }

}
