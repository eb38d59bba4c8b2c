/*
 * Shows message categories in two layouts chosen per item by getLayoutType: type 0 uses a compact
 * horizontal cell, any other type a full vertical row with the latest sub-message.
 * onCreateViewHolder picks the holder from that type, onBindViewHolder tells the two holders apart
 * by class, and onAttachedToRecyclerView gives a GridLayoutManager span sizes from the same type,
 * so all three agree on one value. Both holders show an unread badge whose visibility and
 * background come from the count.
 */
package cn.sylarel.merchants.app.account.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.response.MessageCategory;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Replaced by the list passed to the constructor; replaceAll then clears and refills that same
     * list object in place.
     */
    private List<MessageCategory> mMessageCategoryList = new ArrayList<>();

    public MessageAdapter(Context context, List<MessageCategory> messageCategoryList) {
        mContext = context;
        mMessageCategoryList = messageCategoryList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only type 0 gets the horizontal layout; every other value, including unknown ones, falls
        // to the vertical one.
        if (viewType == 0) {
            return new HViewHolder(mLayoutInflater.inflate(R.layout.item_message_horizontal, viewGroup,false));
        } else {
            return new VViewHolder(mLayoutInflater.inflate(R.layout.item_message_vertical, viewGroup,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageCategory messageCategory = mMessageCategoryList.get(position);
        if (holder instanceof HViewHolder) {
            ImageHelper.loadImage(mContext,messageCategory.getTypeIcon(),((HViewHolder) holder).ivIcon);
            ((HViewHolder) holder).tvName.setText(messageCategory.getTypeName());
            ((HViewHolder) holder).tvBadge.setText(messageCategory.getNumStr());
            // A count of 0 or below hides the badge; 1 to 9 uses bg_message_unread and 10 or more
            // uses bg_message_unread2, so a count of 12 gets the second background.
            if (messageCategory.getNum() <=0) {
                ((HViewHolder) holder).tvBadge.setVisibility(View.GONE);
            } else {
                ((HViewHolder) holder).tvBadge.setVisibility(View.VISIBLE);
                if (messageCategory.getNum() >= 10) {
                    ((HViewHolder) holder).tvBadge.setBackgroundResource(R.drawable.bg_message_unread2);
                } else {
                    ((HViewHolder) holder).tvBadge.setBackgroundResource(R.drawable.bg_message_unread);

                }
            }

            // Position 0 gets a 20 dp left inset and position 3 a 20 dp right inset; every other
            // position is reset to zero because a recycled view keeps its former padding.
            if (position == 0) {
                holder.itemView.setPadding((int) ScreenUtils.dpToPx(mContext,20),0,0,0);
            } else if (position == 3){
                holder.itemView.setPadding(0,0, (int) ScreenUtils.dpToPx(mContext,20),0);
            } else {
                holder.itemView.setPadding(0,0, 0,0);
            }

        } else if(holder instanceof VViewHolder) {
            ImageHelper.loadImage(mContext,messageCategory.getTypeIcon(),((VViewHolder) holder).ivIcon);
            ((VViewHolder) holder).tvName.setText(messageCategory.getTypeName());
            ((VViewHolder) holder).tvBadge.setText(messageCategory.getNumStr());
            if (messageCategory.getNum() <=0) {
                ((VViewHolder) holder).tvBadge.setVisibility(View.GONE);
            } else {
                ((VViewHolder) holder).tvBadge.setVisibility(View.VISIBLE);
                if (messageCategory.getNum() >= 10) {
                    ((VViewHolder) holder).tvBadge.setBackgroundResource(R.drawable.bg_message_unread2);
                } else {
                    ((VViewHolder) holder).tvBadge.setBackgroundResource(R.drawable.bg_message_unread);

                }
            }

            // Description and time are written only when a sub-message exists.
            if (messageCategory.getSubMsg() != null) {
                ((VViewHolder) holder).tvDesc.setText(messageCategory.getSubMsg().getAbbr());
                ((VViewHolder) holder).tvDate.setText(messageCategory.getSubMsg().getDate());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mMessageCategoryList == null ? 0: mMessageCategoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the model's own layout type, so the list may mix both row kinds in any
        // order.
        return mMessageCategoryList.get(position).getLayoutType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Type 0 takes one grid cell; type 1 and any other type take 4 cells.
                    switch (getItemViewType(position)) {
                        case 0:
                            return 1;
                        case 1:
                            return 4;
                        default:
                            return 4;
                    }
                }
            });
        }
    }

    public void replaceAll(List<MessageCategory> list) {
        mMessageCategoryList.clear();
        // list must not be null, since addAll rejects a null collection.
        mMessageCategoryList.addAll(list);
        notifyDataSetChanged();
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    class HViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvBadge;


        public HViewHolder(View view) {
            super(view);
            // Looks up the icon, badge and name views of the horizontal layout once, so later
            // binds reuse them.
            ivIcon = (ImageView) view.findViewById(R.id.iv_message_h_icon);
            tvBadge = view.findViewById(R.id.tv_message_h_badge);
            tvName = view.findViewById(R.id.tv_message_h_name);
        }
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    class VViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvBadge;
        private TextView tvDesc;
        private TextView tvDate;


        /**
         * Looks up the five views of the vertical layout once, so later binds reuse them.
         */
        public VViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_message_icon);
            tvBadge = view.findViewById(R.id.tv_message_num);
            tvName = view.findViewById(R.id.tv_message_category);
            tvDesc = view.findViewById(R.id.tv_message_content);
            tvDate = view.findViewById(R.id.tv_message_time);
        }
    }

}
