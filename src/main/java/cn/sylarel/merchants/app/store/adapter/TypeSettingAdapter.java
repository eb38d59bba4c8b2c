/*
 * Lists product categories using a header row and category rows, and raises detail, edit, share
 * and sort events through one OnTypeClickListener. Each ProductType's getType picks its layout:
 * TYPE_HEADER gets the no-type header, and any other value gets a full category row. Each click
 * reports an EVENT_TYPE_* code together with the item and the position captured at bind time.
 * removeItem, sortUp and sortDown edit the list and send notifications, so moved rows rebind with
 * fresh positions. The list passed to the constructor is used and changed in place.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.ProductType;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TypeSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_LIST = 1;
    /**
     * Event codes passed as the type argument of onClickEvent; NO_TYPE comes from the header row,
     * and the rest come from the buttons of a category row.
     */
    public static final int EVENT_TYPE_NO_TYPE = 0;
    public static final int EVENT_TYPE_DETAIL = 1;
    public static final int EVENT_TYPE_EDIT = 2;
    public static final int EVENT_TYPE_SHARE = 3;
    public static final int EVENT_TYPE_SORT_UP = 4;
    public static final int EVENT_TYPE_SORT_DOWN = 5;

    private Context mContext;
    private List<ProductType> mProductTypeList;
    private OnTypeClickListener mOnTypeClickListener;

    public TypeSettingAdapter(Context context, List<ProductType> productTypeList) {
        mContext = context;
        mProductTypeList = productTypeList;
    }

    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        mOnTypeClickListener = onTypeClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is whatever getItemViewType returned, so only 0 picks the header layout.
        return viewType == TYPE_HEADER ? new HeaderHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_type_setting_no_type, parent, false)) :
                new TypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_type_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ProductType productType = mProductTypeList.get(position);
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.mTvName.setText(productType.getName());
            headerHolder.mTvNum.setText(mContext.getString(R.string.type_product_num, productType.getProds()));
            // The header checks the listener at click time, so it works even if the listener is
            // set after binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnTypeClickListener != null) {
                        mOnTypeClickListener.onClickEvent(holder.itemView, EVENT_TYPE_NO_TYPE, productType, position);
                    }
                }
            });
        } else if (holder instanceof TypeHolder) {
            TypeHolder typeHolder = (TypeHolder) holder;
            typeHolder.mTvName.setText(productType.getName());
            typeHolder.mTvNum.setText(mContext.getString(R.string.type_product_num, productType.getProds()));
            // Category-row buttons get handlers only if a listener exists at bind time; a listener
            // set later takes effect once the rows rebind.
            if (mOnTypeClickListener != null) {
                typeHolder.mLlTop.setOnClickListener(new OnEventClickListener(productType, position));
                typeHolder.mTvEdit.setOnClickListener(new OnEventClickListener(productType, position));
                typeHolder.mTvShare.setOnClickListener(new OnEventClickListener(productType, position));
                typeHolder.mTvSortUp.setOnClickListener(new OnEventClickListener(productType, position));
                typeHolder.mTvSortDown.setOnClickListener(new OnEventClickListener(productType, position));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the data; for example, an item whose getType is 0 renders as
        // the header whatever its position.
        ProductType productType = mProductTypeList.get(position);
        return productType.getType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mProductTypeList == null ? 0 : mProductTypeList.size();
    }

    public void replaceAll(List<ProductType> data) {
        // Null input is ignored; otherwise the same list object is cleared and refilled, and then
        // the whole list is redrawn.
        if (data != null) {
            mProductTypeList.clear();
            mProductTypeList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public ProductType getItem(int position) {
        return mProductTypeList.get(position);
    }

    public List<ProductType> getDataList() {
        return mProductTypeList;
    }

    public void removeItem(int position) {
        mProductTypeList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up, so they are rebound to refresh the positions their
        // click handlers hold. For example, with 5 items, removing item 1 leaves 4 and rebinds
        // positions 1 to 3. Removing the last item skips this step, since nothing follows it.
        if (position != mProductTypeList.size()) {
            notifyItemRangeChanged(position, mProductTypeList.size() - position);
        }
    }

    public void sortUp(int position) {
        // Positions 0 and 1 never move up, so no item is ever swapped into slot 0. For example,
        // sortUp(3) swaps items 2 and 3 and rebinds both, so their captured positions update.
        if (position == 0 || position == 1) {
            return;
        }
        ProductType curProType = mProductTypeList.get(position);
        ProductType preProType = mProductTypeList.get(position - 1);
        mProductTypeList.set(position - 1, curProType);
        mProductTypeList.set(position, preProType);
        notifyItemChanged(position - 1);
        notifyItemChanged(position);
    }

    public void sortDown(int position) {
        // Position 0 and the last item never move down; for example, with 5 items, sortDown(2)
        // swaps items 2 and 3, while sortDown(4) does nothing.
        if (position == 0 || position == mProductTypeList.size() - 1) {
            return;
        }
        ProductType curProType = mProductTypeList.get(position);
        ProductType nextProType = mProductTypeList.get(position + 1);
        mProductTypeList.set(position, nextProType);
        mProductTypeList.set(position + 1, curProType);
        notifyItemChanged(position);
        notifyItemChanged(position + 1);
    }

    /**
     * Holds the name and count views of the header layout.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private TextView mTvNum;

        public HeaderHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_setting_no_type_title);
            mTvNum = itemView.findViewById(R.id.tv_setting_no_type_num);
        }
    }

    /**
     * Holds the views of a category row: the tappable top area, the name, the count, and the edit,
     * share, sort-up and sort-down buttons.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    class TypeHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlTop;
        TextView mTvName;
        TextView mTvNum;
        TextView mTvEdit;
        TextView mTvShare;
        TextView mTvSortUp;
        TextView mTvSortDown;

        public TypeHolder(View itemView) {
            super(itemView);
            mLlTop = itemView.findViewById(R.id.ll_type_setting_top);
            mTvName = itemView.findViewById(R.id.tv_setting_name);
            mTvNum = itemView.findViewById(R.id.tv_setting_num);
            mTvEdit = itemView.findViewById(R.id.tv_setting_edit);
            mTvShare = itemView.findViewById(R.id.tv_setting_share);
            mTvSortUp = itemView.findViewById(R.id.tv_setting_sort_up);
            mTvSortDown = itemView.findViewById(R.id.tv_setting_sort_down);
        }
    }

    /**
     * One instance is created per bound view and carries that row's item and position; the clicked
     * view's id picks the event code. It calls the listener with no null check, because it is only
     * attached when a listener exists.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    class OnEventClickListener implements View.OnClickListener {

        int position;
        ProductType productType;

        public OnEventClickListener(ProductType productType, int position) {
            this.productType = productType;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ll_type_setting_top) {
                mOnTypeClickListener.onClickEvent(view, EVENT_TYPE_DETAIL, productType, position);
            } else if (id == R.id.tv_setting_edit) {
                mOnTypeClickListener.onClickEvent(view, EVENT_TYPE_EDIT, productType, position);
            } else if (id == R.id.tv_setting_share) {
                mOnTypeClickListener.onClickEvent(view, EVENT_TYPE_SHARE, productType, position);
            } else if (id == R.id.tv_setting_sort_up) {
                mOnTypeClickListener.onClickEvent(view, EVENT_TYPE_SORT_UP, productType, position);
            } else if (id == R.id.tv_setting_sort_down) {
                mOnTypeClickListener.onClickEvent(view, EVENT_TYPE_SORT_DOWN, productType, position);
            }
        }
    }

    /**
     * A single callback serves all row events: view is the tapped view, type is an EVENT_TYPE_*
     * code, and position is the adapter position at bind time.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnTypeClickListener {
        void onClickEvent(View view, int type, ProductType productType, int position);
    }
}
