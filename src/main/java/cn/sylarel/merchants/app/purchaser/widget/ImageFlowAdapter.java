/*
 * Holds a list of pictures for an image flow and decides how each one is shown and what a tap
 * does. displayImage loads a thumbnail of a picture's URL into an ImageView, and generateImageView
 * supplies the view type. onImageItemClick opens a preview of the whole list, starting at the
 * tapped picture. The last two are protected so subclasses can change them.
 */
package cn.sylarel.merchants.app.purchaser.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.ProductImage;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ImageFlowAdapter implements Serializable {
    private List<Picture> mPictures;
    protected Context mContext;

    public ImageFlowAdapter(Context context, List<Picture> data) {
        mContext = context;
        mPictures = data;
    }

    /**
     * 点击某项之后的操作，默认是预览,根据业务需求重写该方法
     *
     * @param mContext       上下文
     * @param view
     * @param position       图片位置
     * @param mPictures list
     */
    protected void onImageItemClick(Context mContext, View view, int position,
                                    List<Picture> mPictures) {
        // Only the tapped picture's isProduct decides the preview format, but that format is then
        // used for every picture in the list.
        if (mPictures.get(position).isProduct()) {
            ArrayList<ProductImage> productImages = new ArrayList<>();
            for (Picture bean : mPictures) {
                // Each product entry holds the picture's URL and its product link, in list order,
                // so position still points at the tapped picture.
                ProductImage productImage = new ProductImage();
                productImage.setImage(bean.getP());
                productImage.setLink(bean.getProductUrl());
                productImages.add(productImage);
            }
            Routers.openImagePreview(mContext, productImages, position);
        } else {
            List<String> picture = new ArrayList<>();
            for (Picture bean : mPictures) {
                picture.add(bean.getP());
            }
            Routers.openImagePreview(mContext, picture, position);
        }
    }

    /**
     * 返回
     *
     * @param context 上下文
     * @return 图片
     */
    protected ImageView generateImageView(Context context) {
        return new TouchedImageView(context);
    }

    /**
     * 返回全部图片信息
     *
     * @return 图片信息列表
     */
    public List<Picture> getImageInfo() {
        return mPictures;
    }

    public void displayImage(Context context, ImageView imageView, int width, int height, Picture picture) {
        String url = picture.getP();
        String ugcUrl = ImageHelper.makeThumbImageUrl(url, ImageHelper.getThumbResizeWidth(context));

        // A product of zero means at least one size is zero, so the image loads without an
        // override; for example, 0 by 300 skips it, while 200 by 300 forces 200x300.
        if (width * height == 0) {
            ImageHelper.loadImage(context, ugcUrl,
                    8).into(imageView);
        } else {
            ImageHelper.loadImage(context, ugcUrl,
                    8).apply(new RequestOptions().override(width, height)).into(imageView);
        }
    }
}
