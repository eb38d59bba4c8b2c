/*
 * Request holding a search keyword, a keyword type and a category id, all supplied together
 * through the only constructor, which is the single way to build one in code.
 */
package cn.sylarel.merchants.app.purchaser.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ProductAdditionalRequest implements IRequest {

    /**
     * searchKeyword : 关键词
     * keywordType : 0
     * catId : 0
     */

    @SerializedName("searchKeyword")
    private String searchKeyword;
    /**
     * Unlike searchKeyword, keywordType and catId are primitives, so they always hold a number and
     * cannot be absent.
     */
    @SerializedName("keywordType")
    private int keywordType;
    @SerializedName("catId")
    private int catId;

    /**
     * Stores the arguments unchecked; the keyword may be null, and the setters can change any
     * field afterwards.
     */
    public ProductAdditionalRequest(String searchKeyword, int keywordType, int catId) {
        this.searchKeyword = searchKeyword;
        this.keywordType = keywordType;
        this.catId = catId;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public int getKeywordType() {
        return keywordType;
    }

    public void setKeywordType(int keywordType) {
        this.keywordType = keywordType;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }
}
