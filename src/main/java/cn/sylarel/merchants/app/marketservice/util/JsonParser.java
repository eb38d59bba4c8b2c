package cn.sylarel.merchants.app.marketservice.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the speech recognizer's JSON results: dictation ({"ws":[{"cw":[{"w":..}]}]}) and
 * translation ({"trans_result":{"src":..,"dst":..}}).
 */
public class JsonParser {

    /** The recognised words of one dictation result, joined; "" when the JSON has none. */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /** The "src" or "dst" text of a translation result, or null. */
    public static String parseTransResult(String json, String key) {
        try {
            return new JSONObject(json).getJSONObject("trans_result").getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
