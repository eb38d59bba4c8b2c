/*
 * Carries the account-holder and bank-account details returned for choosing a withdrawal bank,
 * filled from JSON by Gson through the @SerializedName keys. It can also be passed between Android
 * components as a Parcelable. writeToParcel writes eight strings and then the typed list of
 * BankList entries. The protected Parcel constructor reads them back in that same order, so both
 * methods must always change together. The nested BankList type follows the same pattern for each
 * bank account, and its CREATOR is what the outer constructor uses to rebuild the list.
 */
package cn.sylarel.merchants.app.store.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 认证主体信息 bean
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectWithdrawalBankResponse implements Parcelable {

    @SerializedName("organizationType")
    private String organizationType;
    @SerializedName("idCardName")
    private String idCardName;
    @SerializedName("idCardNumber")
    private String idCardNumber;
    @SerializedName("legalPersonIdCardName")
    private String legalPersonIdCardName;
    @SerializedName("businessLicenseNumber")
    private String businessLicenseNumber;
    @SerializedName("businessLicenseCompanyName")
    private String businessLicenseCompanyName;
    @SerializedName("legalPersonIdCardType")
    private String legalPersonIdCardType;
    @SerializedName("legalPersonIdCardNumber")
    private String legalPersonIdCardNumber;
    /**
     * Bank accounts tied to this subject. Gson leaves the field null when the JSON has no "list"
     * key, so callers must handle both null and an empty list.
     */
    @SerializedName("list")
    private List<BankList> list;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel strings carry no names,
     * so swapping two reads here without swapping the writes silently moves values into the wrong
     * fields, for example the id card name into idCardNumber.
     */
    protected SelectWithdrawalBankResponse(Parcel in) {
        organizationType = in.readString();
        idCardName = in.readString();
        idCardNumber = in.readString();
        legalPersonIdCardName = in.readString();
        businessLicenseNumber = in.readString();
        businessLicenseCompanyName = in.readString();
        legalPersonIdCardType = in.readString();
        legalPersonIdCardNumber = in.readString();
        // Rebuilds the list element by element with BankList.CREATOR. A null list written by
        // writeTypedList comes back as null and an empty one as an empty list, so the
        // null-or-empty state survives the round trip.
        list = in.createTypedArrayList(BankList.CREATOR);
    }

    public String getBusinessLicenseNumber() {
        return businessLicenseNumber;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public String getBusinessLicenseCompanyName() {
        return businessLicenseCompanyName;
    }

    public void setBusinessLicenseCompanyName(String businessLicenseCompanyName) {
        this.businessLicenseCompanyName = businessLicenseCompanyName;
    }


    /**
     * Android looks up this static field by name to rebuild instances from a Parcel. Removing or
     * renaming it makes unparceling fail at runtime.
     */
    public static final Creator<SelectWithdrawalBankResponse> CREATOR = new Creator<SelectWithdrawalBankResponse>() {
        @Override
        public SelectWithdrawalBankResponse createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which holds the field order.
            return new SelectWithdrawalBankResponse(in);
        }

        @Override
        public SelectWithdrawalBankResponse[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The framework fills it.
            return new SelectWithdrawalBankResponse[size];
        }
    };

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getLegalPersonIdCardName() {
        return legalPersonIdCardName;
    }

    public void setLegalPersonIdCardName(String legalPersonIdCardName) {
        this.legalPersonIdCardName = legalPersonIdCardName;
    }

    public String getLegalPersonIdCardType() {
        return legalPersonIdCardType;
    }

    public void setLegalPersonIdCardType(String legalPersonIdCardType) {
        this.legalPersonIdCardType = legalPersonIdCardType;
    }

    public String getLegalPersonIdCardNumber() {
        return legalPersonIdCardNumber;
    }

    public void setLegalPersonIdCardNumber(String legalPersonIdCardNumber) {
        this.legalPersonIdCardNumber = legalPersonIdCardNumber;
    }

    public List<BankList> getList() {
        return list;
    }

    public void setList(List<BankList> list) {
        this.list = list;
    }

    /**
     * Returns 0 because every field is a String or a list of plain strings, so no file descriptors
     * are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract that both Parcel constructors depend on. flags is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(organizationType);
        dest.writeString(idCardName);
        dest.writeString(idCardNumber);
        dest.writeString(legalPersonIdCardName);
        dest.writeString(businessLicenseNumber);
        dest.writeString(businessLicenseCompanyName);
        dest.writeString(legalPersonIdCardType);
        dest.writeString(legalPersonIdCardNumber);
        // Writes a count followed by each BankList through its own writeToParcel, so the nested
        // order in BankList must also match its constructor.
        dest.writeTypedList(list);
    }

    /**
     * Holds one bank account entry from the JSON "list" array, with every value kept as a String.
     * It follows the same parcel order contract as the outer class: the eight writes in
     * writeToParcel must line up with the eight reads in the constructor.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class BankList implements Parcelable {

        @SerializedName("verifyStatus")
        private String verifyStatus;
        @SerializedName("acctValidationFailureMsg")
        private String acctValidationFailureMsg;
        @SerializedName("bankAcctNo")
        private String bankAcctNo;
        @SerializedName("settleAcctId")
        private String settleAcctId;
        @SerializedName("bankBranchCode")
        private String bankBranchCode;
        @SerializedName("bankIcon")
        private String bankIcon;
        @SerializedName("deadline")
        private String deadline;
        @SerializedName("bankName")
        private String bankName;

        /**
         * Reading order must match writeToParcel below, string for string.
         */
        protected BankList(Parcel in) {
            verifyStatus = in.readString();
            acctValidationFailureMsg = in.readString();
            bankAcctNo = in.readString();
            settleAcctId = in.readString();
            bankBranchCode = in.readString();
            bankIcon = in.readString();
            deadline = in.readString();
            bankName = in.readString();
        }

        /**
         * Used both by Android directly and by the outer class's createTypedArrayList call.
         * Renaming it breaks both paths.
         */
        public static final Creator<BankList> CREATOR = new Creator<BankList>() {
            @Override
            public BankList createFromParcel(Parcel in) {
                return new BankList(in);
            }

            @Override
            public BankList[] newArray(int size) {
                return new BankList[size];
            }
        };

        public String getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(String verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public String getAcctValidationFailureMsg() {
            return acctValidationFailureMsg;
        }

        public void setAcctValidationFailureMsg(String acctValidationFailureMsg) {
            this.acctValidationFailureMsg = acctValidationFailureMsg;
        }

        public String getBankAcctNo() {
            return bankAcctNo;
        }

        public void setBankAcctNo(String bankAcctNo) {
            this.bankAcctNo = bankAcctNo;
        }

        public String getSettleAcctId() {
            return settleAcctId;
        }

        public void setSettleAcctId(String settleAcctId) {
            this.settleAcctId = settleAcctId;
        }

        public String getBankBranchCode() {
            return bankBranchCode;
        }

        public void setBankBranchCode(String bankBranchCode) {
            this.bankBranchCode = bankBranchCode;
        }

        public String getBankIcon() {
            return bankIcon;
        }

        public void setBankIcon(String bankIcon) {
            this.bankIcon = bankIcon;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same order as the constructor above. Any new field has to be added at the same position
         * in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(verifyStatus);
            dest.writeString(acctValidationFailureMsg);
            dest.writeString(bankAcctNo);
            dest.writeString(settleAcctId);
            dest.writeString(bankBranchCode);
            dest.writeString(bankIcon);
            dest.writeString(deadline);
            dest.writeString(bankName);
        }
    }
}
