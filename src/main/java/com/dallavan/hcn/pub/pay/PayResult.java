/*
 * Parses the raw payment answer once, in the constructor, into two final fields; a null answer
 * counts as empty, and a missing key leaves that field null.
 */
package com.dallavan.hcn.pub.pay;

/**
 * Alipay's answer "resultStatus={9000};memo={...};result={...}": its status code and its result.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(String rawResult) {
        String raw = rawResult == null ? "" : rawResult;
        int status = raw.indexOf("resultStatus={");
        // 14 is the length of "resultStatus={"; for "resultStatus={9000};result={ok}" the status
        // runs to the next brace, giving 9000.
        resultStatus = status < 0 ? null : raw.substring(status + 14, raw.indexOf('}', status));
        // This search cannot match inside "resultStatus={", because there "result" is followed by
        // "S".
        int res = raw.indexOf("result={");
        // 8 skips "result={"; ending at the last brace keeps any braces nested inside the result.
        result = res < 0 ? null : raw.substring(res + 8, raw.lastIndexOf('}'));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
