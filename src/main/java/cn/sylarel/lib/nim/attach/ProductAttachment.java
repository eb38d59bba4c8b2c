/*
 * Holds a shared product recommendation sent as a chat message. Gson reads received data into
 * ProductShare, and packData writes picture URL, recommendation, title and link by hand.
 */
package cn.sylarel.lib.nim.attach;

import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.model.ProductShare;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品分享推荐发送消息
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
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
        // Each parse builds a new ProductShare, replacing the previous value.
        value = GsonUtils.getGson().fromJson(data.toString(), ProductShare.class);
    }

    @Override
    protected JSONObject packData() {
        // A null getter result drops that key, because put with null removes the mapping. A failed
        // put leaves the keys written so far.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("picUrl", value.getPicUrl());
            obj.put("recommendation", value.getRecommendation());
            obj.put("title", value.getTitle());
            obj.put("linkUrl", value.getLinkUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
