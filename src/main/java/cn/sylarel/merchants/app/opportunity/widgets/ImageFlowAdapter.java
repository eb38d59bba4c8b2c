/*
 * Holds a picture list and a context, and provides the cell view, thumbnail loading and click
 * handling for displaying those pictures. Subclasses can override the protected click and
 * cell-creation hooks.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.opportunity.R;

import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class ImageFlowAdapter implements Serializable {

    private List<Picture> mPictures;
    protected Context mContext;

    public ImageFlowAdapter(Context context, List<Picture> pictures) {
        mContext = context;
        this.mPictures = pictures;
    }

    /**
     * Collects every picture URL in list order, so the preview opens at the tapped index within
     * the full list.
     */
    protected void onImageItemClick(Context context, View view, int index, List<Picture> imageList) {
        ArrayList<String> urls = new ArrayList<>();
        for (Picture info : imageList) {
            urls.add(info.getP());
        }
        Routers.openImagePreview(context, urls, index);
    }

    protected View generateImageView(Context context) {
        // The view is inflated with no parent, so the caller attaches it.
        return LayoutInflater.from(context).inflate(R.layout.view_round_image, null);
    }

    public List<Picture> getImageInfo() {
        return mPictures;
    }

    /**
     * 实现这个方法，来加载网络图片
     */
    public void displayImage(Context context, View imageWrap, int targetWidth, int targetHeight, Picture url) {
        // The thumbnail URL is sized to the width ImageHelper picks for this context, not to
        // targetWidth.
        String thumbUrl = ImageHelper.makeThumbImageUrl(url.getP(),
                ImageHelper.getThumbResizeWidth(context));
        ImageView imageView = imageWrap.findViewById(R.id.touched_round_image_view);
        // If either target dimension is zero, the size override is skipped and the plain loader
        // overload is used. Otherwise Glide resizes to targetWidth by targetHeight. Both paths use
        // 4 dp corners.
        if (targetHeight * targetWidth == 0) {
            ImageHelper.loadImage(context, thumbUrl, imageView, 0, 0, (int) ScreenUtils.dpToPx(4));
        } else {
            ImageHelper.loadImage(context, thumbUrl, (int) ScreenUtils.dpToPx(4))
                    .apply(new RequestOptions().override(targetWidth, targetHeight))
                    .into(imageView);
        }
    }
}
