/*
 * Reads the HTTP response of a command fetch and passes its contents to a CommandCallback. The
 * body is parsed as JSON, and each element of the root's data array is parsed as an object. Items
 * whose t is 31 carry a nested list in d, given either as a real array or as a string holding one,
 * and each nested entry is delivered on its own. Any other item is delivered whole. Transport
 * failures report 10006 and parse failures report 10007, both to the callback and to
 * ErrorMessages.
 */
package com.zalrerex.cloudlivepublish.whiteboard;

import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.error.ErrorMessages;
import com.zalrerex.cloudlivepublish.http.BaseObserver;
import com.alberio.muf.plugin.ModuleAnnotation;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class CommandResponseObserver extends BaseObserver {


    private CommandCallbacks.CommandCallback commandCallback;
    /**
     * The holder argument is not stored. Only the callback is kept, and it may be null; in that
     * case errors still go to ErrorMessages.
     */
    CommandResponseObserver(CommandCallbacks holder, CommandCallbacks.CommandCallback callback) {
        this.commandCallback = callback;
    }

    @Override
    public final void onError(Throwable e) {
        if (commandCallback != null) {
            commandCallback.getCommandError(10006, e.getMessage());
        }
        ErrorMessages.reportError(10006, e.getMessage());
    }

    @Override
    public final void onNext(Object value) {
        ResponseBody body = (ResponseBody) value;
        try {
            String json = body.string();
            JSONObject root = new JSONObject(json);
            // A root code other than 0 ends processing without any success or error callback.
            if (root.optInt("code") == 0) {
                JSONArray array = root.optJSONArray("data");
                JSONObject item;
                for (int i = 0 ; i < array.length(); i++) {
                    String data = array.optString(i);
                    item = new JSONObject(data);
                    if (item.optInt("t") == 31) {
                        JSONArray wbArray = item.optJSONArray("d");
                        if (wbArray == null){
                            String wb = item.optString("d", "");
                            if (!TextUtils.isEmpty(wb))
                                wbArray = new JSONArray(wb);
                        }
                        // An item with t 31 whose d is absent, empty or not an array is skipped,
                        // and later items are still processed.
                        if (wbArray == null) {
                            continue;
                        }
                        for (int k = 0; k < wbArray.length(); k++) {
                            if (commandCallback != null) {
                                commandCallback.getCommandSuccess( wbArray.optString(k));
                            }
                        }
                    } else if (commandCallback != null){
                        commandCallback.getCommandSuccess(data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (commandCallback != null) {
                commandCallback.getCommandError(10007, e.getMessage());
            }
            ErrorMessages.reportError(10007, e.getMessage());
        }
    }
}
