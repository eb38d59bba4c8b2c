/*
 * Holds one filter group: a key and a title with its list of options, where each option pairs an
 * integer id with a label and a selection flag.
 */
package cn.sylarel.merchants.app.yiqipai.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YqpFiltersDao {
    public String type;
    public List<ItemData> itemData;
    public String name;

    public YqpFiltersDao(String type, String name, List<ItemData> itemData) {
        this.type = type;
        this.name = name;
        this.itemData = itemData;
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class ItemData {
        public int id;
        public String name;
        /**
         * Starts false for every option, and nothing in this class changes it.
         */
        public boolean isSelect = false;

        public ItemData(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
