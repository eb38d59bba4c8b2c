/*
 * Names the eight operations that can be applied to a product, covering listing state, deletion,
 * visibility, pinning and sync. Each constant's comment states its meaning.
 */
package cn.sylarel.merchants.app.store.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public enum ProductAction {
    /**
     * 下架
     */
    DOWN,
    /**
     * 上架
     */
    UP,
    /**
     * 删除
     */
    DELETE,
    /**
     * 转私有
     */
    TO_PRIVATE,
    /**
     * 转公开
     */
    TO_PUBLIC,
    /**
     * 置顶
     */
    SET_MAIN,
    /**
     * 取消置顶
     */
    CANCEL_MAIN,
    /**
     * 一键同步
     */
    SYNC

}
