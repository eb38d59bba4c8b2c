/*
 * Handles requests from a web page that arrive as JSON strings or URLs. It opens an image preview,
 * fills placeholders in a URL with the current shop, account and device values, and opens an app
 * route. The methods share no state, and the two JSON methods print any parse error instead of
 * throwing it.
 */
package cn.sylarel.merchants.lib.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.manager.ShopManager;
import cn.sylarel.merchants.lib.base.utils.Routers;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("lib.base")
public class BaseWebPresenter extends BasePresenter<BaseWebContract.View> implements BaseWebContract.Presenter {
    @Override
    public void previewImages(Context context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing position reads as 0. A missing images array makes optJSONArray return
            // null, so the length call throws and the catch below ends the call with no preview
            // opened.
            int position = jsonObject.optInt("position");
            JSONArray images = jsonObject.optJSONArray("images");
            ArrayList<String> imageList = new ArrayList<>();
            for (int i = 0, length = images.length(); i < length; i++) {
                imageList.add(images.getString(i));
            }
            Routers.openImagePreview(context, (List) imageList, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String formatUrl(String url) {
        // Each placeholder is checked and then replaced everywhere it occurs. With shop id 12,
        // "/shop/{shopId}?u={token}" becomes "/shop/12?u=" followed by the token. A null shop id
        // or token is replaced by an empty string.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("{shopId}")) {
            String shopId = ShopManager.getInstance().getShopId();
            url = url.replace("{shopId}", shopId != null ? shopId : "");
        }
        if (url.contains("{token}")) {
            String token = AccountManager.getInstance().getToken();
            url = url.replace("{token}", token != null ? token : "");
        }
        if (url.contains("{did}")) {
            url = url.replace("{did}", ParamsManager.getIMEI());
        }
        if (url.contains("{ttid}")) {
            url = url.replace("{ttid}", ParamsManager.getTTID());
        }
        return url;
    }

    @Override
    public void route(String json, Activity mActivity) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String routerPath = jsonObject.optString("url");
            // An absent or empty url key opens nothing, and invalid JSON ends in the catch.
            if (!TextUtils.isEmpty(routerPath)) {
                Routers.open(routerPath, mActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
