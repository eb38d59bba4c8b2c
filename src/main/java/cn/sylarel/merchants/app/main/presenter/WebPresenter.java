/*
 * Supports a web page screen without network calls of its own. It decides when a page title may
 * replace the toolbar title, builds a share dialog from the current web view, parses a JSON
 * payload into an image preview, and fills URL placeholders with shop, account and device values.
 * The title methods share two fields set by initTitle, so initTitle must run before changeTitle or
 * setTitle can act.
 */
package cn.sylarel.merchants.app.main.presenter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.tencent.smtt.sdk.WebView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class WebPresenter extends BasePresenter<WebContract.View>
        implements WebContract.Presenter {
    /**
     * Set only by initTitle; while it is false, no title reaches the toolbar.
     */
    private boolean mShowTitle;
    private String mTitle;

    @Override
    public void initTitle(String firstTitle, boolean showTitle) {
        mTitle = firstTitle;
        mShowTitle = showTitle;
        if (mShowTitle){
            mView.setToolbarTitle(firstTitle);
        }
    }

    @Override
    public void changeTitle(String title) {
        // A page title is applied only when no first title was given; for example initTitle("",
        // true) followed by changeTitle("Orders") sets Orders, but after initTitle("Help", true)
        // the toolbar keeps Help.
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(mTitle) && mShowTitle){
            mView.setToolbarTitle(title);
        }

    }

    @Override
    public void setTitle(String title) {
        try {
            // Expects a JSON object with a string field title, such as {"title":"Orders"}; input
            // that is not such an object leaves the view unchanged.
            JSONObject jsonObject = new JSONObject(title);
            changeTitle(jsonObject.getString("title"));
        }catch (Exception e){

        }
    }

    @Override
    public void startOrStopAnimation(boolean isStart) {

    }

    @Override
    public void shareWeb(WebView webView, FragmentManager fragmentManager) {
        // Title and page URL are read from the web view at the moment of sharing, while the text
        // and image are fixed values.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(webView.getTitle());
        shareInfo.setText("用了好商通，生意就是好！");
        shareInfo.setImageUrl("http://cdn.example/app/icon/logo.png");
        shareInfo.setTitleUrl(webView.getUrl());
        ShareBottomDialog shareBottomDialog = ShareBottomDialog.newInstance(shareInfo);
        shareBottomDialog.show(fragmentManager);
    }

    @Override
    public void previewImages(Context context, String analysis) {
        try {
            JSONObject jsonObject = new JSONObject(analysis);
            // Expects input like {"position":1,"images":["a","b"]}; a missing position reads as 0,
            // and image entries are read as strings in order.
            int position = jsonObject.optInt("position");
            JSONArray jsonArray =  jsonObject.optJSONArray("images");
            List<String> image = new ArrayList<>();
            // If images is absent, optJSONArray returns null and this loop throws, which the catch
            // logs, so no preview opens.
            for (int i = 0;i < jsonArray.length(); i++) {
                image.add(jsonArray.getString(i));
            }
            Routers.openImagePreview(context, image, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String formatUrl(String url) {
        // Null or empty input is returned unchanged, with no ttid added.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Each placeholder is replaced wherever it occurs; a null shop id or token becomes an
        // empty string.
        if (url.contains("{shopId}")) {
            String shopIdChange = ShopManager.getInstance().getShopId();
            shopIdChange = (shopIdChange == null) ? "" : shopIdChange;
            url = url.replace("{shopId}", shopIdChange);
        }
        if (url.contains("{token}")) {
            String tokenChange = AccountManager.getInstance().getToken();
            tokenChange = (tokenChange == null) ? "" : tokenChange;
            url = url.replace("{token}", tokenChange);
        }
        if (url.contains("{did}")) {
            url = url.replace("{did}", ParamsManager.getIMEI());
        }
        // The result always carries a ttid: a {ttid} placeholder is filled, an existing ttid= is
        // kept, and otherwise one is appended. Example: page?a=1 becomes page?a=1&ttid= plus the
        // TTID value, and page becomes page?ttid= plus it.
        if (url.contains("{ttid}")) {
            url = url.replace("{ttid}", ParamsManager.getTTID());
        } else if (!url.contains("ttid=")) {
            if (url.contains("?")) {
                url = url + "&ttid=" + ParamsManager.getTTID();
            } else {
                url = url + "?ttid=" + ParamsManager.getTTID();
            }
        }

        return url;
    }
}
