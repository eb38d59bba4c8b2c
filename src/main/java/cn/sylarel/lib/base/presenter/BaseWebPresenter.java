/*
 * Handles calls from a web page to the native side. It fills placeholders in urls with the current
 * shop id, login token, device id and ttid, opens a route named in a JSON message, and opens an
 * image preview from a JSON list. Each method stands alone with no shared state, and route and
 * previewImages catch every failure and only print it.
 */
package cn.sylarel.lib.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.utils.Routers;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BaseWebPresenter extends BasePresenter<BaseWebContract.View> implements BaseWebContract.Presenter {
    @Override
    public String formatUrl(String url) {
        // Null or empty urls come back unchanged, so a null url returns null.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Each check runs on the url as already replaced, and replace swaps every occurrence; for
        // example shop/{shopId}?t={token}, with shop id 12 and no login, becomes shop/12?t=.
        if (url.contains("{shopId}")) {
            String shopId = ShopManager.getInstance().getShopId();
            url = url.replace("{shopId}", shopId == null ? "" : shopId);
        }
        if (url.contains("{token}")) {
            String token = AccountManager.getInstance().getToken();
            url = url.replace("{token}", token == null ? "" : token);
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
    public void route(String info, Activity activity) {
        try {
            JSONObject object = new JSONObject(info);
            // optString gives an empty string when url is missing, so nothing opens.
            String path = object.optString("url");
            if (!TextUtils.isEmpty(path)) {
                Routers.open(path, activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void previewImages(Context context, String params) {
        try {
            JSONObject data = new JSONObject(params);
            // position defaults to 0 when absent. A missing images array leaves images null, so
            // the length call throws, the catch takes it and no preview opens.
            int position = data.optInt("position");
            JSONArray images = data.optJSONArray("images");
            ArrayList<String> list = new ArrayList<>();
            int length = images.length();
            for (int i = 0; i < length; i++) {
                list.add(images.getString(i));
            }
            Routers.openImagePreview(context, list, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
