/*
 * Shows a bottom dialog with a wheel picker offering "1" to "10" and "10+", and posts the chosen
 * entry to the default EventBus as a YearSelectedEvent. The value passed to newInstance is read in
 * onCreate, and once the views are found getShopYear fills the picker and moves it to that value
 * if it matches an entry. Cancel closes the dialog without posting anything.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.widgets.NumberPickerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.event.YearSelectedEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ShopYearDialogFragment extends BaseBottomDialog {

    /**
     * Argument key under which newInstance stores the preselected value and onCreate reads it
     * back.
     */
    private static final String KEY_CURRENT = "CURRENT";
    /**
     * Preselected entry text, or null when no argument was given; it only takes effect when it
     * equals an entry exactly, such as "10+".
     */
    private String mCurrent;

    private TextView mTvCancel;
    private TextView mTvComplete;
    private NumberPickerView mNpYear;
    /**
     * Entries in the picker's order, so the picker's value indexes this list directly; it stays
     * null until getShopYear runs.
     */
    private List<String> mStringList;

    public static ShopYearDialogFragment newInstance(String current) {
        Bundle args = new Bundle();
        args.putString(KEY_CURRENT, current);
        ShopYearDialogFragment fragment = new ShopYearDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCurrent = getArguments().getString(KEY_CURRENT);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_year_picker;
    }

    @Override
    public void bindView(View v) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvComplete = view.findViewById(R.id.tv_complete);
        mNpYear = view.findViewById(R.id.wv_year);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null list means the picker has not been filled yet, so the click is ignored
                // and the dialog stays open.
                if (mStringList != null) {
                    // The picker value is a position, so value 10 posts "10+" and value 0 posts
                    // "1".
                    EventBus.getDefault().post(new YearSelectedEvent(mStringList.get(mNpYear.getValue())));
                    dismiss();
                }
            }
        });
        getShopYear();
    }

    private void getShopYear() {
        // Builds "1" through "10" (i runs from 1 while below 11), then appends "10+", giving 11
        // entries at indices 0 to 10.
        List<String> stringList = new ArrayList<>(11);
        for (int i = 1; i < 11; i++) {
            stringList.add(String.valueOf(i));
        }
        stringList.add("10+");
        mStringList = stringList;
        mNpYear.refreshByNewDisplayedValues(stringList.toArray(new String[stringList.size()]));
        if (!TextUtils.isEmpty(mCurrent)) {
            // indexOf compares with equals, so "5" gives index 4; a value not in the list gives -1
            // and leaves the picker where it starts.
            int index = stringList.indexOf(mCurrent);
            if (index > -1) {
                mNpYear.setValue(index);
            }
        }
    }
}
