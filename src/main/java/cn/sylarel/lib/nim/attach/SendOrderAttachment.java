/*
 * Holds an order summary sent as a chat message. Gson reads the data into NimOrderSend, and
 * packData writes eight fields by hand: order id, picture, postage, price text, product count,
 * product name, status and role type.
 */
package cn.sylarel.lib.nim.attach;

import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.model.response.NimOrderSend;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送订单消息体
 */

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SendOrderAttachment extends CustomAttachment {
    private NimOrderSend value;

    public SendOrderAttachment() {
        super(CustomAttachmentType.Order);
    }

    public NimOrderSend getValue() {
        return value;
    }

    public void setValue(NimOrderSend value) {
        this.value = value;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Each parse replaces value with a new NimOrderSend built from the whole data object.
        value = GsonUtils.getGson().fromJson(data.toString(), NimOrderSend.class);
    }

    @Override
    protected JSONObject packData() {
        // Keys whose getter returns null are dropped, because put with null removes the mapping. A
        // failed put prints its trace and returns the keys written so far.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("bizOrderId", value.getBizOrderId());
            obj.put("pic", value.getPic());
            obj.put("postFee", value.getPostFee());
            obj.put("priceDisp", value.getPriceDisp());
            obj.put("prodCount", value.getProdCount());
            obj.put("prodName", value.getProdName());
            obj.put("statusV", value.getStatusV());
            obj.put("roleType", value.getRoleType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
