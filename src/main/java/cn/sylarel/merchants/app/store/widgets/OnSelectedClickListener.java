/*
 * Click callback with two overloads. One passes a list position with a subject-authentication
 * request; the other passes only a subject-authentication response. Implementers define both.
 */
package cn.sylarel.merchants.app.store.widgets;

import cn.sylarel.merchants.app.store.model.request.SubjectAuthenticationRequest;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface OnSelectedClickListener {

    void onItemClick(int position, SubjectAuthenticationRequest data);

    void onItemClick(SubjectAuthenticationResponse data);
}
