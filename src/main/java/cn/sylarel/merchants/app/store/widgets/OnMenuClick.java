/*
 * Callbacks from MenuHelper: a pick passes the row, the helper's category list and its status
 * value. Dismissal is reported separately.
 */
package cn.sylarel.merchants.app.store.widgets;

import cn.sylarel.merchants.app.store.model.response.CategorySelectResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface OnMenuClick {

    void onPopupMenuClick(int position, List<CategorySelectResponse.Cates> data, int statue);

    void onPopupMenuDismiss();
}
