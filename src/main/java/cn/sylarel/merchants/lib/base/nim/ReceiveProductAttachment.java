/*
 * Chat attachment of type Product_Receive carrying a ProductSend. It packs and parses like
 * SendProductAttachment, but its own type code is what tells the two apart.
 */
package cn.sylarel.merchants.lib.base.nim;

import cn.sylarel.merchants.lib.base.http.GsonUtils;
import cn.sylarel.merchants.lib.base.model.response.ProductSend;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接待消息体
 */
@ModuleAnnotation("lib.base")
public class ReceiveProductAttachment extends CustomAttachment {

    private ProductSend value;

    public ReceiveProductAttachment() {
        super(CustomAttachmentType.Product_Receive);
    }

    public ProductSend getValue() {
        return value;
    }

    public void setValue(ProductSend value) {
        this.value = value;
    }

    @Override
    protected void parseData(JSONObject data) {
        value = GsonUtils.getGson().fromJson(data.toString(), ProductSend.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try {
            data = new JSONObject();
            // A null getter result makes org.json remove that key instead of storing null, so the
            // receiving side sees the key as absent.
            data.put("pic", value.getPic());
            data.put("name", value.getName());
            data.put("price", value.getPrice());
            data.put("url", value.getUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
