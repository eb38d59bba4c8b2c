/*
 * Loads a bitmap through Glide from a list of candidate URLs, falling back to the next candidate
 * whenever one fails. loadImage applies the optional process-wide URL transformation, asks
 * ImageUrlBuilder for the candidates and starts loadImageAt at index 0. Each failure callback
 * recurses with the next index. The listener sees onLoad with each new Glide target (which can be
 * passed to cancelLoad), onLoadItemFail for every failed candidate, and either onLoadSuccess or
 * one final onLoadFail. isContextAlive gates the Glide calls so no request starts on a destroyed
 * or finishing Activity.
 */
package com.zalrerex.whiteboard.presenter.watch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zalrerex.whiteboard.UrlTransformation;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 图片加载实现类
 */
@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class ImageLoader {
    /**
     * Static, so one transformation set through setUrlTransformation applies to every later
     * loadImage call in the process until it is replaced.
     */
    private static UrlTransformation urlTransformation;

    public static UrlTransformation getUrlTransformation() {
        return urlTransformation;
    }

    /**
     * 取消加载
     *
     * @param context 上下文
     * @param target  加载目标
     */
    public static void cancelLoad(Context context, Target target) {
        if (target != null) {
            // With a dead context the request is not cleared here at all.
            if (!isContextAlive(context)){
                return;
            }
            Glide.with(context).clear(target);
        }
    }

    /**
     * 加载图片
     *
     * @param url      图片url
     * @param hosts    http域名集合列表
     * @param listener 图片加载监听器
     */
    public static void loadImage(Context context, String url, List<List<String>> hosts, final OnImageLoaderListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.onLoadFail("load image url is null", null, null);
            return;
        }

        if (urlTransformation != null) {
            url = urlTransformation.transform(url);
        }

        //生成可加载的Url
        List<String> urls = ImageUrlBuilder.buildImageUrls(url, hosts, (url.contains("http://") || url.contains("https://")));
        // The last flag is true whenever the (possibly transformed) URL contains an http or https
        // scheme, which lets the builder add .jpeg/.jpg variants.
        loadImageAt(context, urls, 0, listener);
    }

    /**
     * 按url顺序加载图片，失败时尝试下一个
     *
     * @param urls     urls
     * @param index    下标
     * @param listener 图片加载监听器
     */
    public static void loadImageAt(final Context context, final List<String> urls, final int index, final OnImageLoaderListener listener) {
        // A null or empty list, or an index past the end, returns without any listener callback,
        // so the caller hears nothing for that attempt.
        if(urls == null || urls.size() == 0 || index < 0 || index > urls.size() - 1){
            return;
        }

        final String url = urls.get(index);
        if (!isContextAlive(context)) {
            //activity已经被回收了
            if (listener != null) {
                listener.onLoadFail(" activity is destroyed", url, null);
            }
            return;
        }
        SimpleTarget<Bitmap> bitmapTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadItemFail("load failed", url);
                }//end if
                // Recurse until the last candidate. With three URLs, failures at index 0 and 1
                // each start the next load, and only a failure at index 2 reports onLoadFail with
                // that URL and Glide's error drawable.
                if (index >= 0 && index < urls.size() - 1) {
                    loadImageAt(context, urls, index + 1, listener);
                } else {
                    if (listener != null) {
                        listener.onLoadFail("load failed", url, errorDrawable);
                    }
                }//end if
            }


            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onLoadSuccess(resource);
                }//end if
            }
        };
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(bitmapTarget);

        // Called after every started attempt, including each fallback, so the listener receives
        // the target of the request currently in flight.
        if (listener != null) {
            listener.onLoad(bitmapTarget);
        }//end if

    }


    /**
     * 设置url 变换器
     *
     * @param urlTransformation 变换器
     */
    public static void setUrlTransformation(UrlTransformation urlTransformation) {
        ImageLoader.urlTransformation = urlTransformation;
    }

    /**
     * 上下文是否可用状态
     *
     * @param context 上下文
     * @return 是否可用状态
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        // Only Activity contexts can be judged dead beyond null; any other non-null context is
        // treated as usable.
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 图片加载监听器
     */
    @ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
    public interface OnImageLoaderListener {
        /**
         * 加载图片
         *
         * @param target target
         */
        public void onLoad(Target target);

        /**
         * 加载单项图片失败
         *
         * @param errorMsg 错信息
         * @param errorUrl 错误url
         */
        public void onLoadItemFail(String errorMsg, String errorUrl);

        public void onLoadFail(String errorMsg, String errorUrl, Drawable errorDrawable);

        public void onLoadSuccess(Bitmap resource);
    }
}
