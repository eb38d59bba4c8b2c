/*
 * Callback that hands back the chosen first-, second- and third-level category entries together in
 * one call.
 */
package cn.sylarel.merchants.app.store.uitls;

import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 一级二级三级类目选择后的回调
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface OnCategorySelectedListener {
    void onCategorySelected(GetSysLabelResponse catField1, GetSysLabelResponse catField2, GetSysLabelResponse catField3);
}
