/*
 * Request parameters for a filter-condition query, sent under the JSON keys named by
 * @SerializedName. The fields type and authStatus have explicit starting values, while keywordType
 * and catId take Java's int default of 0.
 */
package cn.sylarel.merchants.app.purchaser.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FilterConditionsRequest implements IRequest {
    /**
     * type : 2
     * searchKeyword : key
     * keywordType : 0
     * catId : 0
     * authStatus :  -1
     */

    @SerializedName("type")
    private int type = 0;
    /**
     * The only reference field, so it is null until set; under Gson's default settings a null
     * field is left out of the JSON.
     */
    @SerializedName("searchKeyword")
    private String searchKeyword;
    @SerializedName("keywordType")
    private int keywordType;
    @SerializedName("catId")
    private int catId;
    /**
     * Starts at -1 rather than 0, so a fresh request differs from one where setAuthStatus(0) was
     * called.
     */
    @SerializedName("authStatus")
    private int authStatus = -1;    //默认为全部

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }
}
