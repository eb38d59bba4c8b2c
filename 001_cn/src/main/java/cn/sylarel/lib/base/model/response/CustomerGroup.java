package cn.sylarel.lib.base.model.response;

import java.util.List;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CustomerGroup {
    private String group;
    private List<CustomerBean> list;

    public String getGroup() {
        return group;
    }

    public List<CustomerBean> getList() {
        return list;
    }


    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
        public static class CustomerBean {
        private String id;
        private String companyName;
        private String contact;
        private String mobile;

        public String getId() {
            return id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getContact() {
            return contact;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
