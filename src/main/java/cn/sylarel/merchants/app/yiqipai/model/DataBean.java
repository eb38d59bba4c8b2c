/*
 * Builds the option lists for the dropdown filters of the auction list: a fixed set of sort
 * orders, an empty list, and province, city and area lists flattened from a nested
 * AuctionBelongMarketResponse tree. The three region methods each take the same top-level list and
 * walk one, two or three levels down, giving every item the ids of its ancestors ahead of its own.
 * None of them caches anything, so each call allocates a new list.
 */
package cn.sylarel.merchants.app.yiqipai.model;

import cn.sylarel.lib.base.ion.DropdownItemObject;
import cn.sylarel.merchants.app.yiqipai.model.response.AuctionBelongMarketResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class DataBean {

    public static List<DropdownItemObject> getType() {
        List<DropdownItemObject> data = new ArrayList<>();

        DropdownItemObject pj = new DropdownItemObject(0, "默认排序", "默认排序");
        DropdownItemObject ddw = new DropdownItemObject(1, "当前价由高到底", "当前价由高到底");
        DropdownItemObject ddg = new DropdownItemObject(2, "当前价由低到高", "当前价由低到高");
        DropdownItemObject sdw = new DropdownItemObject(3, "出价次数由高到低", "出价次数由高到低");
        DropdownItemObject sdg = new DropdownItemObject(4, "出价次数由低到高", "出价次数由低到高");
        // 创建但不加入列表
        DropdownItemObject zx = new DropdownItemObject(5, "最新发布时间", "最新发布时间");
        DropdownItemObject rq = new DropdownItemObject(6, "报名人数由高到低", "报名人数由高到低");
        DropdownItemObject sj = new DropdownItemObject(7, "围观次数由高到低", "围观次数由高到低");
        DropdownItemObject pm = new DropdownItemObject(8, "最新发布", "最新发布");

        // Because id 5 is left out, list positions match ids only up to index 4. Index 5 holds id
        // 6, index 6 holds id 7 and index 7 holds id 8, so code that maps a selected position
        // straight to an id would be off by one from index 5 on.
        data.add(pj);
        data.add(ddw);
        data.add(ddg);
        data.add(sdw);
        data.add(sdg);
        data.add(rq);
        data.add(sj);
        data.add(pm);


        return data;
    }

    public static List<DropdownItemObject> getAnimalSingle() {
        List<DropdownItemObject> data = new ArrayList<>();

        return data;
    }

    /**
     * A null input list throws on size(), and an empty one yields an empty result; the same holds
     * for the city and area methods.
     */
    public static List<DropdownItemObject> getRegionProvince(List<AuctionBelongMarketResponse> searchProvince) {
        List<DropdownItemObject> data = new ArrayList<>();

        for (int i = 0; i < searchProvince.size(); i++) {
            DropdownItemObject item = new DropdownItemObject(searchProvince.get(i).id, searchProvince.get(i).text, searchProvince.get(i).text);
            // Any non-null children list, even an empty one, marks the province as having
            // sub-levels.
            if (searchProvince.get(i).children != null) {
                item.isChildren = true;
            }

            data.add(item);
        }

        return data;
    }

    public static List<DropdownItemObject> getRegionCity(List<AuctionBelongMarketResponse> searchCity) {
        List<DropdownItemObject> data = new ArrayList<>();

        for (int i = 0; i < searchCity.size(); i++) {
            if (searchCity.get(i).children != null) {
                for (int j = 0; j < searchCity.get(i).children.size(); j++) {
                    // Each city item carries its province id and then its own id. For example, a
                    // province with id 1 and children [10, 11] yields items (1, 10) and (1, 11),
                    // while a province whose children list is null adds nothing.
                    DropdownItemObject item = new DropdownItemObject(searchCity.get(i).id,
                            searchCity.get(i).children.get(j).id,
                            searchCity.get(i).children.get(j).text,
                            searchCity.get(i).children.get(j).text);
                    if (searchCity.get(i).children != null && searchCity.get(i).children.get(j).children != null) {
                        item.isChildren = true;
                    }

                    data.add(item);
                }
            }
        }

        return data;
    }

    public static List<DropdownItemObject> getRegionArea(List<AuctionBelongMarketResponse> searchArea) {
        List<DropdownItemObject> data = new ArrayList<>();

        for (int i = 0; i < searchArea.size(); i++) {
            searchArea.get(i);
            if (searchArea.get(i).children != null) {
                for (int j = 0; j < searchArea.get(i).children.size(); j++) {

                    if (searchArea.get(i).children.get(j).children != null) {
                        for (int k = 0; k < searchArea.get(i).children.get(j).children.size(); k++) {
                            DropdownItemObject item = new DropdownItemObject(searchArea.get(i).id,
                                    searchArea.get(i).children.get(j).id,
                                    searchArea.get(i).children.get(j).children.get(k).id,
                                    searchArea.get(i).children.get(j).children.get(k).text,
                                    searchArea.get(i).children.get(j).children.get(k).text);
                            // Area items are flagged as having children in every case, unlike
                            // provinces and cities, where the flag follows whether the next
                            // level's list is null.
                            item.isChildren = true;
                            data.add(item);
                        }
                    }

                }
            }
        }

        return data;
    }

}
