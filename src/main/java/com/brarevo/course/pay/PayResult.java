package com.brarevo.course.pay;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2, a map of resultStatus ("9000" is paid), result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // Map.get gives null for a missing key, so both fields may be null.
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
