/*
 * Wraps a shop's licence record in a nested BusinessInfo. Both classes have only getters, so every
 * field is null until filled from outside, and all licence values, dates and capital included, are
 * plain text that callers must parse themselves.
 */
package cn.sylarel.merchants.app.main.model.response;

/**
 * The business subject of a shop: its licence data.
 */
public class SubjectInfoResponse {

    /**
     * Null when the response has no licence data, so check it before reading any field.
     */
    private BusinessInfo businessInfo;

    public BusinessInfo getBusinessInfo() {
        return businessInfo;
    }

    /** The registration data of the licence. */
    public static class BusinessInfo {

        /**
         * The credit number is kept as text, so leading zeros and letters survive.
         */
        private String creditNo;
        private String companyName;
        private String companyType;
        private String legalPerson;
        /**
         * Capital is text, not a number, so any arithmetic needs parsing first.
         */
        private String capital;
        private String companyAddress;
        private String businessScope;
        private String authority;
        /**
         * Dates are text with no parsing here; their format is whatever was filled in.
         */
        private String issueDate;
        /**
         * A reference to the licence copy, kept as text.
         */
        private String businessLicenseCopy;
        private String establishDate;
        /**
         * The end date is text too and may be null when not given.
         */
        private String operationEndDate;

        public String getCreditNo() {
            return creditNo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyType() {
            return companyType;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public String getCapital() {
            return capital;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public String getBusinessScope() {
            return businessScope;
        }

        public String getAuthority() {
            return authority;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public String getBusinessLicenseCopy() {
            return businessLicenseCopy;
        }

        public String getEstablishDate() {
            return establishDate;
        }

        public String getOperationEndDate() {
            return operationEndDate;
        }
    }
}
