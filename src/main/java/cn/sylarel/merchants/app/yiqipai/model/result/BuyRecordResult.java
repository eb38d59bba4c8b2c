/*
 * Holds a purchase record result made of one BidRecordVo, which carries a bid number as text and a
 * list of BidRecord entries. Plain getters and setters store and return exactly the references
 * they are given, and any unset field stays null.
 */
package cn.sylarel.merchants.app.yiqipai.model.result;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class BuyRecordResult {
    public BidRecordVo getBidRecodVo() {
        return bidRecodVo;
    }

    public void setBidRecodVo(BidRecordVo bidRecodVo) {
        this.bidRecodVo = bidRecodVo;
    }

    private BidRecordVo bidRecodVo;
    /**
     * BidRecordVo is an inner (non-static) class, so each instance needs an enclosing
     * BuyRecordResult, created as outer.new BidRecordVo().
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public class BidRecordVo{
        private String bidNum;

        public String getBidNum() {
            return bidNum;
        }

        public void setBidNum(String bidNum) {
            this.bidNum = bidNum;
        }

        private List<BidRecord> bidRecord;

        public List<BidRecord> getBidRecord() {
            return bidRecord;
        }

        public void setBidRecord(List<BidRecord> bidRecord) {
            this.bidRecord = bidRecord;
        }
    }
}
