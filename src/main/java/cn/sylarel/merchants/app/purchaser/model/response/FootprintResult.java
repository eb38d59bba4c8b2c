package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

/** One page of browsing footprint records; extInfo carries the cursor of the next page. */
public class FootprintResult<T> implements Serializable {
    private List<T> list;
    private ExtInfo extInfo;

    public List<T> getList() {
        return list;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public static class ExtInfo implements Serializable {
        private String preMinId;

        public String getPreMinId() {
            return preMinId;
        }
    }
}
