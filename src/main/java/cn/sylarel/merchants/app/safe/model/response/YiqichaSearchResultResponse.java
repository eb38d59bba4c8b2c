/*
 * Serializable result of an enterprise search: a list of EnterpriseCreditList entries plus a
 * response id, each read and written through plain getters and setters. Every entry field is held
 * as a String, including the setup day, registered capital and related post count. This class does
 * no parsing or checking of dates or numbers.
 */
package cn.sylarel.merchants.app.safe.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class YiqichaSearchResultResponse implements Serializable {
    /**
     * Null until setEnterpriseCreditList is called; the setter keeps the caller's list reference.
     */
    private List<EnterpriseCreditList> enterpriseCreditList;
    /**
     * Held as an opaque string; nothing here reads or checks it.
     */
    private String responseId;

    public List<EnterpriseCreditList> getEnterpriseCreditList() {
        return enterpriseCreditList;
    }

    public void setEnterpriseCreditList(List<EnterpriseCreditList> enterpriseCreditList) {
        this.enterpriseCreditList = enterpriseCreditList;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    /**
     * One enterprise per instance: despite the List suffix, each object holds a single row of
     * fields.
     */
    public static class EnterpriseCreditList implements Serializable {
        private String dayOfSetup;
        private String enterpriseId;
        private String enterpriseName;
        private String legalRep;
        /**
         * Free text; no unit or number format is enforced here.
         */
        private String registerCapital;
        /**
         * A count stored as text, so a caller needing a number must parse it and handle null or
         * non-numeric values.
         */
        private String relatedPostCount;
        private String seniorManager;

        public String getDayOfSetup() {
            return dayOfSetup;
        }

        public void setDayOfSetup(String dayOfSetup) {
            this.dayOfSetup = dayOfSetup;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public void setEnterpriseId(String enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public String getLegalRep() {
            return legalRep;
        }

        public void setLegalRep(String legalRep) {
            this.legalRep = legalRep;
        }

        public String getRegisterCapital() {
            return registerCapital;
        }

        public void setRegisterCapital(String registerCapital) {
            this.registerCapital = registerCapital;
        }

        public String getRelatedPostCount() {
            return relatedPostCount;
        }

        public void setRelatedPostCount(String relatedPostCount) {
            this.relatedPostCount = relatedPostCount;
        }

        public String getSeniorManager() {
            return seniorManager;
        }

        public void setSeniorManager(String seniorManager) {
            this.seniorManager = seniorManager;
        }
    }
}
