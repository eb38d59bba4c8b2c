/*
 * A RecyclerView adapter that lists UserUnitList.Config entries between an optional header view
 * and an optional footer view, and marks the entry whose id matches initUnitData's id with a
 * choice image. getItemCount, getItemViewType and onBindViewHolder share one position scheme: a
 * set header takes position 0, a set footer takes the last position, and data rows shift by one
 * when there is a header. Under a GridLayoutManager, the header and footer span the full width. A
 * title tap reports the entry's id and name to ItemOnClickListener.
 */
package cn.sylarel.merchants.app.opportunity.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.response.UserUnitList;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class ChoiceUnitBasicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    /**
     * Starts empty and changes only through addAll and replaceAll, and both of those call
     * notifyDataSetChanged.
     */
    private List<UserUnitList.Config> mDatas = new ArrayList<>();
    private ItemOnClickListener mItemOnClickListener;
    /**
     * View-type codes returned by getItemViewType and handed back to onCreateViewHolder; the span
     * lookup treats anything other than TYPE_NORMAL as full width.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    private View mHeaderView;
    private View mFooterView;
    private String unitId;
    /**
     * -1 keeps name-only titles; any other value from the two-argument constructor shows
     * "name/nameEn".
     */
    private int type = -1;

    public ChoiceUnitBasicAdapter(Activity context) {
        mContext = context;
    }

    public ChoiceUnitBasicAdapter(Activity context, int type) {
        mContext = context;
        this.type = type;
    }

    public void setOnClickListener(ItemOnClickListener onClickListener) {
        this.mItemOnClickListener = onClickListener;
    }


    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already counts the new footer here, so getItemCount() - 1 is its position;
        // with 3 entries and no header that gives 4 - 1 = 3.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets a span lookup; other layout managers are left unchanged.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, the header and footer return 3 and fill a whole row,
                    // while each data row returns 1.
                    return getItemViewType(position) == TYPE_NORMAL ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With neither extra view, every row is data. Otherwise position 0 is reported as the
        // header whenever a header view is set.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        // With 2 entries plus a header and a footer, getItemCount is 4, so position 3 is the
        // footer.
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single views passed to the setters instead of
        // inflating a layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ListHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ListHolder(mFooterView);
        }
        // attachToRoot is false, so RecyclerView adds the row itself while the parent still
        // supplies layout params.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_unit_basic, parent, false);
        ListHolder holder = new ListHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The data index is position minus one when a header row is set, else the position
        // itself. With a header, position 1 binds mDatas[0].
        final int index = mHeaderView == null ? position : position - 1;
        // Header and footer rows skip binding, because their ListHolder fields are never looked
        // up.
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof ListHolder) {
                if (type == -1) {
                    ((ListHolder) holder).itemChoiceUnitBasicTitle.setText(mDatas.get(index).getName());
                } else {
                    ((ListHolder) holder).itemChoiceUnitBasicTitle.setText(mDatas.get(index).getName() + "/" + mDatas.get(index).getNameEn());
                }

                // unitId comes from initUnitData, which must be called before binding because
                // equals is called on it here.
                if (unitId.equals(mDatas.get(index).getId())) {
                    ((ListHolder) holder).itemChoiceUnitBasicChoice.setVisibility(View.VISIBLE);
                } else {
                    ((ListHolder) holder).itemChoiceUnitBasicChoice.setVisibility(View.GONE);
                }

                ((ListHolder) holder).itemChoiceUnitBasicTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemOnClickListener != null) {
                            mItemOnClickListener.onClickListener(mDatas.get(index).getId(), mDatas.get(index).getName());
                        }
                    }
                });
            }
        }
    }

    /**
     * Appends to the current entries and ignores null, while replaceAll clears first and still
     * notifies when given null.
     */
    public void addAll(List<UserUnitList.Config> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void initUnitData(String unitId) {
        this.unitId = unitId;
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    class ListHolder extends RecyclerView.ViewHolder {
        private TextView itemChoiceUnitBasicTitle;
        private ImageView itemChoiceUnitBasicChoice;

        private ListHolder(View itemView) {
            super(itemView);
            // Header and footer views are recognized by identity, and the lookups are skipped
            // because those layouts are not item_choice_unit_basic.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            itemChoiceUnitBasicTitle = itemView.findViewById(R.id.item_choice_unit_basic_title);
            itemChoiceUnitBasicChoice = itemView.findViewById(R.id.item_choice_unit_basic_choice);
        }
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    public interface ItemOnClickListener {
        void onClickListener(String id, String name);
    }

    public void replaceAll(List<UserUnitList.Config> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The header and the footer each add one row. Empty or null data reports only the header
        // and footer rows.
        if (null != mDatas && mDatas.size() > 0) {
            // With data, the branches add 0, 1, 1 or 2 extra rows; for example, 5 entries with
            // only a header give 6.
            if (mHeaderView == null && mFooterView == null) {
                return mDatas.size();
            } else if (mHeaderView == null && mFooterView != null) {
                return mDatas.size() + 1;
            } else if (mHeaderView != null && mFooterView == null) {
                return mDatas.size() + 1;
            } else {
                return mDatas.size() + 2;
            }
        } else {
            return (mHeaderView == null ? 0 : 1) + (mFooterView == null ? 0 : 1);
        }
    }
}
