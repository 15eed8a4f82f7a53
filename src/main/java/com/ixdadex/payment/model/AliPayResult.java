/*
 * Copies the raw map's "resultStatus" and "result" entries once, at construction; a key the map
 * lacks leaves its field null.
 */
package com.ixdadex.payment.model;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2.
 */
public class AliPayResult {

    private final String resultStatus;
    private final String result;

    public AliPayResult(final Map<String, String> rawResult) {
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
