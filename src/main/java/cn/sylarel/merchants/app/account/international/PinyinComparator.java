/*
 * Orders SortModel items by their alpha string, putting "@" ahead of every other value and "#"
 * after every other value.
 */
package cn.sylarel.merchants.app.account.international;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Comparator;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class PinyinComparator implements Comparator<SortModel> {

    public int compare(SortModel o1, SortModel o2) {

        if (o1.getAlpha().equals(o2.getAlpha())) {
            return 0;
        } else if (o1.getAlpha().equals("@")
                || o2.getAlpha().equals("#")) {
            return -1;
        } else if (o1.getAlpha().equals("#")
                || o2.getAlpha().equals("@")) {
            return 1;
        } else {
            // Plain String comparison by UTF-16 code units, so uppercase letters sort before
            // lowercase; a null alpha throws in the checks above.
            return o1.getAlpha().compareTo(o2.getAlpha());
        }
    }

}
