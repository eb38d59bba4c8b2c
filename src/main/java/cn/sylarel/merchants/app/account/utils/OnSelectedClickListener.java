/*
 * Three click overloads for selection lists: by position with a LogoutUserResponse, by parent and
 * child position with a title, or by position alone.
 */
package cn.sylarel.merchants.app.account.utils;

import cn.sylarel.merchants.app.account.model.response.LogoutUserResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface OnSelectedClickListener {

    void onItemClick(int position, LogoutUserResponse response);

    void onItemClick(int parentPosition, int position, String title);
    void onItemClick(int position);
}
