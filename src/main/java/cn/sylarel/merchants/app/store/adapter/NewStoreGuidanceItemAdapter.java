/*
 * Binds each new-store guidance step to a row with a title, a description, an action button whose
 * label comes from the item, and an icon. A tap on the action button is passed to the listener set
 * through setOnItemClickListener, together with that row's position and item.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.ShopBasicInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 新店指引
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class NewStoreGuidanceItemAdapter extends QuickRecyclerAdapter<ShopBasicInfo.PilotOpera> {
    /**
     * Stays null until setOnItemClickListener is called, and taps on the action button are ignored
     * while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public NewStoreGuidanceItemAdapter(Context context, List<ShopBasicInfo.PilotOpera> data) {
        super(context, R.layout.item_new_store_guidance, data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ShopBasicInfo.PilotOpera item, final int position) {
        // Keeps this holder out of the recycled pool, so each bound position keeps its own views
        // and the click listener that is set below.
        holder.setIsRecyclable(false);
        if (position == 0) {//第一个的线需要隐藏掉
            holder.setVisible(R.id.v_line, false);
        } else {
            holder.setVisible(R.id.v_line, true);
        }
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_info, item.getDesc());
        holder.setText(R.id.iv_verification, item.getButtonDesc());
        holder.setOnClickListener(R.id.iv_verification, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, item);
                }
            }
        });

        ImageView imageView = holder.getView(R.id.iv_icon);
        // The suffix check ignores case, so "a.gif" and "B.GIF" both load as animated images. Any
        // other address loads as a still image, with ic_empty_person passed to the image helper as
        // its fallback drawable.
        if (item.getPic().toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
            ImageHelper.loadImageAsGif(mContext, item.getPic()).into(imageView);
        } else {
            ImageHelper.loadImage(mContext, item.getPic(), imageView, R.drawable.ic_empty_person);
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener {
        void onItemClick(int position, ShopBasicInfo.PilotOpera item);
    }
}
