/*
 * Gson-bound wrapper for the bank entries read from the JSON array under the key "list". The outer
 * class holds only that list. Each element is a BankList whose string fields map one-to-one onto
 * the JSON keys in their annotations. The class also implements IRequest from the shared base
 * library.
 */
package cn.sylarel.merchants.app.store.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BankInfoResponse implements IRequest {

    /**
     * The field name differs from the JSON key, so only the annotation ties it to "list". The
     * accessors drop the m prefix. A missing key leaves the field null, not empty.
     */
    @SerializedName("list")
    private List<BankList> mBankInfoList;


    public List<BankList> getBankInfoList() {
        return mBankInfoList;
    }

    public void setBankInfoList(List<BankList> list) {
        this.mBankInfoList = list;
    }

    /**
     * BankList is an inner, non-static class. Creating one directly in Java needs an enclosing
     * BankInfoResponse instance, as in response.new BankList().
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public class BankList{

        @SerializedName("id")
        private String id;

        /**
         * Every field here is a String, including numeric-looking ones such as bankNo and bankId.
         * Values keep any leading zeros and are never parsed.
         */
        @SerializedName("bankNo")
        private String bankNo;

        @SerializedName("bankId")
        private String bankId;

        @SerializedName("bankCode")
        private String bankCode;

        @SerializedName("bankIcon")
        private String bankIcon;

        @SerializedName("bankValue")
        private String bankValue;

        @SerializedName("bankPlace")
        private String bankPlace;

        @SerializedName("acctName")
        private String acctName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBankId() {
            return bankId;
        }

        public void setBankId(String bankId) {
            this.bankId = bankId;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankIcon() {
            return bankIcon;
        }

        public void setBankIcon(String bankIcon) {
            this.bankIcon = bankIcon;
        }

        public String getBankValue() {
            return bankValue;
        }

        public void setBankValue(String bankValue) {
            this.bankValue = bankValue;
        }

        public String getBankNo() {
            return bankNo;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public String getBankPlace() {
            return bankPlace;
        }

        public void setBankPlace(String bankPlace) {
            this.bankPlace = bankPlace;
        }

        public String getAcctName() {
            return acctName;
        }

        public void setAcctName(String acctName) {
            this.acctName = acctName;
        }

    }

}
