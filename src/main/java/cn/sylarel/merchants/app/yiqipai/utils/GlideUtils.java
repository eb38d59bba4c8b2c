/*
 * Loads remote images into ImageViews through Glide, and every request carries a Referer header
 * built from a URL that LocalUrlManager keeps. The public helpers differ only in the
 * RequestOptions they build: placeholder, error image, fixed size, circle or rounded-corner crop,
 * and priority. Each helper hands off to the private loadImage, which wraps the URL in a GlideUrl
 * and can pick the decode type from ResourceType. preloadImage sends the same header but only
 * fills Glide's cache. getReferer runs again on every call, so a change to the stored URL applies
 * to the next request.
 */
package cn.sylarel.merchants.app.yiqipai.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.bitmap.GlideRoundCornerTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @Describe 加载图片方法
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class GlideUtils {

    /**
     * Chooses the decode target in the private loadImage (asBitmap, asGif, asDrawable or asFile);
     * passing null instead leaves Glide's default request type.
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public enum ResourceType {
        BITMAP, GIF, DRAWABLE, FILE
    }

    /**
     * Public and mutable, and every helper reads it when the call is made, so changing it affects
     * all later loads in the process; errorImage below works the same way.
     */
    public static int placeholderImage = R.drawable.img_default;
    public static int errorImage = R.drawable.image_placeholder;

    /**
     * 预加载图片
     */
    public static void preloadImage(Context context, String url) {
        if (context == null) {
            return;
        }
        // A null or empty URL does nothing at all, so no network request is made and nothing is
        // cached.
        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Referer", getReferer(context))
                .build());
        // preload() fetches and caches the image with no target view, so a later load of the same
        // URL can be served from the cache.
        Glide.with(context).load(glideUrl).preload();
    }

    /**
     * 加载图片
     */
    public static void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView view) {
        loadImage(context, url, view, new RequestOptions().placeholder(placeholderImage).error(errorImage), null);
    }

    /**
     * 加载图片
     *
     * @param resourceType （BITMAP, GIF, DRAWABLE, FILE）
     */
    public static void loadImageWithType(@NonNull Context context, @NonNull String url, @NonNull ImageView view, ResourceType resourceType) {
        loadImage(context, url, view, new RequestOptions().placeholder(placeholderImage).error(errorImage), resourceType);
    }

    /**
     * 加载图片
     *
     * @param width
     * @param height
     */
    public static void loadImageWithSize(@NonNull Context context, @NonNull String url, @NonNull ImageView view, int width, int height) {
        // width and height are passed to override, so Glide decodes to that size; the request also
        // runs at high priority.
        loadImage(context, url, view, new RequestOptions().placeholder(placeholderImage).error(errorImage).override(width, height).priority(Priority.HIGH), null);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(@NonNull Context context, @NonNull String url, @NonNull ImageView view) {
        // circleCrop clips to a circle after the square centre crop and uses the same placeholder
        // and error images as the other helpers.
        loadImage(context, url, view, new RequestOptions().centerCrop().circleCrop().placeholder(placeholderImage).error(errorImage).priority(Priority.HIGH), null);
    }

    /**
     * 加载圆角图片
     *
     * @param roundPx 圆角半径(dp)
     */
    public static void loadRoundCornerImage(@NonNull Context context, @NonNull String url, @NonNull ImageView view, float roundPx) {
        // roundPx is given in dp and is converted to pixels with CommonUtil.dip2px; CenterCrop
        // runs first, so the corners are rounded on the already cropped bitmap.
        loadImage(context, url, view, RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new GlideRoundCornerTransformation(CommonUtil.dip2px(context, roundPx), 0))).placeholder(placeholderImage).error(errorImage), null);
    }

    /**
     * 加载图片
     *
     * @param options
     * @param resourceType （BITMAP, GIF, DRAWABLE, FILE）
     */
    private static void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView view, @NonNull RequestOptions options, @Nullable ResourceType resourceType) {
        // When the context is null or the URL is empty, the method returns early, so the view
        // keeps whatever it showed before and no placeholder is set.
        if (context == null) {
            return;
        }
        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Referer", getReferer(context))
                .build());
        // A null resourceType uses Glide's default load path; the switch below only adds an
        // explicit as...() step before the same load, apply and into chain.
        if (resourceType == null) {
            Glide.with(context)
                    .load(glideUrl)
                    .apply(options)
                    .into(view);
            return;
        }
        switch (resourceType) {
            case BITMAP:
                Glide.with(context)
                        .asBitmap()
                        .load(glideUrl)
                        .apply(options)
                        .into(view);
                break;
            case GIF:
                Glide.with(context)
                        .asGif()
                        .load(glideUrl)
                        .apply(options)
                        .into(view);
                break;
            case DRAWABLE:
                Glide.with(context)
                        .asDrawable()
                        .load(glideUrl)
                        .apply(options)
                        .into(view);
                break;
            case FILE:
                Glide.with(context)
                        .asFile()
                        .load(glideUrl)
                        .apply(options)
                        .into(view);
                break;
        }
    }

    /**
     * 根据本地保存的链接生成请求头中的 Referer
     */
    private static String getReferer(Context context) {
        //当能拿到链接的时候通过规则拼接
        String url = LocalUrlManager.getInstance().getSpUrl(LocalUrlType.getProdViewId.getKey());
        // With no stored URL the header is sent with an empty value rather than being left off.
        if (android.text.TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        StringBuilder builder1 = new StringBuilder();
        StringBuilder builder2 = new StringBuilder();

        char[] referers = url.toCharArray();
        int index1 = 0;
        int index2 = 0;
        int index3 = 0;

        // The three counters always equal i, so each builder takes the characters at positions
        // divisible by 4, 5 or 7; for "abcdefghij" the pieces are "aei", "af" and "ah".
        for (int i = 0; i < referers.length; i++) {
            if (index1 % 4 == 0) {
                builder.append(referers[index1]);
            }
            if (index2 % 5 == 0) {
                builder1.append(referers[index2]);
            }
            if (index3 % 7 == 0) {
                builder2.append(referers[index3]);
            }
            index1++;
            index2++;
            index3++;
        }
        StringBuilder refererResult = new StringBuilder();
        // Joins the three pieces with dots and appends ".android", so the example above gives
        // "aei.af.ah.android".
        refererResult.append(builder.toString()).append(".").append(builder1.toString()).append(".").append(builder2.toString()).append(".android");
        return refererResult.toString();
    }
}
