package cn.sylarel.lib.base.widgets;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.sylarel.lib.base.utils.Routers;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;

/**
 * Bridge of a product detail page shown in a WebView under the name "preview": the page made
 * by {@link #getDocument(String)} fits its pictures to the screen and, on a tap on one, calls
 * openImage with every picture's address and the tapped one's index to open the preview.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ProductDetailJS {

    private final Context mContext;

    public ProductDetailJS(Context context) {
        mContext = context;
    }

    /** @param urls picture addresses joined with "," */
    @JavascriptInterface
    public void openImage(String urls, int position) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Routers.openImagePreview(mContext, Arrays.asList(urls.split(",")), position);
    }

    /** The detail HTML wrapped in a page that fits the screen width. */
    public static String getDocument(String body) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                + "<style>body{margin:0;padding:0;word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;display:block;}</style>"
                + "</head><body>" + (body == null ? "" : body)
                + "<script>(function(){var imgs=document.getElementsByTagName('img');var urls=[];"
                + "for(var i=0;i<imgs.length;i++){urls.push(imgs[i].src);}"
                + "for(var j=0;j<imgs.length;j++){(function(k){imgs[k].onclick=function(){"
                + "window.preview.openImage(urls.join(','),k);};})(j);}})();</script>"
                + "</body></html>";
    }
}
