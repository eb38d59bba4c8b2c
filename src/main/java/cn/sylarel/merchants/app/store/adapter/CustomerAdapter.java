/*
 * Shows customer groups as one flat list in which each group's header value is followed by its
 * customers, drawn as letter headers and customer rows. replaceData builds that list, and
 * getItemViewType tells the two kinds apart by whether an entry is a String. getLetterPosition
 * finds a header's index for jumping to a letter. In selection mode each customer row shows a
 * select icon, and a tap moves the single selection and reports the customer; otherwise a tap
 * opens the customer preview.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylarel.lib.base.model.response.CustomerGroup;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.CustomerPreviewActivity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Mixed list of header strings and CustomerBean items in display order.
     */
    private List<Object> mList;
    private OnCustomerChooseListener mOnCustomerChooseListener;
    private boolean mIsSelectCustomer = false;
    /**
     * Adapter position of the selected customer, or -1 for none; header rows are counted in it.
     */
    private int mSelectPosition = -1;

    /**
     * Switching mode redraws all rows so the icons and click handlers match the new mode.
     */
    public void setIsSelectCustomer(boolean isSelectCustomer) {
        mIsSelectCustomer = isSelectCustomer;
        notifyDataSetChanged();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnCustomerChooseListener {
        void onCustomerChoose(CustomerGroup.CustomerBean customerBean);
    }

    public void setOnCustomerChooseListener(OnCustomerChooseListener onCustomerChooseListener) {
        this.mOnCustomerChooseListener = onCustomerChooseListener;
    }

    public CustomerAdapter() {
        mList = new ArrayList<>();
    }

    /**
     * Flattens the groups: ("A", [a1, a2]) and ("B", [b1]) become ["A", a1, a2, "B", b1], five
     * rows. Null or empty input leaves an empty list and still refreshes, so the old rows
     * disappear.
     */
    public void replaceData(List<CustomerGroup> mStoreCustomerBeans) {
        // The selection is cleared because old positions no longer match the new rows.
        mSelectPosition = -1;
        mList.clear();
        if (mStoreCustomerBeans == null || mStoreCustomerBeans.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        for (CustomerGroup storeCustomerBean : mStoreCustomerBeans) {
            mList.add(storeCustomerBean.getGroup());
            mList.addAll(storeCustomerBean.getList());
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mList == null || mList.isEmpty();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns these two values.
        if (viewType == TYPE_HEADER) {  //分组title
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_group_letter, parent, false);
            return new PinnedHolder(view);
        }
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer, parent, false);
            return new CustomerViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PinnedHolder) {
            // The header row shows the string stored in the list as it is.
            String title = (String) getItem(position);
            ((PinnedHolder) holder).groupTv.setText(title);
        } else if (holder instanceof CustomerViewHolder) {
            CustomerViewHolder customerHolder = (CustomerViewHolder) holder;
            final CustomerGroup.CustomerBean item = (CustomerGroup.CustomerBean) getItem(position);
            // The name view is hidden when the contact is empty; its text is set either way.
            if (TextUtils.isEmpty(item.getContact())) {
                customerHolder.name.setVisibility(View.GONE);
            } else {
                customerHolder.name.setVisibility(View.VISIBLE);
            }
            customerHolder.company.setText(item.getCompanyName());
            customerHolder.name.setText(item.getContact());
            customerHolder.phone.setText(item.getMobile());
            // Handlers are attached again on every bind because a recycled view may still hold the
            // other mode's handler.
            if (mIsSelectCustomer) {
                customerHolder.ivSelectState.setVisibility(View.VISIBLE);
                if (position == mSelectPosition) {
                    customerHolder.ivSelectState.setImageResource(R.drawable.ic_select_customer);
                } else {
                    customerHolder.ivSelectState.setImageResource(R.drawable.ic_unselect_customer);
                }
                customerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener the tap does nothing and the selection stays where it
                        // was.
                        if (mOnCustomerChooseListener != null) {
                            int oldPosition = mSelectPosition;
                            mSelectPosition = position;
                            mOnCustomerChooseListener.onCustomerChoose(item);
                            // The previously selected row and the tapped row are redrawn here.
                            if (oldPosition != -1 && oldPosition != position) {
                                notifyItemChanged(oldPosition);
                            }
                            notifyItemChanged(position);
                        }
                    }
                });
            } else {
                customerHolder.ivSelectState.setVisibility(View.GONE);
                customerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomerPreviewActivity.start(v.getContext(), item.getId());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Positions follow the flat list, so header rows are counted.
     */
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * String entries are headers; every other entry binds as a customer row.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof String ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Holder for a header row, whose text view carries the platform id text1 in the group-letter
     * layout.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    class PinnedHolder extends RecyclerView.ViewHolder {
        TextView groupTv;

        public PinnedHolder(View itemView) {
            super(itemView);
            groupTv = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }


    /**
     * Scans in order for the first header equal to letter: "B" in ["A", a1, a2, "B", b1] gives 3.
     * An empty list or no match gives -1.
     */
    public int getLetterPosition(String letter) {
        if (mList == null || mList.isEmpty())
            return -1;
        for (int i = 0; i < mList.size(); i++) {
            Object object = mList.get(i);
            if (object instanceof String && TextUtils.equals(object.toString(), letter)) {
                return i;
            }
        }
        return -1;
    }
}
