/*
 * Wraps Glide so image views get the default drawable as placeholder and error image, center
 * cropping and optional rounded corners, and builds thumbnail URLs and widths. The short overloads
 * fill in defaults and reach one of two six-argument loaders, which differ only in whether Glide's
 * transition is disabled. Two further overloads return an unfinished request for the caller to
 * target.
 */
package cn.sylarel.merchants.lib.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import cn.sylarel.merchants.lib.base.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class ImageHelper {
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, R.drawable.img_default, R.drawable.img_default, 0);
    }

    public static void loadImageWithAnimate(Context context, String url, ImageView imageView) {
        loadImageWithAnimate(context, url, imageView, R.drawable.img_default, R.drawable.img_default, 0);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeresId) {
        loadImage(context, url, imageView, placeresId, R.drawable.img_default, 0);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeresId, int errorResId) {
        loadImage(context, url, imageView, placeresId, errorResId, 0);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeresId, int errorResId, int radius) {
        // dontAnimate makes the image appear without a transition; the animated variant below
        // builds the same options without it.
        RequestOptions options = new RequestOptions().placeholder(placeresId).dontAnimate().error(errorResId).centerCrop();
        // With a positive radius the transform becomes center crop followed by rounding, so the
        // corners are cut from the already cropped image; zero or less keeps the plain crop.
        if (radius > 0) {
            options.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(radius)));
        }
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadImageWithAnimate(Context context, String url, ImageView imageView, int placeresId, int errorResId, int radius) {
        RequestOptions options = new RequestOptions().placeholder(placeresId).error(errorResId).centerCrop();
        if (radius > 0) {
            options.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(radius)));
        }
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Returns the builder without calling into(), so the caller picks the target; no error
     * drawable is set here.
     */
    public static RequestBuilder loadImage(Context context, String url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.img_default).centerCrop();
        return Glide.with(context).load(url).apply(options);
    }

    /**
     * Unlike the six-argument loaders, this applies the radius without checking that it is
     * positive.
     */
    public static RequestBuilder loadImage(Context context, String url, int radius) {
        RequestOptions options = new RequestOptions()
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(radius)))
                .placeholder(R.drawable.img_default);
        return Glide.with(context).load(url).apply(options);
    }

    /**
     * 获取阿里OSS图片缩略图的地址
     */
    public static String makeThumbImageUrl(String url, int width) {
        return makeThumbImageUrl(url, width, 0);
    }

    /**
     * 获取阿里OSS图片缩略图的地址
     */
    public static String makeThumbImageUrl(String url, int width, int height) {
        // Null or empty input yields an empty string rather than a URL holding only processing
        // parameters.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        // Each bound is appended only when positive, e.g. url a.jpg, width 200, height 0 gives
        // a.jpg?x-oss-process=image/resize,m_lfit,w_200.
        builder.append("?x-oss-process=image/resize,m_lfit");
        if (width > 0) {
            builder.append(",w_").append(width);
        }
        if (height > 0) {
            builder.append(",h_").append(height);
        }
        return builder.toString();
    }

    public static int getThumbResizeWidth(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Integer division drops the remainder, e.g. 1080 px / 3 = 360 and 1000 px / 3 = 333.
        return (int) (dm.widthPixels / 3);
    }

    /**
     * 获取1/n屏幕宽度的缩略图宽度
     */
    public static int getThumbResizeWidth(Context context, int n){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // n must be nonzero, since integer division by zero throws ArithmeticException; 1080 px
        // with n = 4 gives 270.
        return (int) (dm.widthPixels / n);
    }
}
