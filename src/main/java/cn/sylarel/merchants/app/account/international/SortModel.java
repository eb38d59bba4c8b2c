/*
 * One country entry holding its name, calling code and index letter. CountryCodeActivity sorts
 * entries by the letter through PinyinComparator and shows all three in a row.
 */
package cn.sylarel.merchants.app.account.international;

import java.io.Serializable;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class SortModel implements Serializable {
    private String name;
    private String code;
    private String alpha;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getAlpha() {
        return alpha;
    }
}
