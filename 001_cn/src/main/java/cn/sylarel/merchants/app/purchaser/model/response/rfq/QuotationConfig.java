package cn.sylarel.merchants.app.purchaser.model.response.rfq;

import java.io.Serializable;
import java.util.List;

public class QuotationConfig implements Serializable {
    private boolean maiden;
    private String nu;
    private String pl;
    private List<cn.sylarel.merchants.app.purchaser.model.response.rfq.QuotationConfig.RfqType> ste;

    public boolean isMaiden() {
        return maiden;
    }

    public void setMaiden(boolean maiden) {
        this.maiden = maiden;
    }

    public String getNu() {
        return nu;
    }

    public void setNu(String nu) {
        this.nu = nu;
    }

    public String getPl() {
        return pl;
    }

    public void setPl(String pl) {
        this.pl = pl;
    }

    public List<cn.sylarel.merchants.app.purchaser.model.response.rfq.QuotationConfig.RfqType> getSte() {
        return ste;
    }

    public void setSte(List<cn.sylarel.merchants.app.purchaser.model.response.rfq.QuotationConfig.RfqType> ste) {
        this.ste = ste;
    }

    public static class RfqType implements Serializable {
        private String name;
        private String value;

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
    }
}
