/*
 * Serializable result for one customer group: a group string and a list of Customer records, each
 * carrying ids, names, an icon, a remark, its own group, an int status and a list of badges.
 */
package cn.sylarel.lib.base.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;
import java.io.Serializable;
import java.util.List;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The supplier's customers of one group.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MyCustomerBean implements Serializable {
    private String group;
    private List<Customer> list;

    public String getGroup() {
        return group;
    }

    public List<Customer> getList() {
        return list;
    }


    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
        public static class Customer implements Serializable {
        private String id;
        private String bizUid;
        private String nickName;
        private String companyName;
        private String headIcon;
        private String remark;
        private String group;
        /**
         * status is the only field with a setter, so it can be changed in place after parsing; it
         * reads 0 until set.
         */
        private int status;
        /**
         * BadgesIcon must itself be Serializable for Java serialization of a Customer to succeed,
         * since this list is a regular, non-transient field.
         */
        private List<BadgesIcon> buyerBadges;

        public String getId() {
            return id;
        }

        public String getBizUid() {
            return bizUid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public String getRemark() {
            return remark;
        }

        public String getGroup() {
            return group;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<BadgesIcon> getBuyerBadges() {
            return buyerBadges;
        }
    }
}
