/*
 * Chat attachment of type Product_Send carrying a ProductSend. packData writes pic, name, price
 * and url, and parseData turns the received data back into a ProductSend with Gson. The keys
 * written here must therefore match that class's JSON names for the value to survive the round
 * trip.
 */
package cn.sylarel.merchants.lib.base.nim;

import cn.sylarel.merchants.lib.base.http.GsonUtils;
import cn.sylarel.merchants.lib.base.model.response.ProductSend;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家端：发起会话的商品详情消息
 */
@ModuleAnnotation("lib.base")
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
        value = GsonUtils.getGson().fromJson(data.toString(), ProductSend.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("pic", value.getPic());
            data.put("name", value.getName());
            // Fields left null are dropped by org.json's put, so parsing on the other side leaves
            // them null as well.
            data.put("price", value.getPrice());
            data.put("url", value.getUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
