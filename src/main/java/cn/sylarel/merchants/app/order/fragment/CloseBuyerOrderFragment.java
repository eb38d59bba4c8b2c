/*
 * Shows a titleless dialog for choosing why a buyer's order is closed, using fixed reasons plus a
 * final row where the user can type a reason. The first reason is preselected, so confirm always
 * has something to send. ReasonAdapter tracks one selected position. getReason returns the
 * matching string, or for the last position reads the typed text from the row's EditText through
 * mRecyclerView. Confirm never blocks: it notifies the listener, substituting a fixed fallback for
 * an empty reason, and then dismisses. Cancel dismisses without notifying.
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
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;

import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class CloseBuyerOrderFragment extends DialogFragment {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private ReasonAdapter mAdapter;
    private OnCloseOrderClickListener mOnCloseOrderClickListener;
    /**
     * Kept as a field because ReasonAdapter.getReason reads the typed text from this list's child
     * views.
     */
    private RecyclerView mRecyclerView;

    /**
     * Attaches an empty argument Bundle; no arguments are read back anywhere in this class.
     */
    public static CloseBuyerOrderFragment newInstance() {
        Bundle bundle = new Bundle();
        CloseBuyerOrderFragment fragment = new CloseBuyerOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog exists, so the no-title style and theme take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OrderDialogStyle);
    }

    /**
     * Stores the single close-order listener called from the confirm button; a later call replaces
     * the earlier one.
     */
    public void setOnCloseOrderClickListener(OnCloseOrderClickListener listener) {
        this.mOnCloseOrderClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_order_buyer_close, container, false);
    }

    @Override
    public void onDestroy() {
        // Unsubscribes only when the set is non-empty; afterwards, the composite unsubscribes
        // anything that is added to it.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_order_buyer_title);
        mRecyclerView = view.findViewById(R.id.recycler);
        mAdapter = new ReasonAdapter(getActivity());
        // Turns off nested scrolling so the list does not take part in nested scroll handling with
        // its parent in the dialog.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);


        tvTitle.setText("请选择关闭原因");
        // Taps are handled by a touch listener on the list that forwards the position to
        // selectPosition; long presses are ignored.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        mAdapter.selectPosition(position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));

        // Preselects the first reason, so pressing confirm straight away sends it instead of the
        // fallback text.
        mAdapter.selectPosition(0);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseBuyerOrderFragment.this.dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the refusal dialogs, confirm never blocks. An empty result, such as the
                // input row chosen but left blank, is replaced with the fixed "其他" text. In both
                // branches the listener runs before dismiss.
                String reason = mAdapter.getReason();
                if (TextUtils.isEmpty(reason)) {
                    if (mOnCloseOrderClickListener != null) {
                        mOnCloseOrderClickListener.onCloseOrderClick("其他");
                    }
                    CloseBuyerOrderFragment.this.dismiss();
                } else {
                    if (mOnCloseOrderClickListener != null) {
                        mOnCloseOrderClickListener.onCloseOrderClick(reason);
                    }
                    CloseBuyerOrderFragment.this.dismiss();
                }
            }
        });
    }


    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    private class ReasonAdapter extends QuickRecyclerAdapter<String> {
        final int TYPE_ITEM = 0;
        final int TYPE_INPUT = 1;
        /**
         * The last entry is a placeholder for the free-text row; the row's position, not its
         * value, is what makes it the input row.
         */
        private String[] reasons = new String[]{
                "我不想买了",
                "信息填错误，重新拍",
                "卖家缺货",
                "",
        };
        /**
         * Selected position, with -1 meaning none; onViewCreated sets it to 0 straight away.
         */
        int mCurrent = -1;

        public ReasonAdapter(Context context) {
            super(context, R.layout.item_close_order_buyer_reason);
            replaceAll(Arrays.asList(reasons));
        }

        public void selectPosition(int position) {
            this.mCurrent = position;
            notifyDataSetChanged();
        }

        /**
         * With mCurrent at 1, the second string is returned. With mCurrent at the last position,
         * the EditText's current text is returned instead. The placeholder entry is used only if
         * no EditText is found in that child view.
         */
        public String getReason() {
            if (mCurrent == -1) {
                return null;
            } else if (mCurrent == getItemCount() - 1) {
                // The last item is a free-text input; return what the user typed
                View view = mRecyclerView.getChildAt(mCurrent);
                // Uses the same id, android.R.id.text1, that convert casts to EditText on the
                // input row.
                EditText editText = view.findViewById(android.R.id.text1);
                if (editText != null) {
                    return editText.getText().toString();
                }
            }
            return getItem(mCurrent);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_INPUT) {
                return new BaseViewHolder(mInflater.inflate(R.layout.item_close_order_buyer_reason_input, parent, false));
            }
            return super.onCreateViewHolder(parent, viewType);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s, int position) {
            // Keeps holders out of recycling, so the input row's view, and the text typed into it,
            // stays bound to the last position.
            baseViewHolder.setIsRecyclable(false);
            if (position == mCurrent) {
                baseViewHolder.setChecked(android.R.id.checkbox, true);
            } else {
                baseViewHolder.setChecked(android.R.id.checkbox, false);
            }
            // The input row is not passed through setText, so the typed text survives each rebind.
            // The field is enabled only while its row is selected; with four entries, tapping
            // position 3 sets mCurrent to 3 and enables it.
            if (position == getItemCount() - 1) {
                EditText editText = (EditText) baseViewHolder.getView(android.R.id.text1);
                if (mCurrent == position) {
                    editText.setEnabled(true);
                } else {
                    editText.setEnabled(false);
                }
            } else {
                baseViewHolder.setText(android.R.id.text1, s);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Reporting the last position as TYPE_INPUT makes onCreateViewHolder inflate the input
            // layout for it; with four entries, position 3 gets the input row and positions 0 to 2
            // get plain rows.
            if (position == getItemCount() - 1) {
                return TYPE_INPUT;
            }
            return TYPE_ITEM;
        }
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public interface OnCloseOrderClickListener {
        void onCloseOrderClick(String reason);
    }
}
