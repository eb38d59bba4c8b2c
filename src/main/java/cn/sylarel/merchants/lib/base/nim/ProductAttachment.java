/*
 * Chat attachment of type Product carrying a ProductShare. parseData rebuilds the value from the
 * received JSON with Gson, and packData writes picUrl, recommendation, title and linkUrl back out.
 */
package cn.sylarel.merchants.lib.base.nim;

import cn.sylarel.merchants.lib.base.http.GsonUtils;
import cn.sylarel.merchants.lib.base.model.ProductShare;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮卖链接消息体
 */
@ModuleAnnotation("lib.base")
public class ProductAttachment extends CustomAttachment {

    private ProductShare value;

    public ProductAttachment() {
        super(CustomAttachmentType.Product);
    }

    public ProductShare getValue() {
        return value;
    }

    public void setValue(ProductShare value) {
        this.value = value;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The whole data object is handed to Gson, so any key it matches fills the value, not only
        // the four that packData writes.
        value = GsonUtils.getGson().fromJson(data.toString(), ProductShare.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("picUrl", value.getPicUrl());
            data.put("recommendation", value.getRecommendation());
            data.put("title", value.getTitle());
            data.put("linkUrl", value.getLinkUrl());
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return data;
    }
}
