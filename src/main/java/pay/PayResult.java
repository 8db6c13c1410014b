/*
 * Splits the raw payment answer map into its status and result strings.
 */
package pay;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2: "resultStatus" ("9000" = paid) and "result".
 */
public class PayResult {

    public final String resultStatus;
    public final String result;

    /**
     * rawResult must not be null; a missing key leaves its field null instead of failing.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
