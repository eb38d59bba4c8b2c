/*
 * Response bean holding a list of CompanyList entries, each with an int id, a name and a time.
 * companyList stays null until it is set, so callers check it before iterating.
 */
package cn.sylarel.merchants.app.safe.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class CircularListResponse implements Serializable {
    private List<CompanyList> companyList;

    public List<CompanyList> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<CompanyList> companyList) {
        this.companyList = companyList;
    }

    public static class CompanyList implements Serializable {
        private int id;
        private String name;
        /**
         * The time is kept as text; nothing here parses or validates it.
         */
        private String time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
