/*
 * Bottom-sheet picker that lets the user choose one warehouse name from a scrolling list and
 * returns the name and its id. The names, ids, selected index, current name and title are static,
 * so every instance shares them. getInstance or setData fills them, bindView wires the views, and
 * onViewCreated loads the names into the picker. Scrolling updates the selected index and name,
 * and confirming passes them to OnConfirmListener before dismissing.
 */
package cn.sylarel.lib.base.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.widgets.NumberPickerView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:选择库
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class WarehouseListDialog extends BaseBottomDialog implements NumberPickerView.OnValueChangeListener, View.OnClickListener {

    private static final String KEY_YEAR = "year";
    /**
     * The names and ids are matched by index: the id for the selected name is
     * ids.get(mCurWarehouseIndex).
     */
    private static List<String> mNameList = new ArrayList<>();
    private static List<Integer> ids = new ArrayList<>();
    private static int mCurWarehouseIndex;
    private static String mCurWarehouse;
    private static String titleStr = "";
    private TextView mTvCancel;
    private TextView mTvSure;
    private NumberPickerView mPickerList;
    private TextView mTvDialogTitle;
    private OnConfirmListener mOnConfirmListener;
    private boolean mIsLeapYear = false;

    private int mStartYear = 0;
    private int mEndYear = 0;
    private boolean mIsShowDays = true;

    /**
     * Both lists must be non-null, since size() is called on them. Because the state is static,
     * calling this again overwrites the data of any instance that is still showing.
     */
    public static WarehouseListDialog getInstance(List<String> nameList, List<Integer> idList,
                                                  int warehouseIndex,
                                                  String title) {
        mNameList.clear();
        if (nameList.size() > 0) {
            mNameList.addAll(nameList);
        }
        ids.clear();
        if (idList.size() > 0) {
            ids.addAll(idList);
        }
        mCurWarehouseIndex = 0;
        // -1 means no preset choice and falls back to the first entry. Any other value must be
        // below nameList.size(), or the later get throws IndexOutOfBoundsException.
        if (warehouseIndex != -1) {
            mCurWarehouseIndex = warehouseIndex;
        }
        mCurWarehouse = "";
        titleStr = title;
        return new WarehouseListDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_warehouse_list;
    }

    @Override
    public void bindView(View v) {
        mTvDialogTitle = v.findViewById(R.id.tv_dialog_title);
        mTvCancel = v.findViewById(R.id.tv_cancel);
        mTvSure = v.findViewById(R.id.tv_sure);
        mPickerList = v.findViewById(R.id.warehouse_list);
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        mPickerList.setOnValueChangedListener(this);
        mTvDialogTitle.setText(titleStr);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With an empty list the picker is hidden and mCurWarehouse stays "", so confirming
        // returns an empty name.
        if (mNameList.size() > 0) {
            mPickerList.setVisibility(View.VISIBLE);
            mPickerList.setDisplayedValues(mNameList.toArray(new String[0]), false);
            mPickerList.setMaxValue(mNameList.size() - 1);
            mPickerList.setMinValue(0);
            mPickerList.setValue(mCurWarehouseIndex);
            mCurWarehouse = mNameList.get(mCurWarehouseIndex);
        } else {
            mPickerList.setVisibility(View.GONE);
        }

    }

    /**
     * Unlike getInstance, this pushes the data into the live views, so it must be called after
     * bindView. mPickerList is used without a null check; only the title is guarded.
     */
    public void setData(List<String> nameList, List<Integer> idList, int warehouseIndex,
                        String title) {
        mNameList.clear();
        if (nameList.size() > 0) {
            mNameList.addAll(nameList);
        }
        ids.clear();
        if (idList.size() > 0) {
            ids.addAll(idList);
        }
        mCurWarehouseIndex = 0;
        if (warehouseIndex != -1) {
            mCurWarehouseIndex = warehouseIndex;
        }
        mCurWarehouse = "";
        titleStr = title;
        if (mTvDialogTitle != null) {
            mTvDialogTitle.setText(titleStr);
        }
        if (mNameList.size() > 0) {
            mPickerList.setVisibility(View.VISIBLE);
            mPickerList.setDisplayedValues(mNameList.toArray(new String[0]), false);
            mPickerList.setMaxValue(mNameList.size() - 1);
            mPickerList.setMinValue(0);
            mPickerList.setValue(mCurWarehouseIndex);
            mCurWarehouse = mNameList.get(mCurWarehouseIndex);
        } else {
            mPickerList.setVisibility(View.GONE);
        }

    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        if (picker.getId() == R.id.warehouse_list) {
            // newVal is a picker position between 0 and size - 1, so it indexes mNameList
            // directly.
            mCurWarehouseIndex = newVal;
            mCurWarehouse = mNameList.get(mCurWarehouseIndex);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            if (mOnConfirmListener != null) {
                // A non-empty ids list must hold an entry at the selected index. An empty list
                // sends "" as the code instead.
                if (ids.size() > 0) {
                    mOnConfirmListener.onConfirm(mCurWarehouse, "" + String.valueOf(ids.get(mCurWarehouseIndex)));
                } else {
                    mOnConfirmListener.onConfirm(mCurWarehouse, "");
                }
            }
            dismiss();
        }
    }

    public WarehouseListDialog setOnConfirmListener(OnConfirmListener listener) {
        this.mOnConfirmListener = listener;
        return this;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnConfirmListener {
        /**
         * @param warehouse 选择的仓库
         */
        void onConfirm(String warehouse, String code);
    }
}
