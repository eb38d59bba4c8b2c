/*
 * Mutable holder of the current search word, search type and category id, starting at "", 0 and 0
 * and changed only through the setters.
 */
package cn.sylarel.merchants.app.purchaser.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserDoProductSearchEvent {
    /**
     * The word starts as an empty string, so the getter returns null only after
     * setmCurrentSearchWord(null).
     */
    private String mCurrentSearchWord = "";
    private int mCurrentSearchType = 0;
    private int mCurrentCateId = 0;

    public String getmCurrentSearchWord() {
        return mCurrentSearchWord;
    }

    public void setmCurrentSearchWord(String mCurrentSearchWord) {
        this.mCurrentSearchWord = mCurrentSearchWord;
    }

    public int getmCurrentSearchType() {
        return mCurrentSearchType;
    }

    public void setmCurrentSearchType(int mCurrentSearchType) {
        this.mCurrentSearchType = mCurrentSearchType;
    }

    public int getmCurrentCateId() {
        return mCurrentCateId;
    }

    public void setmCurrentCateId(int mCurrentCateId) {
        this.mCurrentCateId = mCurrentCateId;
    }
}
