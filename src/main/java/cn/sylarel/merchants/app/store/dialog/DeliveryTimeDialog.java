/*
 * Bottom-sheet picker for a shipping deadline. onCreate fills a fixed list of six options, each
 * with a label, a star flag and an int value from 10 to 60 in steps of 10, and reads the
 * preselected value from the fragment arguments. bindView shows the list in a RecyclerView through
 * MyAdapter, which checks the radio of the row whose value matches the selection. Tapping a row
 * reports its value to the OnItemClickListener, stores it as the selection and closes the sheet;
 * the close icon dismisses without reporting anything.
 */
package cn.sylarel.merchants.app.store.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 发货时间选择
 */

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DeliveryTimeDialog extends BaseBottomDialog {
    /**
     * Arguments key under which newInstance stores the preselected value and onCreate reads it
     * back.
     */
    public static final String KEY_SELECTED_DELIVERY_TIME = "SELECTED_DELIVERY_TIME";
    private Activity mActivity;
    private List<DeliveryTime> deliveryTimeList = new ArrayList<>();
    /**
     * Holds an option value, not a list index; 10 is the first option and is used when nothing
     * else is given.
     */
    private int selectedDeliveryTimeValue = 10;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The listener is held only in this field, not in the arguments Bundle, so the caller sets it
     * after newInstance.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Fragments need a public no-argument constructor so the system can re-create them; data is
     * passed through newInstance's Bundle instead.
     */
    public DeliveryTimeDialog() {
    }

    public static DeliveryTimeDialog newInstance(int selectedDeliveryTimeValue) {
        Bundle args = new Bundle();
        args.putInt(KEY_SELECTED_DELIVERY_TIME, selectedDeliveryTimeValue);
        DeliveryTimeDialog fragment = new DeliveryTimeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The list is cleared first so that a repeated onCreate on the same instance does not add
        // a second copy of the options. The values are what the listener receives and what the
        // selection is compared with; only the first two options carry a star.
        deliveryTimeList.clear();
        deliveryTimeList.add(new DeliveryTime("24小时", true, 10));
        deliveryTimeList.add(new DeliveryTime("48小时", true, 20));
        deliveryTimeList.add(new DeliveryTime("72小时", false, 30));
        deliveryTimeList.add(new DeliveryTime("7天", false, 40));
        deliveryTimeList.add(new DeliveryTime("15天", false, 50));

        // The label comes from a string resource, so mActivity must be non-null at this point.
        deliveryTimeList.add(new DeliveryTime(mActivity.getResources().getString(R.string.ship_according_to_the_agreed_time),
                false, 60));
        if (getArguments() != null) {
            selectedDeliveryTimeValue = getArguments().getInt(KEY_SELECTED_DELIVERY_TIME, 10);
        }
        // 0 counts as no selection and is replaced with the default, so newInstance(0) preselects
        // the 24-hour row. A value that matches no option, such as 35, leaves every radio
        // unchecked.
        if (selectedDeliveryTimeValue == 0) {
            selectedDeliveryTimeValue = 10;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_delivery_time;
    }

    /**
     * Uses mActivity and deliveryTimeList, so onCreate must have run before this method.
     */
    @Override
    public void bindView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rc_recycler);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The RecyclerView's own size does not change with its contents, and it does not take part
        // in nested scrolling with its parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.requestFocus();
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        MyAdapter adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeliveryTimeDialog.this.dismiss();
            }
        });
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private class DeliveryTime {

        public DeliveryTime() {
        }

        public DeliveryTime(String name, boolean star, int deliveryTimeValue) {
            this.name = name;
            this.isStar = star;
            this.deliveryTimeValue = deliveryTimeValue;
        }

        private String name;
        private boolean isStar;
        private int deliveryTimeValue;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isStar() {
            return isStar;
        }

        public void setStar(boolean star) {
            isStar = star;
        }

        public int getDeliveryTimeValue() {
            return deliveryTimeValue;
        }

        public void setDeliveryTimeValue(int deliveryTimeValue) {
            this.deliveryTimeValue = deliveryTimeValue;
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        private RadioButton mRbSelect;
        private TextView mTvStar;
        private TextView mTvName;

        private MyViewHolder(View itemView) {
            super(itemView);
            mRbSelect = (RadioButton) itemView.findViewById(R.id.rb_select);
            mTvStar = (TextView) itemView.findViewById(R.id.tv_star);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {

        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.select_delivery_time_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            DeliveryTime deliveryTime = deliveryTimeList.get(position);
            // Both branches set the radio explicitly because a recycled holder keeps the checked
            // state of the row it showed before.
            if (selectedDeliveryTimeValue == deliveryTime.getDeliveryTimeValue()) {
                holder.mRbSelect.setChecked(true);
            } else {
                holder.mRbSelect.setChecked(false);
            }
            holder.mTvName.setText(deliveryTime.getName());
            if (deliveryTime.isStar()) {
                holder.mTvStar.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the star's space, so the names line up whether
                // or not a row has a star.
                holder.mTvStar.setVisibility(View.INVISIBLE);
            }
            // The row's value is stored as a boxed Integer tag and unboxed in onClick, so the tag
            // must stay an Integer.
            holder.itemView.setTag(deliveryTime.getDeliveryTimeValue());
            // The adapter itself serves as the one listener for every row, and the tag tells the
            // rows apart.
            holder.itemView.setOnClickListener(this);

        }

        @Override
        public int getItemCount() {
            return null == deliveryTimeList ? 0 : deliveryTimeList.size();
        }

        @Override
        public void onClick(View v) {
            // The listener gets the option value from the tag, e.g. 30 for the 72-hour row, rather
            // than the row index.
            int tag = (Integer) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(tag);
            }
            // The selection is stored and the list refreshed before dismissing, so the radios show
            // the new choice while the sheet closes.
            selectedDeliveryTimeValue = tag;
            notifyDataSetChanged();
            DeliveryTimeDialog.this.dismiss();
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener {
        void onItemClick(int postion);
    }
}
