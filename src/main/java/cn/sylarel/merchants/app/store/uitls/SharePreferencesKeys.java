/*
 * Shared-preference key names for stored state flags; interface fields are implicitly public
 * static final, so they act as constants.
 */
package cn.sylarel.merchants.app.store.uitls;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface SharePreferencesKeys {
    String KEY_BUYER_ID_STATE = "key_buyer_id_state";
    String KEY_BILL_STATE_TIPS_STATE = "key_bill_state_tips_state";
    String KEY_PREVIEW_TIPS_STATE = "key_preview_tips_state";
    String KEY_SERVICE_EXPIRE_STATE = "key_service_expire_state";
    String KEY_BILL_DIALOG_SHOW_STATE = "key_bill_dialog_show_state";
}
