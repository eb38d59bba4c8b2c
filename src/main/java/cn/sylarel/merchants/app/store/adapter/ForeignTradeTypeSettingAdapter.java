/*
 * Backs a RecyclerView that lists product groups. Each ProductType's getType() picks between a
 * header row and a group row, and both kinds show the group name and product count. Clicks are not
 * handled here; they are forwarded through OnTypeClickListener with an EVENT_TYPE code, the
 * ProductType and the adapter position captured at bind time. The adapter works directly on the
 * list it was given. replaceAll, removeItem, sortUp and sortDown change that same list and then
 * issue the matching notify call, which rebinds rows and refreshes their captured positions.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.ProductType;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeTypeSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types. They are compared against ProductType.getType(), so the model must use these
     * same values.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_LIST = 1;
    /**
     * Event codes passed as the type argument of OnTypeClickListener.onClickEvent.
     */
    public static final int EVENT_TYPE_NO_TYPE = 0;
    public static final int EVENT_TYPE_DETAIL = 1;
    public static final int EVENT_TYPE_EDIT = 2;
    public static final int EVENT_TYPE_SHARE = 3;
    public static final int EVENT_TYPE_SORT_UP = 4;
    public static final int EVENT_TYPE_SORT_DOWN = 5;
    private Context mContext;
    private List<ProductType> mProductTypeList;
    /**
     * Optional. Group-row clicks are only wired when this is set before the rows are bound.
     */
    private OnTypeClickListener mOnTypeClickListener;

    public ForeignTradeTypeSettingAdapter(Context context, List<ProductType> typeList) {
        this.mContext = context;
        this.mProductTypeList = typeList;
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        this.mOnTypeClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only 0 yields a header row; any other type value gets the group-row layout.
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(mContext).inflate(R.layout.item_type_setting_no_type, viewGroup, false));
        } else {
            return new TypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_type_setting_foreign_trade, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Both branches read the same list item. The holder class, chosen through getItemViewType,
        // decides which views are filled.
        final ProductType productType = mProductTypeList.get(position);
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.mTvName.setText(productType.getName());
            headerHolder.mTvNum.setText(mContext.getString(R.string.type_product_num, productType.getProds()));
            // The whole header row is clickable and reports EVENT_TYPE_NO_TYPE. The null check
            // runs at click time, so a listener set after binding still works here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTypeClickListener != null) {
                        mOnTypeClickListener.onClickEvent(holder.itemView, EVENT_TYPE_NO_TYPE, productType, position);
                    }
                }
            });
        } else if (holder instanceof TypeHolder) {
            TypeHolder typeHolder = (TypeHolder) holder;
            typeHolder.mTvName.setText(productType.getName());
            typeHolder.mTvNum.setText(mContext.getString(R.string.type_product_num, productType.getProds()));
            // Unlike the header, group-row listeners are attached only if a listener exists at
            // bind time. OnEventClickListener relies on that and calls the listener without a null
            // check.
            if (mOnTypeClickListener != null) {
                typeHolder.mLlTop.setOnClickListener(new OnEventClickListener(productType, position));
                typeHolder.mTvEdit.setOnClickListener(new OnEventClickListener(productType, position));
                typeHolder.mTvSortUp.setOnClickListener(new OnEventClickListener(productType, position));
                typeHolder.mTvSortDown.setOnClickListener(new OnEventClickListener(productType, position));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data, so reordering items also moves where a header is drawn.
        ProductType productType = mProductTypeList.get(position);
        return productType.getType();
    }

    @Override
    public int getItemCount() {
        return mProductTypeList == null ? 0 : mProductTypeList.size();
    }

    /**
     * Replaces the contents in place rather than swapping references, so the list handed to the
     * constructor, and anyone holding getDataList, sees the new items. Null input is ignored, and
     * the constructor list must be non-null.
     */
    public void replaceAll(List<ProductType> productTypes) {
        if (productTypes != null) {
            mProductTypeList.clear();
            mProductTypeList.addAll(productTypes);
            notifyDataSetChanged();
        }
    }

    public ProductType getItem(int position) {
        return mProductTypeList.get(position);
    }

    /**
     * Returns the live backing list. Changing it directly needs a notify call from the caller.
     */
    public List<ProductType> getDataList() {
        return mProductTypeList;
    }

    /**
     * 删除某个分组
     */
    public void removeItem(int position) {
        // Rows after the removed one keep stale bound positions until they are rebound, hence the
        // range refresh. Example: with five rows, removing 2 leaves size 4 and rebinds rows 2 and
        // 3. Removing the last row skips the refresh because position then equals the new size.
        mProductTypeList.remove(position);
        // 刷新被删除的地方
        notifyItemRemoved(position);
        // 刷新被删除数据，以及其后面的数据
        if (position != mProductTypeList.size())
            notifyItemRangeChanged(position, mProductTypeList.size() - position);
    }

    /**
     * 在分组列表中向上移动位置
     */
    public void sortUp(int position) {
        // Rows 0 and 1 never move up, so whatever sits at row 0 stays first. Example: [H, A, B]
        // with sortUp(2) becomes [H, B, A], and rows 1 and 2 are rebound, which refreshes their
        // captured positions.
        if (position != 0 && position != 1) {
            ProductType productType = mProductTypeList.get(position);
            ProductType preProType = mProductTypeList.get(position - 1);
            mProductTypeList.set(position - 1, productType);
            mProductTypeList.set(position, preProType);
            notifyItemChanged(position - 1);
            notifyItemChanged(position);
        }
    }

    /**
     * 在分组列表中向下移动位置
     */
    public void sortDown(int position) {
        // Row 0 and the last row never move down. The guard also keeps position + 1 within the
        // list.
        if (position != 0 && position != mProductTypeList.size() - 1) {
            ProductType productType = mProductTypeList.get(position);
            ProductType nextProType = mProductTypeList.get(position + 1);
            mProductTypeList.set(position, nextProType);
            mProductTypeList.set(position + 1, productType);
            notifyItemChanged(position);
            notifyItemChanged(position + 1);
        }
    }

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
     * Views of a group row. The edit and sort controls are layout containers used as click
     * targets, and their ids drive OnEventClickListener.
     */
    class TypeHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlTop;
        TextView mTvName;
        TextView mTvNum;
        RelativeLayout mTvEdit;
        RelativeLayout mTvSortUp;
        RelativeLayout mTvSortDown;

        public TypeHolder(View itemView) {
            super(itemView);
            mLlTop = itemView.findViewById(R.id.ll_type_setting_top);
            mTvName = itemView.findViewById(R.id.tv_setting_name);
            mTvNum = itemView.findViewById(R.id.tv_setting_num);
            mTvEdit = itemView.findViewById(R.id.tv_setting_edit);
            mTvSortUp = itemView.findViewById(R.id.tv_setting_sort_up);
            mTvSortDown = itemView.findViewById(R.id.tv_setting_sort_down);
        }
    }

    /**
     * One instance is made per clickable view. onClick maps the clicked view's id to an event
     * code, so the id, not the instance, decides the event, and an id that matches no branch
     * produces no callback.
     */
    class OnEventClickListener implements View.OnClickListener {
        ProductType productType;
        int position;

        public OnEventClickListener(ProductType productType, int position) {
            this.productType = productType;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_type_setting_top) {
                mOnTypeClickListener.onClickEvent(v, EVENT_TYPE_DETAIL, productType, position);
            } else if (id == R.id.tv_setting_edit) {
                mOnTypeClickListener.onClickEvent(v, EVENT_TYPE_EDIT, productType, position);
            } else if (id == R.id.tv_setting_share) {
                mOnTypeClickListener.onClickEvent(v, EVENT_TYPE_SHARE, productType, position);
            } else if (id == R.id.tv_setting_sort_up) {
                mOnTypeClickListener.onClickEvent(v, EVENT_TYPE_SORT_UP, productType, position);
            } else if (id == R.id.tv_setting_sort_down) {
                mOnTypeClickListener.onClickEvent(v, EVENT_TYPE_SORT_DOWN, productType, position);
            }
        }
    }

    /**
     * Receives every row event. position is the adapter position at the time the row was last
     * bound.
     */
    public interface OnTypeClickListener {
        void onClickEvent(View v, int type, ProductType productType, int position);
    }
}
