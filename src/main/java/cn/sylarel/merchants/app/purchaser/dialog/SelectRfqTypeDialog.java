/*
 * A bottom-sheet dialog that lists request types supplied by the caller and reports the chosen
 * one, with its index, on save. newInstance puts the list and the starting index in the arguments,
 * onCreate reads them back, and bindView hands the index to an adapter that tracks selection by
 * row position. Save reads the adapter's position, looks the type up in the same list and passes
 * both to the listener, while back closes without reporting.
 */
package cn.sylarel.merchants.app.purchaser.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.rfq.QuotationConfig;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SelectRfqTypeDialog extends BaseBottomDialog {
    private static final String KEY_ARRAY = "array";
    private static final String KEY_POSITION = "position";
    private ImageView back;
    private TextView save;
    private RecyclerView recyclerView;
    private Activity mActivity;
    /**
     * Replaced in onCreate by the list from the arguments; it stays empty if there are no
     * arguments.
     */
    private List<QuotationConfig.RfqType> typeList = new ArrayList<>();
    private SimpleSelectorAdapter mAdapter;
    /**
     * Must be a valid index into typeList whenever a listener is set, since save calls
     * typeList.get with it.
     */
    private int selectedPosition;

    public SelectRfqTypeDialog(){
    }

    public static SelectRfqTypeDialog newInstance(ArrayList<QuotationConfig.RfqType> typeList, int position){
        Bundle bundle = new Bundle();
        // RfqType must be Parcelable for putParcelableArrayList, which lets the list survive
        // fragment recreation.
        bundle.putParcelableArrayList(KEY_ARRAY, typeList);
        bundle.putInt(KEY_POSITION, position);
        SelectRfqTypeDialog fragment = new SelectRfqTypeDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, so the first type is selected by default.
            selectedPosition = getArguments().getInt(KEY_POSITION);
            typeList = getArguments().getParcelableArrayList(KEY_ARRAY);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_rfq_type;
    }

    @Override
    public void bindView(View v) {
        back = v.findViewById(R.id.back);
        save = v.findViewById(R.id.save);
        recyclerView = v.findViewById(R.id.recycler_view);
        mAdapter = new SimpleSelectorAdapter(mActivity, selectedPosition);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // The adapter is filled from the same list that save indexes into, so a row position maps
        // to the same type in both.
        mAdapter.replaceAll(typeList);
        RxView.clicks(back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismiss();
                    }
                });
        RxView.clicks(save)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mAdapter != null) {
                            // Without a row tap this is still the index passed to newInstance.
                            selectedPosition = mAdapter.getSelectedPosition();
                        }
                        if (onChangeListener != null) {
                            // The lookup runs only when a listener exists, so with no listener the
                            // index is never used.
                            QuotationConfig.RfqType rfqType = typeList.get(selectedPosition);
                            onChangeListener.onChange(rfqType, selectedPosition);
                        }
                        dismiss();
                    }
                });
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private class SimpleSelectorAdapter extends QuickRecyclerAdapter<QuotationConfig.RfqType> {
        /**
         * Overwritten by the constructor; selection is tracked by position, not by type, so it
         * relies on the list order staying fixed while the dialog is open.
         */
        private int selectedPosition = 0;

        public SimpleSelectorAdapter(Context context, int position) {
            super(context, new int[]{R.layout.adapter_simple_seletor});
            selectedPosition = position;
        }

        @Override
        protected void convert(final BaseViewHolder holder, final QuotationConfig.RfqType item, final int position) {
            holder.setText(R.id.item_name, item.getName());
            // The last row hides its divider; with three types that is position 2.
            if (position == mData.size() - 1) {
                holder.setVisible(R.id.item_line, false);
            } else {
                holder.setVisible(R.id.item_line, true);
            }
            if (selectedPosition == position) {
                holder.setVisible(R.id.item_selector, true);
            } else {
                holder.setVisible(R.id.item_selector, false);
            }
            RxView.clicks(holder.itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // position is captured for each bound row, so a tap stores that row's
                            // index and then redraws all rows to move the check mark.
                            selectedPosition = position;
                            notifyDataSetChanged();
                        }
                    });
        }

        public int getSelectedPosition(){
            return selectedPosition;
        }

    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnChangeListener {
        void onChange(QuotationConfig.RfqType type, int position);
    }

    private OnChangeListener onChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }
}
