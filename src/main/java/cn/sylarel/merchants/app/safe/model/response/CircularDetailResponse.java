/*
 * Gson model for one circular's detail: company name, address and type, an amount and victim
 * count, the notice text, an update time, and a list of related persons. Several JSON keys differ
 * from the Java names: updatetimeVO fills updatetime, and inside Person, country and name fill
 * owercountry and owername. Keys missing from the JSON leave strings and the list null and numbers
 * 0. A reader therefore cannot tell an absent amount from a zero one.
 */
package cn.sylarel.merchants.app.safe.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class CircularDetailResponse {
    @SerializedName("person")
    private List<Person> person;
    /**
     * Filled from updatetimeVO, a string the server sends ready for display; no date parsing
     * happens here.
     */
    @SerializedName("updatetimeVO")
    private String updatetime;
    @SerializedName("companyname")
    private String companyname;
    @SerializedName("entitytype")
    private int entitytype;
    /**
     * amount and victims are long, so values above Integer.MAX_VALUE (2147483647) parse without
     * overflow.
     */
    @SerializedName("amount")
    private long amount;
    @SerializedName("victims")
    private long victims;
    @SerializedName("noticecontent")
    private String noticecontent;
    @SerializedName("companyaddress")
    private String companyaddress;

    public List<Person> getPerson() {
        return person;
    }

    public void setPerson(List<Person> person) {
        this.person = person;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanyaddress() {
        return companyaddress;
    }

    public void setCompanyaddress(String companyaddress) {
        this.companyaddress = companyaddress;
    }

    public int getEntitytype() {
        return entitytype;
    }

    public void setEntitytype(int entitytype) {
        this.entitytype = entitytype;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getVictims() {
        return victims;
    }

    public void setVictims(long victims) {
        this.victims = victims;
    }

    public String getNoticecontent() {
        return noticecontent;
    }

    public void setNoticecontent(String noticecontent) {
        this.noticecontent = noticecontent;
    }

    /**
     * Static nested class, so Gson can create instances without an enclosing
     * CircularDetailResponse.
     */
    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    public static class Person {
        /**
         * Java names differ from JSON keys here: country maps to owercountry and name maps to
         * owername. Renaming a field leaves the mapping intact, but changing the annotation breaks
         * it.
         */
        @SerializedName("country")
        private String owercountry;
        @SerializedName("passport")
        private String passport;
        @SerializedName("name")
        private String owername;
        @SerializedName("picpath")
        private String picpath;
        @SerializedName("position")
        private String position;

        public String getOwername() {
            return owername;
        }

        public void setOwername(String owername) {
            this.owername = owername;
        }

        public String getOwercountry() {
            return owercountry;
        }

        public void setOwercountry(String owercountry) {
            this.owercountry = owercountry;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPassport() {
            return passport;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public String getPicpath() {
            return picpath;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }
    }

}
