package app.core.common.util.pay;

import java.util.Map;

/**
 * The result map of an Alipay authorization. Its result is "key=value" pairs joined by '&', from
 * which result_code and auth_code are read; removeBrackets strips the quotes around the values.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * A null map leaves every field null; a map without "result" still yields resultStatus.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // The value is everything after the first '=', so it may itself contain '='; pairs
            // without '=' are skipped.
            int split = pair.indexOf('=');
            if (split < 0) {
                continue;
            }
            String value = pair.substring(split + 1);
            // The length check keeps a lone '"' from counting as both quotes; "\"abc\"" becomes
            // abc.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, split);
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
