// Stand-in for the Alipay SDK (com.alipay.sdk:alipaysdk-android): no payment service here, so every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** "9000" is Alipay's paid status; "4000" is its failed-payment status. */
    private static final String STATUS_PAID = "9000";
    private static final String STATUS_UNPAID = "4000";

    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * Tests only: makes the following payments answer paid (true) or unpaid (false, the default).
     */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    /**
     * Answers with the SDK's result keys: resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        // Answers at once, unlike Alipay's, which blocks until the payment ends.
        result.put("resultStatus", paid ? STATUS_PAID : STATUS_UNPAID);
        result.put("result", "");
        result.put("memo", paid ? "" : "unpaid");
        return result;
    }
}
