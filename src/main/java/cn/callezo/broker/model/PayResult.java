/*
 * Extracts only the resultStatus part of the raw result string; memo and result are ignored.
 * resultStatus stays null when the key or its closing brace is missing. The constructor
 * dereferences rawResult, so the argument must not be null.
 */
package cn.callezo.broker.model;

/**
 * Alipay result string: resultStatus={...};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        String key = "resultStatus={";
        int start = rawResult.indexOf(key);
        if (start < 0)
            return;
        start += key.length();
        // The search starts just after "{". For example, "resultStatus={42};memo={}" gives start
        // at the 4 and end at the first "}", which yields "42".
        int end = rawResult.indexOf('}', start);
        if (end >= 0)
            resultStatus = rawResult.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
