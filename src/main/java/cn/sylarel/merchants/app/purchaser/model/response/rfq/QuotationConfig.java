package cn.sylarel.merchants.app.purchaser.model.response.rfq;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * What the buying-request form offers (mtop.order.business.bnew): the request types (ste), how many
 * suppliers are online (nu), how many pictures may be added (pl), and whether this is the buyer's first request.
 */
public class QuotationConfig implements Serializable {
    private boolean maiden;
    private int nu;
    private int pl;
    private List<RfqType> ste;

    public boolean isMaiden() {
        return maiden;
    }

    public void setMaiden(boolean maiden) {
        this.maiden = maiden;
    }

    public int getNu() {
        return nu;
    }

    public void setNu(int nu) {
        this.nu = nu;
    }

    public int getPl() {
        return pl;
    }

    public void setPl(int pl) {
        this.pl = pl;
    }

    public List<RfqType> getSte() {
        return ste;
    }

    public void setSte(List<RfqType> ste) {
        this.ste = ste;
    }

    /** One request type: its name and the value sent back with the request. */
    public static class RfqType implements Serializable, Parcelable {
        private String name;
        private String value;

        public RfqType() {
        }

        protected RfqType(Parcel in) {
            name = in.readString();
            value = in.readString();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RfqType> CREATOR = new Creator<RfqType>() {
            @Override
            public RfqType createFromParcel(Parcel in) {
                return new RfqType(in);
            }

            @Override
            public RfqType[] newArray(int size) {
                return new RfqType[size];
            }
        };
    }
}
