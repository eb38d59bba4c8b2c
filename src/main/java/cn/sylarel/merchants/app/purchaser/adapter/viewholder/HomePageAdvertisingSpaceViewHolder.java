/*
 * Shows one ad as a full-width strip. A null ad hides the image. Otherwise the view is sized from
 * the screen width, and the picture is loaded with Glide into a custom target that sets it as the
 * view's background.
 */
package cn.sylarel.merchants.app.purchaser.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.model.AdvInfo;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 单条广告banner.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class HomePageAdvertisingSpaceViewHolder extends RecyclerView.ViewHolder {

    private ImageView homePageAdvertisingSpace;

    public HomePageAdvertisingSpaceViewHolder(View rootView) {
        super(rootView);
        homePageAdvertisingSpace = rootView.findViewById(R.id.home_page_advertising_space);
    }

    public void setAdvertisingSpace(Context context, AdvInfo advInfo) {
        if (advInfo == null) {
            homePageAdvertisingSpace.setVisibility(View.GONE);
        } else {
            homePageAdvertisingSpace.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    homePageAdvertisingSpace.getLayoutParams();
            // The strip is the screen width minus 20dp, rounded down.
            params.width = (int) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(20));
            // Integer math gives height = width * 3 / 71. For example, at 1080 px and density 3
            // the width is 1020 and the height is 3060 / 71 = 43.
            params.height = params.width * 3 / 71;
            homePageAdvertisingSpace.setLayoutParams(params);
            // No crossfade is used, and the picture is center-cropped.
            RequestOptions options = new RequestOptions().dontAnimate().centerCrop();
            ImageHelper.loadImageNoOptions(context, advInfo.getPic())
                    .apply(options).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // The drawable goes in as the background, not the image source, so it is
                    // stretched to the view's bounds.
                    homePageAdvertisingSpace.setBackground(resource);
                }
            });
        }
    }

}
