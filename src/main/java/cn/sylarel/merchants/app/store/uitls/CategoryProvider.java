/*
 * Supplies the three category levels. Levels two and three take the id of their parent, and each
 * level delivers its entries as a list through a receiver callback rather than as a return value.
 */
package cn.sylarel.merchants.app.store.uitls;

import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 提供基础分类的能力
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface CategoryProvider {
    void provideCategory1(CategoryReceiver<GetSysLabelResponse> receiver);

    void provideCategory2(int parentId, CategoryReceiver<GetSysLabelResponse> receiver);

    void provideCategory3(int parentId, CategoryReceiver<GetSysLabelResponse> receiver);

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface CategoryReceiver<T> {
        void send(List<T> t);
    }
}
