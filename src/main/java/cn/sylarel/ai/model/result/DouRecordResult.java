/*
 * Pairs the list of credit records with a total kept as a string. Both stay null if never set, so
 * callers check before use.
 */
package cn.sylarel.ai.model.result;

import cn.sylarel.ai.model.DouRecord;

import java.io.Serializable;
import java.util.List;

/**
 * Credit records (mtop.ai.getAiBeansConsumeRecordList) and the balance.
 */
public class DouRecordResult implements Serializable {
    private String total;
    private List<DouRecord> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<DouRecord> getList() {
        return list;
    }

    public void setList(List<DouRecord> list) {
        this.list = list;
    }
}
