/*
 * Shows customers grouped under letter headers by flattening each MyCustomerBean into one mixed
 * list, where String entries are headers and Customer entries are rows. getItemViewType picks the
 * layout from each entry's runtime type. In normal mode, row taps and long presses go to a
 * CustomerListener. In select mode, each row shows a checkbox whose state comes from the
 * customer's status: 1 is disabled and unchecked, 2 is checked, and any other value is enabled and
 * unchecked. replaceDataWithOldCustomers sets those statuses from id lists, checkbox taps are
 * passed to the listener, and getCheckedBean collects the customers with status 2.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.model.response.MyCustomerBean;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.merchants.app.store.R;

import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyCustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;   // header
    private static final int TYPE_ITEM = 1;  //customer

    /**
     * Keeps headers and customers in display order, with each group's header string placed
     * directly before that group's customers.
     */
    private List<Object> mList = new ArrayList<>();
    // 是否是选择我的客户模式
    private boolean mIsSelectCustomerStatus = false;
    /**
     * Avatar corner radius in pixels, converted once from 20dp when the adapter is built.
     */
    private int mRadius;
    private CustomerListener mCustomerListener;

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface CustomerListener {
        void handleClick(MyCustomerBean.Customer bean, int index);
        void handleLongClick(MyCustomerBean.Customer bean, int index, View view);
        void handleCheckBox(MyCustomerBean.Customer bean, int index);
    }

    public MyCustomerAdapter() {
        mRadius = (int) ScreenUtils.dpToPx(20);
    }

    // 是否是选择我的客户模式
    public void setIsSelectCustomerStatus(boolean isSelectCustomerStatus) {
        mIsSelectCustomerStatus = isSelectCustomerStatus;
        // A full refresh is needed because every customer row switches between the checkbox layout
        // and the click layout.
        notifyDataSetChanged();
    }

    public void setCustomerListener(CustomerListener mCustomerListener) {
        this.mCustomerListener = mCustomerListener;
    }

    /**
     * Rebuilds the list the same way as replaceData, then marks customers by id. Ids found in
     * oldCustomerText get status 1 unless isMyCircleList is true, and ids found in selectedText
     * get status 2. Because the selected check runs second, an id in both lists ends at 2.
     * Statuses are only ever set here, so customers in neither list keep the status their bean
     * already had. Both id lists must be non-null, since isEmpty is called on them.
     */
    public void replaceDataWithOldCustomers(List<MyCustomerBean> list,
                                            List<String> oldCustomerText,
                                            List<String> selectedText,
                                            boolean isMyCircleList) {
        mList.clear();
        if (list != null && !list.isEmpty()) {
            for (MyCustomerBean bean : list) {
                mList.add(bean.getGroup());
                mList.addAll(bean.getList());
            }
        }

        // 黄色或者红色反显
        if (!oldCustomerText.isEmpty() || !selectedText.isEmpty()) {
            // 保存在朋友圈提示弹窗中我的客户列表是否是 仅我可见 （在仅我可见标签中，原先设置可见人不置灰，黄色反显）
            for (Object object : mList) {
                // Header strings carry no status and are skipped.
                if (object instanceof MyCustomerBean.Customer) {
                    MyCustomerBean.Customer bean = (MyCustomerBean.Customer) object;
                    String buyerUid = bean.getId();
                    if (!isMyCircleList && oldCustomerText.contains(buyerUid)) {
                        bean.setStatus(1);
                    }
                    if (selectedText.contains(buyerUid)) {
                        bean.setStatus(2); // 红色反显
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void replaceData(List<MyCustomerBean> list) {
        mList.clear();
        if (list != null && !list.isEmpty()) {
            for (MyCustomerBean bean : list) {
                mList.add(bean.getGroup());
                mList.addAll(bean.getList());
            }
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mList == null || mList.isEmpty();
    }

    /**
     * Removes the entry without notifying the RecyclerView, so the caller must trigger a refresh.
     * An out-of-range index is swallowed silently.
     */
    public void remove(int index) {
        try {
            mList.remove(index);
        } catch (Exception e) {
            // ignore exception
        }
    }

    /**
     * Counts headers as well as customers, the same figure getItemCount returns.
     */
    public int getSize() {
        return isEmpty() ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns these two types.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_customer_group, parent, false);
            return new PinnedHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_customer, parent, false);
            return new MyCustomerViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PinnedHolder) {
            // Header entries are the raw group strings and are shown as they are.
            String bean = (String) getItem(position);
            ((PinnedHolder) holder).groupTv.setText(bean);
        } else if (holder instanceof MyCustomerViewHolder) {
            final MyCustomerViewHolder viewHolder = (MyCustomerViewHolder) holder;
            final MyCustomerBean.Customer customer = (MyCustomerBean.Customer) getItem(position);
            ImageHelper.loadImage(BaseApplication.getContext(), customer.getHeadIcon(), mRadius)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_empty_person)).into(viewHolder.visitorIcon);
            viewHolder.visitorBuyerBadges.setImages(customer.getBuyerBadges());
            viewHolder.company.setText(customer.getCompanyName());
            // A non-empty remark takes precedence over the nickname.
            if (!TextUtils.isEmpty(customer.getRemark())){//有备注名优先展示
                viewHolder.name.setText(customer.getRemark());
            }else{
                viewHolder.name.setText(customer.getNickName());
            }
            if (mIsSelectCustomerStatus) { // 选择我的客户模式
                viewHolder.cbSelectState.setVisibility(View.VISIBLE);
                // 置灰状态
                if (customer.getStatus() == 1) {
                    // Status 1 rows get no click listener in this branch, and the disabled box
                    // cannot be toggled.
                    viewHolder.cbSelectState.setEnabled(false);
                    viewHolder.cbSelectState.setChecked(false);
                } else {
                    // The listener receives the customer and the bind-time position; changing the
                    // status and refreshing the row are left to the listener.
                    viewHolder.cbSelectState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCustomerListener != null) {
                                // 修改选中、非选中状态
                                mCustomerListener.handleCheckBox(customer, position);
                            }
                        }
                    });
                    if (customer.getStatus() == 2) {
                        viewHolder.cbSelectState.setEnabled(true);
                        viewHolder.cbSelectState.setChecked(true);
                        // 红色反显
                    } else {
                        viewHolder.cbSelectState.setEnabled(true);
                        viewHolder.cbSelectState.setChecked(false);
                    }
                }
            } else {
                // In normal mode the checkbox is hidden and taps on the whole row are routed
                // instead.
                viewHolder.cbSelectState.setVisibility(View.GONE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCustomerListener != null) {
                            mCustomerListener.handleClick(customer, position);
                        }
                    }
                });
                viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mCustomerListener != null) {
                            mCustomerListener.handleLongClick(customer, position, viewHolder.itemView);
                        }
                        // Returning true consumes the long press, so an ordinary click is not also
                        // delivered.
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The runtime class decides the type: a String is a header, and any other entry is a
        // customer row.
        return getItem(position) instanceof String ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * 获取指定字母首次出现的位置
     */
    public int getLetterPosition(String letter) {
        // Scans only header entries and returns the index of the first exact match, or -1 when the
        // list is empty or has no match. For example, the list ["A", c1, c2, "B", c3] with letter
        // "B" returns 3.
        if (mList == null || mList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i<mList.size(); i++) {
            Object object = mList.get(i);
            if (object instanceof String) {
                if (TextUtils.equals(object.toString(), letter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 获取选中的customers数据
     */
    public List<MyCustomerBean.Customer> getCheckedBean() {
        List<MyCustomerBean.Customer> list = new ArrayList<>();
        for (Object object : mList) {
            if (object instanceof MyCustomerBean.Customer) {
                // Walks every entry in list order and keeps only customers whose status is 2;
                // headers and other statuses are skipped.
                MyCustomerBean.Customer customer = (MyCustomerBean.Customer) object;
                // 被选中
                if (customer.getStatus() == 2) {
                    list.add(customer);
                }
            }
        }
        return list;
    }

    /**
     * Returns the internal list itself, headers included, not a copy.
     */
    public List<Object> getData() {
        return mList;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    class MyCustomerViewHolder extends RecyclerView.ViewHolder {
        TextView company, name;
        CheckBox cbSelectState;
        ImageView visitorIcon;
        FlowIconLayout visitorBuyerBadges;

        public MyCustomerViewHolder(View itemView) {
            super(itemView);
            company = itemView.findViewById(R.id.tv_customer_company);
            name = itemView.findViewById(R.id.tv_customer_nick_name);
            cbSelectState = itemView.findViewById(R.id.ivSelectedState);
            visitorBuyerBadges = itemView.findViewById(R.id.visitor_buyer_badges);
            visitorIcon = itemView.findViewById(R.id.iv_visitor_avatar);
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    class PinnedHolder extends RecyclerView.ViewHolder {
        TextView groupTv;

        public PinnedHolder(View itemView) {
            super(itemView);
            // The group header layout uses the platform's standard text1 id for its text.
            groupTv = itemView.findViewById(android.R.id.text1);
        }
    }

}
