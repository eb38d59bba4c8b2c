/*
 * Holds a product sent as a chat message under the Product_Send type. Gson reads the data into
 * ProductSend, and packData writes pic, name, price and url.
 */
package cn.sylarel.lib.nim.attach;

import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.model.response.ProductSend;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品发送消息
 */

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SendProductAttachment extends CustomAttachment {
    private ProductSend value;

    public SendProductAttachment() {
        super(CustomAttachmentType.Product_Send);
    }

    public ProductSend getValue() {
        return value;
    }

    public void setValue(ProductSend value) {
        this.value = value;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each parse replaces value with a new ProductSend built from the whole data object.
        value = GsonUtils.getGson().fromJson(data.toString(), ProductSend.class);
    }

    @Override
    protected JSONObject packData() {
        // A null getter result drops that key. A failed put leaves the keys written so far.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("pic", value.getPic());
            obj.put("name", value.getName());
            obj.put("price", value.getPrice());
            obj.put("url", value.getUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
