/*
 * Models a three-level region tree: a province holds its cities, and each city holds its
 * districts, with a code and a name on every node. Fields have no setters and are only read
 * through getters, and an unset list reads as null rather than empty.
 */
package cn.sylarel.lib.base.model.response;

import java.util.List;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class Province {
    private String code;
    private String name;
    private List<City> city;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<City> getCity() {
        return city;
    }


    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
        public static class City {
        private String code;
        private String name;
        /**
         * Despite its name, this list holds District nodes, the third level of the tree.
         */
        private List<District> town;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<District> getTown() {
            return town;
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
        public static class District {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
