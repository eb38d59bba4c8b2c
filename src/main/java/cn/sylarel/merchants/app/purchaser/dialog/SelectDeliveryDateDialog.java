/*
 * A bottom-sheet dialog that lets the user pick one delivery time from five fixed labels and
 * reports the choice on save. The current choice travels as a String: newInstance stores it in the
 * arguments, onCreate reads it back, and the adapter keeps its own copy that row taps change. Save
 * copies the adapter's selection back to the dialog and passes it to the listener, while back
 * closes without reporting. Selection is matched by text, so a value equal to none of the labels
 * shows no check mark.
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
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.purchaser.R;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SelectDeliveryDateDialog extends BaseBottomDialog {
    private static final String KEY_ITEM = "item";
    private ImageView back;
    private TextView save;
    private RecyclerView recyclerView;
    private Activity mActivity;
    private List<String> businessTypeList = new ArrayList<>();
    private SimpleSelectorAdapter mAdapter;
    /**
     * Null if the dialog has no arguments; otherwise the stored value, or an empty string when the
     * key is absent.
     */
    private String selectedItem;

    public SelectDeliveryDateDialog(){
    }

    /**
     * Passing the choice through arguments rather than a field lets it survive the fragment being
     * recreated.
     */
    public static SelectDeliveryDateDialog newInstance(String selectedItem){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ITEM, selectedItem);
        SelectDeliveryDateDialog fragment = new SelectDeliveryDateDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        if (getArguments() != null) {
            selectedItem = getArguments().getString(KEY_ITEM, "");
        }
        // The labels are shown top to bottom in this order, and the saved result is the label text
        // itself.
        businessTypeList.add("现货");
        businessTypeList.add("7天内");
        businessTypeList.add("15天内");
        businessTypeList.add("30天内");
        businessTypeList.add("两个月内");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_delivery_date;
    }

    @Override
    public void bindView(View v) {
        back = v.findViewById(R.id.back);
        save = v.findViewById(R.id.save);
        recyclerView = v.findViewById(R.id.recycler_view);
        // Created in bindView because it needs the inflated RecyclerView; it starts from the
        // choice read out of the arguments.
        mAdapter = new SimpleSelectorAdapter(mActivity, selectedItem);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.replaceAll(businessTypeList);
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
                            // If the user tapped no row, this returns the initial value unchanged,
                            // so saving reports what was passed in.
                            selectedItem = mAdapter.getSelectedItem();
                        }
                        if (onChangeListener != null) {
                            onChangeListener.onChange(selectedItem);
                        }
                        dismiss();
                    }
                });
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private class SimpleSelectorAdapter extends QuickRecyclerAdapter<String> {
        /**
         * Shadows the dialog's field of the same name; only this copy changes on row taps.
         */
        private String selectedItem = "";

        public SimpleSelectorAdapter(Context context, String item) {
            super(context, new int[]{R.layout.adapter_simple_seletor});
            selectedItem = item;
        }

        @Override
        protected void convert(final BaseViewHolder holder, final String item, int position) {
            holder.setText(R.id.item_name, item);
            // Hides the divider under the last row only, so with five labels that is the row at
            // position 4.
            if (position == mData.size() - 1) {
                holder.setVisible(R.id.item_line, false);
            } else {
                holder.setVisible(R.id.item_line, true);
            }
            // StringUtils.equals compares by text, so the row matching the current choice gets the
            // check mark and the others hide it.
            if (StringUtils.equals(item, selectedItem)) {
                holder.setVisible(R.id.item_selector, true);
            } else {
                holder.setVisible(R.id.item_selector, false);
            }
            RxView.clicks(holder.itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Stores the tapped label and redraws every row so the previous check
                            // mark disappears.
                            selectedItem = item;
                            notifyDataSetChanged();
                        }
                    });
        }

        public String getSelectedItem(){
            return selectedItem;
        }

        public void setSelectedItem(String item){
            selectedItem = item;
            notifyDataSetChanged();
        }

    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnChangeListener {
        void onChange(String item);
    }

    /**
     * Optional; when null, saving only closes the dialog.
     */
    private OnChangeListener onChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }
}
