/*
 * Static helpers that wrap Glide to load network or resource images into ImageViews, or to return
 * a RequestBuilder that the caller finishes with into() or submit(). Every URL path first asks
 * RefererUtils.isReferer(url); when it answers true the URL is wrapped in a GlideUrl carrying a
 * Referer header from RefererUtils.getReferer(), otherwise the plain string is loaded. The void
 * loaders gate on isContextValid, so no request starts for a null, finishing or destroyed
 * FragmentActivity, while the builder-returning methods skip that check. A blocking bitmap fetch,
 * an OSS resize-URL builder and screen-based thumbnail widths complete the set.
 */
package cn.sylarel.lib.base.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ExecutionException;

/** @noinspection unchecked*/
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ImageHelper{

    // load image
    // ---------------------------------------------------------------------------------------------

    public static void loadImage(Context context, String url, ImageView view) {
        // Uses img_default for both placeholder and error, and a corner of 0, which leaves the
        // image center-cropped without rounding.
        loadImage(context, url, view, R.drawable.img_default, R.drawable.img_default, 0);
    }

    public static void loadImageWithAnimate(Context context, String url, ImageView view) {
        // Same defaults as the plain overload: img_default for both images and no rounding.
        loadImageWithAnimate(context, url, view, R.drawable.img_default, R.drawable.img_default, 0);
    }

    /**
     * Only the placeholder is chosen by the caller; the error image falls back to img_default.
     */
    public static void loadImage(Context context, String url, ImageView view, int placeholderId) {
        loadImage(context, url, view, placeholderId, R.drawable.img_default, 0);
    }

    public static void loadImage(Context context, String url, ImageView view, int placeholderId, int errId) {
        loadImage(context, url, view, placeholderId, errId, 0);
    }

    public static void loadImageFitCenter(Context context, String url, ImageView view, int placeholderId, int errId) {
        // fitCenter keeps the whole image visible instead of cropping, and no rounding is applied;
        // the request goes through loadImageNoOptions so the Referer handling is shared.
        if (!isContextValid(context)) return;

        RequestOptions requestOptions = new RequestOptions()
                        .placeholder(placeholderId).error(errId).dontAnimate().fitCenter();
        loadImageNoOptions(context, url).apply(requestOptions).into(view);
    }
    /**
     * 加载图片
     *
     * @param context 上下文
     * @param url 地址
     * @param view 对应的View
     * @param placeholderId 占位图
     * @param errId 错误图
     * @param roundCorner 圆角弧度
     */
    public static void loadImage(Context context, String url, ImageView view, int placeholderId, int errId, int roundCorner) {
        // Returns without starting any request when the context fails isContextValid, so a
        // finishing activity gets no load and no error image.
        if (!isContextValid(context)) return;

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholderId)
                .dontAnimate()
                .error(errId).centerCrop();
        // A roundCorner of 0 or below keeps plain centerCrop; a positive value sets CenterCrop
        // then RoundedCorners in that order, so corners are cut on the already cropped bitmap,
        // e.g. 8 gives an 8 px radius.
        if(roundCorner > 0) {
            requestOptions.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(roundCorner)));
        }
        // The Referer value is read on every call, so a change in RefererUtils affects the next
        // load.
        if (RefererUtils.isReferer(url)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", RefererUtils.getReferer())
                    .build());
            Glide.with(context).load(glideUrl).apply(requestOptions).into(view);
        } else {
            Glide.with(context).load(url).apply(requestOptions).into(view);
        }
    }

    /**
     * 加载图片.
     *
     * @param context 上下文
     * @param url 地址
     * @param view 对应的View
     * @param placeholderId 占位图
     * @param errId 错误图
     * @param roundCorner 圆角弧度
     */
    public static void loadImageWithAnimate(Context context, String url, ImageView view, int placeholderId, int errId, int roundCorner) {
        // Apart from its name, the request is built the same way as loadImage with the same six
        // arguments, including the context check and the roundCorner > 0 rule.
        if (!isContextValid(context)) return;

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholderId)
                .dontAnimate()
                .error(errId).centerCrop();
        if(roundCorner > 0) {
            requestOptions.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(roundCorner)));
        }
        if (RefererUtils.isReferer(url)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", RefererUtils.getReferer())
                    .build());
            Glide.with(context).load(glideUrl).apply(requestOptions).into(view);
        } else {
            Glide.with(context).load(url).apply(requestOptions).into(view);
        }
    }

    /**
     * Sets a placeholder and centerCrop but no error image and no context check; nothing loads
     * until the caller ends the chain with into() or submit().
     */
    public static RequestBuilder loadImage(Context context, String url) {
        RequestOptions requestOptions = new RequestOptions().
                placeholder(R.drawable.img_default)
                .centerCrop();
        if (RefererUtils.isReferer(url)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", RefererUtils.getReferer())
                    .build());
            return Glide.with(context).load(glideUrl).apply(requestOptions);
        } else {
            return Glide.with(context).load(url).apply(requestOptions);
        }
    }
    // 没有任何占位图错误图
    public static RequestBuilder loadImageNoOptions(Context context, String url) {
        // Carries no options at all, so whatever the caller applies afterwards decides
        // placeholder, error and scaling; loadImageFitCenter relies on this.
        if (RefererUtils.isReferer(url)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", RefererUtils.getReferer())
                    .build());
            return Glide.with(context).load(glideUrl);
        } else {
            return Glide.with(context).load(url);
        }
    }

    // 只下载返回只下载
    public static RequestBuilder loadImageDownloadOnly(Context context, String url) {
        // downloadOnly makes the builder fetch the source into Glide's cache instead of decoding
        // it for display; the caller still has to submit or attach a target.
        if (RefererUtils.isReferer(url)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", RefererUtils.getReferer())
                    .build());
            return Glide.with(context).downloadOnly().load(glideUrl);
        } else {
            return Glide.with(context).downloadOnly().load(url);
        }
    }

    //loadImage as drawable
    public static RequestBuilder loadImageAsDrawable(Context context, String url) {
        if (RefererUtils.isReferer(url)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", RefererUtils.getReferer())
                    .build());
            return Glide.with(context).asDrawable().load(glideUrl);
        } else {
            return Glide.with(context).asDrawable().load(url);
        }
    }

    //loadImage as gif
    public static RequestBuilder loadImageAsGif(Context context, String url) {
        // asGif decodes the source as an animated GIF, so the result plays in an ImageView instead
        // of showing a single frame.
        if (RefererUtils.isReferer(url)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", RefererUtils.getReferer())
                    .build());
            return Glide.with(context).asGif().load(glideUrl);
        } else {
            return Glide.with(context).asGif().load(url);
        }
    }

    // load resource image
    // ---------------------------------------------------------------------------------------------

    //loadImage resource
    public static RequestBuilder loadImageRes(Context context, int res) {
        // A local resource id has no URL, so no Referer check is made here.
        return Glide.with(context).load(res);
    }

    // load image as bitmap
    // ---------------------------------------------------------------------------------------------

    public static RequestBuilder<Bitmap> asBitmap(Context context, String url) {
        if (RefererUtils.isReferer(url)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", RefererUtils.getReferer())
                    .build());
            return Glide.with(context).asBitmap().load(glideUrl);
        } else {
            return Glide.with(context).asBitmap().load(url);
        }
    }

    public static RequestBuilder loadRoundCornerImage(@NonNull Context context, @NonNull String url, float roundCorner) {
        // The corner value is passed through CommonUtil.dip2px before it reaches
        // GlideRoundCornerTransformation, unlike the int overloads, which hand their radius to
        // RoundedCorners unchanged; both placeholder and error use img_default.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new MultiTransformation<>(
                new CenterCrop(),
                new GlideRoundCornerTransformation(CommonUtil.dip2px(context, roundCorner), 0))
        )
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default);

        if (RefererUtils.isReferer(url)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", RefererUtils.getReferer())
                    .build());
            return Glide.with(context).load(glideUrl).apply(requestOptions);
        } else {
            return Glide.with(context).load(url).apply(requestOptions);
        }
    }

    // load image with round corner
    // ---------------------------------------------------------------------------------------------
    public static RequestBuilder loadImage(Context context, String url, int roundCorner) {
        // roundCorner goes into RoundedCorners without the > 0 check the void overload makes, so
        // callers should pass a positive radius.
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(roundCorner)))
                .placeholder(R.drawable.img_default);
        if (RefererUtils.isReferer(url)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", RefererUtils.getReferer())
                    .build());
            return Glide.with(context).load(glideUrl).apply(requestOptions);
        } else {
            return Glide.with(context).load(url).apply(requestOptions);
        }
    }

    /**
     * Blocks the calling thread on submit().get() until the bitmap is decoded, so it belongs on a
     * background thread; failures of the request surface as the declared ExecutionException.
     */
    public static Bitmap getBitmapFromNetwork(Context context, String url) throws ExecutionException, InterruptedException {
        Bitmap bitmap = null;

        // A null url or an empty one, or an invalid context, yields null instead of an exception.
        if (!isContextValid(context) || StringUtils.isEmpty(url)) return null;

        // override(200, 200) has Glide downsample to about 200 px per side, PREFER_RGB_565 uses 2
        // bytes per pixel instead of 4 where possible, and encodeQuality 50 applies when Glide
        // re-encodes the result for its disk cache.
        RequestOptions requestOptions = new RequestOptions()
                .override(200, 200)
                .format(DecodeFormat.PREFER_RGB_565)
                .encodeQuality(50);

        if (RefererUtils.isReferer(url)) {
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", RefererUtils.getReferer())
                    .build());
            bitmap = (Bitmap) Glide.with(context).asBitmap().load(glideUrl).apply(requestOptions).submit().get();
        } else {
            bitmap = (Bitmap) Glide.with(context).asBitmap().load(url).apply(requestOptions).submit().get();
        }
        return bitmap;
    }

    // special util
    // ---------------------------------------------------------------------------------------------
    /**
     * 根据阿里云的参数格式化图片的地址
     */
    public static String makeThumbImageUrl(String imageUrl, int resizeWidth) {
        // Width only: a height of 0 is left out of the resize parameters.
        return makeThumbImageUrl(imageUrl, resizeWidth, 0);
    }

    /**
     * 根据阿里云的参数格式化图片的地址
     */
    public static String makeThumbImageUrl(String imageUrl, int resizeWidth, int resizeHeight) {
        // An empty or null URL gives an empty string rather than null.
        if (TextUtils.isEmpty(imageUrl)) return "";
        StringBuilder builder = new StringBuilder();
        builder.append(imageUrl);
        // The parameters are appended after "?", so the input is expected to carry no query of its
        // own; e.g. ("a.jpg", 360, 0) gives "a.jpg?x-oss-process=image/resize,m_lfit,w_360".
        builder.append("?x-oss-process=image/resize,m_lfit");

        // Each size is added only when positive, so (0, 0) leaves just "m_lfit" with no w_ or h_.
        if (resizeWidth > 0) {
            builder.append(",w_").append(resizeWidth);
        }
        if (resizeHeight > 0) {
            builder.append(",h_").append(resizeHeight);
        }

        return builder.toString();
    }

    public static int getThumbResizeWidth(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division by 3, e.g. a 1080 px wide screen gives 360.
        return screenWidth / 3;
    }
    public static int getThumbResizeWidth(Context context, int num) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // num must be non-zero or the integer division throws ArithmeticException; 1080 with num 4
        // gives 270.
        return screenWidth / num;
    }

    /**
     * Only a FragmentActivity is checked for finishing or destroyed; any other non-null context,
     * such as an Application, counts as valid.
     */
    public static boolean isContextValid(Context context) {
        if (context == null)
            return false;
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
