/*
 * Converts broadcast JSON messages into data objects. It reads string fields from the nested
 * "args" object, or from "args.member", and returns null for null input.
 */
package cn.sylarel.merchants.app.store.uitls;

import cn.sylarel.merchants.app.store.model.response.BroadCastData;
import cn.sylarel.merchants.app.store.model.response.MemberBroadCastData;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class JsonUtil {
    public static BroadCastData transferBroadCastDatay(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        BroadCastData data = new BroadCastData();
        // The input must contain "args", because optJSONObject returns null for a missing key and
        // the next call would throw. Missing string fields become "" through optString.
        JSONObject argsJson = jsonObject.optJSONObject("args");
        data.setMsg(argsJson.optString("msg"));
        data.setUniqid(argsJson.optString("uniqid"));
        data.setT(argsJson.optString("t"));
        return data;
    }

    public static MemberBroadCastData transferSignEntiy(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        MemberBroadCastData data = new MemberBroadCastData();
        // Both "args" and "args.member" must be present, for the same reason.
        JSONObject memberJson = jsonObject.optJSONObject("args").optJSONObject("member");
        data.setXid(memberJson.optString("xid"));
        data.setUid(memberJson.optString("uid"));
        data.setNickname(memberJson.optString("nickname"));
        data.setRole(memberJson.optString("role"));
        data.setGender(memberJson.optString("gender"));
        return data;
    }
}
