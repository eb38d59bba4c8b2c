/*
 * Binds one service entry of a navigation grid: an icon, a name and one corner badge. initView
 * looks up the five child views, and onBind fills them from an
 * AuctionIndexConfigResponse.ServiceIconsDTO, ignoring null data and any other type. The icon is
 * loaded as an animated GIF or as a static image depending on its file ending, and sideMarkType
 * selects which badge view, if any, is shown and how it is filled.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.yiqipai.model.response.AuctionIndexConfigResponse;
import cn.sylarel.merchants.app.purchaser.widget.transformerslayout.holder.Holder;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class NavAdapterViewHolder<T> extends Holder<T> {

    private FrameLayout flServiceIcon;
    private ImageView ivServiceIcon;
    private TextView tvServiceUnread;
    private ImageView ivServiceFlag;
    private TextView tvServiceName;

    public NavAdapterViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        flServiceIcon = itemView.findViewById(R.id.fl_service_icon);
        ivServiceIcon = itemView.findViewById(R.id.iv_service_icon);
        tvServiceUnread = itemView.findViewById(R.id.tv_service_unread);
        ivServiceFlag = itemView.findViewById(R.id.iv_service_flag);
        tvServiceName = itemView.findViewById(R.id.tv_service_name);
    }

    @Override
    public void onBind(Context context, @Nullable final T data, int position) {
        // Null data returns before touching any view, so the holder keeps whatever the previous
        // bind showed.
        if (data == null) {
            return;
        }
        if (data instanceof AuctionIndexConfigResponse.ServiceIconsDTO) {
            AuctionIndexConfigResponse.ServiceIconsDTO serviceItemIconData = (AuctionIndexConfigResponse.ServiceIconsDTO) data;
            tvServiceName.setText(serviceItemIconData.desc);
            try {
                if (serviceItemIconData != null) {
                    if (serviceItemIconData.icon != null) {
                        // The suffix test ignores case, and Locale.ROOT keeps toUpperCase from
                        // producing locale-specific letters, so both "a.gif" and "a.GIF" take the
                        // GIF path.
                        if (serviceItemIconData.icon.toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
                            ImageHelper.loadImageAsGif(context, serviceItemIconData.icon).into(ivServiceIcon);
                        } else {
                            ImageHelper.loadImage(context, serviceItemIconData.icon, ivServiceIcon);
                        }
                    }
                }
            } catch (Exception exception) {
                // If starting either load throws, the icon is tried once more as a static image
                // before the stack trace is printed.
                if (serviceItemIconData != null && serviceItemIconData.icon != null) {
                    ImageHelper.loadImage(context, serviceItemIconData.icon, ivServiceIcon);
                }
                exception.printStackTrace();
            }
            // Types 0 to 3 set both badge views on every bind; any other value changes neither, so
            // they keep what the view last showed.
            if (serviceItemIconData.sideMarkType == 0) {
                tvServiceUnread.setVisibility(View.GONE);
                ivServiceFlag.setVisibility(View.GONE);
            } else if (serviceItemIconData.sideMarkType == 1) {
                tvServiceUnread.setVisibility(View.GONE);
                ivServiceFlag.setVisibility(View.VISIBLE);
                ivServiceFlag.setImageResource(R.drawable.dot_red);
            } else if (serviceItemIconData.sideMarkType == 2) {
                // The count is shown only when sideMarkValue parses to a positive int: "5" shows
                // "5", while "0", "-1", "abc" or null hide the text.
                tvServiceUnread.setVisibility(View.VISIBLE);
                ivServiceFlag.setVisibility(View.GONE);
                try {
                    int messageCount = Integer.parseInt(serviceItemIconData.sideMarkValue);
                    if (messageCount > 0) {
                        tvServiceUnread.setVisibility(View.VISIBLE);
                        tvServiceUnread.setText(serviceItemIconData.sideMarkValue);
                    } else {
                        tvServiceUnread.setVisibility(View.GONE);
                    }
                } catch (Exception exceptions) {
                    tvServiceUnread.setVisibility(View.GONE);
                }
            } else if (serviceItemIconData.sideMarkType == 3) {
                tvServiceUnread.setVisibility(View.GONE);
                // sideMarkValue is loaded as an image source into the flag view and decoded as
                // ARGB_8888, which keeps transparency and full colour depth; adjustViewBounds lets
                // the view follow the image's aspect ratio.
                ivServiceFlag.setVisibility(View.VISIBLE);
                ivServiceFlag.setAdjustViewBounds(true);
                ImageHelper.asBitmap(context, serviceItemIconData.sideMarkValue)
                        .apply(new RequestOptions()
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .placeholder(0))
                        .into(ivServiceFlag);
            }
        }
    }

}
