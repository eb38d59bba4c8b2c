/*
 * Carries category settings read by Gson: a cap on editable subcategories, a category list whose
 * element type T is chosen by the caller, and the main-sell string. There is no logic here, and
 * mainSell is kept as a raw string without parsing.
 */
package cn.sylarel.merchants.app.opportunity.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class SubjectConfigInfoListResponse<T> {
    /**
     * 商家主营可修改的子分类最大数量
     */
    @SerializedName("sysCatesSubjectMaxCount")
    private int sysCatesSubjectMaxCount;
    /**
     * 商机主营品类
     */
    @SerializedName("sysCatesSubject")
    private List<T> sysCatesSubject;
    /**
     * 商家主营分类        类目格式: |一级类目|;|一级类目|二级类目|
     * 一级类目和二级类目的ID用逗号连接        一级:|三七,50000645|二级:|三七,50000645|人参,50000635|
     */
    @SerializedName("mainSell")
    private String mainSell;

    public int getSysCatesSubjectMaxCount() {
        return sysCatesSubjectMaxCount;
    }

    public void setSysCatesSubjectMaxCount(int sysCatesSubjectMaxCount) {
        this.sysCatesSubjectMaxCount = sysCatesSubjectMaxCount;
    }

    /**
     * Gson only knows T if the caller deserializes through a TypeToken carrying the full generic
     * type. Otherwise the elements come back as generic maps rather than T.
     */
    public List<T> getSysCatesSubject() {
        return sysCatesSubject;
    }

    public void setSysCatesSubject(List<T> sysCatesSubject) {
        this.sysCatesSubject = sysCatesSubject;
    }

    public String getMainSell() {
        return mainSell;
    }

    public void setMainSell(String mainSell) {
        this.mainSell = mainSell;
    }

}
