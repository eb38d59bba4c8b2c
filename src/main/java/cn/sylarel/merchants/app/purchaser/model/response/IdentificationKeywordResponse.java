/*
 * Holds a list of keyword strings. The getter returns the very list the setter stored, and the
 * field is null until it is set.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class IdentificationKeywordResponse implements Serializable {
    private List<String> keywordList;

    public List<String> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }
}
