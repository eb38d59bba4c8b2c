/*
 * Binds service grid cells: a label, an icon loaded as an animated GIF or as a still image, and a
 * side mark chosen by getSideMarkType. Row taps go to an optional OnItemClickListener.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Locale;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ServiceItemAdapter extends QuickRecyclerAdapter<HomePageConfigV4.ServiceItemBean> {

    public ServiceItemAdapter(Context context) {
        super(context, new int[]{R.layout.item_purchaser_home_service});
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomePageConfigV4.ServiceItemBean item, final int position) {
        // Holders are marked not recyclable, so each bound cell keeps its own view instead of
        // being reused for another item.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_service_name, item.getDesc());
        ImageView ivLogo = helper.getView(R.id.iv_service_icon);
        // The extension check uppercases with Locale.ROOT, so ".gif" and ".GIF" both match
        // whatever the device language.
        if(item.getIcon().toUpperCase(Locale.ROOT).endsWith(".GIF")) {
            ImageHelper.loadImageAsGif(mContext, item.getIcon()).into(ivLogo);
        } else {
            ImageHelper.loadImage(mContext, item.getIcon(), ivLogo);
        }
        // Side mark types: 0 hides both marks, 1 shows a red dot drawable, 2 shows a numeric
        // unread count, and 3 loads getSideMarkValue as an image URL. Any other value leaves both
        // views as they were.
        if(item.getSideMarkType() == 0) {
            helper.setVisible(R.id.tv_service_unread, false).setVisible(R.id.iv_service_flag, false);
        } else if(item.getSideMarkType() == 1) {
            helper.setVisible(R.id.tv_service_unread, false).setVisible(R.id.iv_service_flag, true);
            // Clears any earlier Glide request on the flag view, such as a type 3 image, so that
            // it cannot later overwrite the dot resource.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_service_flag));
            helper.setImageResource(R.id.iv_service_flag, R.drawable.dot_red);
        } else if(item.getSideMarkType() == 2) {
            helper.setVisible(R.id.tv_service_unread, true).setVisible(R.id.iv_service_flag, false);
            try {
                // Only a positive integer is shown. "5" shows 5, while "0", "-2", or a value that
                // fails to parse (caught below) hides the count.
                if (Integer.parseInt(item.getSideMarkValue()) > 0) {
                    helper.setVisible(R.id.tv_service_unread, true);
                    helper.setText(R.id.tv_service_unread, item.getSideMarkValue());
                } else {
                    helper.setVisible(R.id.tv_service_unread, false);
                }
            } catch (Exception e) {
                helper.setVisible(R.id.tv_service_unread, false);
            }
        } else if(item.getSideMarkType() == 3) {
            helper.setVisible(R.id.tv_service_unread, false).setVisible(R.id.iv_service_flag, true);
            ImageView ivFlag = helper.getView(R.id.iv_service_flag);
            ivFlag.setAdjustViewBounds(true);
            // The image is decoded as ARGB_8888 with no placeholder, and adjustViewBounds lets the
            // view follow the image's aspect ratio.
            ImageHelper.asBitmap(mContext, item.getSideMarkValue()).apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).placeholder(0)).into(ivFlag);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and position is the value captured when this cell was
                // bound.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, item);
                }
            }
        });
    }

    /**
     * Receives the tapped cell's bind-time position and its item.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnItemClickListener {
        void onItemClick(int position, HomePageConfigV4.ServiceItemBean homeServiceItem);
    }
}
