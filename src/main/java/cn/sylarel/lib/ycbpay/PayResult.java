/*
 * Copies the three string values out of an Alipay payment's raw result map. A null map leaves all
 * three fields null, and so does a missing key.
 */
package cn.sylarel.lib.ycbpay;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

/**
 * The result map of an Alipay payment: resultStatus ("9000" is paid), result and memo.
 */
@ModuleAnnotation("6dea9580a289f36eb558315d92664e97-classes")
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // For a map holding only resultStatus "9000", this gives
        // resultStatus={9000};memo={null};result={null}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
