/*
 * Holds up to three GetSysLabelResponse levels of a category path, set by the constructor or the
 * setters. It renders them as a slash-joined path of their names.
 */
package cn.sylarel.merchants.app.store.model.event;

import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * 存储经营品类三级类目的事件
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CategoryEvent implements Serializable {
    /**
     * This is the top of the path and must be set before toString is called.
     */
    private GetSysLabelResponse level1;
    private GetSysLabelResponse level2;
    private GetSysLabelResponse level3;

    public CategoryEvent() {
    }

    public CategoryEvent(GetSysLabelResponse level1, GetSysLabelResponse level2, GetSysLabelResponse level3) {
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
    }

    public GetSysLabelResponse getLevel1() {
        return level1;
    }

    public void setLevel1(GetSysLabelResponse level1) {
        this.level1 = level1;
    }

    public GetSysLabelResponse getLevel2() {
        return level2;
    }

    public void setLevel2(GetSysLabelResponse level2) {
        this.level2 = level2;
    }

    public GetSysLabelResponse getLevel3() {
        return level3;
    }

    public void setLevel3(GetSysLabelResponse level3) {
        this.level3 = level3;
    }


    /**
     * Level1 must be set, since its name is appended without a null check, while level2 and level3
     * are each skipped when null. For example, names A, B and null give A/B, and A, null and C
     * give A/C.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(level1.getN());
        if (level2 != null) {
            sb.append("/");
            sb.append(level2.getN());
        }
        if (level3 != null) {
            sb.append("/");
            sb.append(level3.getN());
        }
        return sb.toString();
    }
}
