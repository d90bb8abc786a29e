/*
 * Keeps the last order number in shared preferences as one "number*day" string and returns it only
 * while its day equals today; otherwise StringUtils2.nextOrderNumber("") supplies today's first
 * number. Both save methods write that combined string, and one also stores the selected company
 * under a second key.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

public class OrderNumberCache {

    public static String getLastOrderNumber(Context context) {
        String LAST_HUOHAO = PrefsCache.getString(context, "LAST_HUOHAO", "");
        // An empty stored value splits to a single empty element, which the isEmpty branch below
        // then catches.
        String[] split = LAST_HUOHAO.split("\\*");
        String orderNumber = split[0];

        if (TextUtils.isEmpty(orderNumber)) {
            orderNumber = StringUtils2.nextOrderNumber("");
        } else {
            String day = DateUtils.getCurrentDayString();
            if (split.length == 1) {
                orderNumber = StringUtils2.nextOrderNumber("");
            } else if (!day.equals(split[1])) {
                orderNumber = StringUtils2.nextOrderNumber("");
            }
        }
        // The stored number is returned unchanged, not advanced.
        return orderNumber;
    }

    public static void saveLastOrderNumber(Context context, String lastOrderNumber) {
        String currentDayString = DateUtils.getCurrentDayString();

        PrefsCache.putString(context, "LAST_HUOHAO", lastOrderNumber + "*" + currentDayString);
    }

    public static void saveOrderAndCompany(Context context, String orderNumber, String company) {
        String currentDayString = DateUtils.getCurrentDayString();

        PrefsCache.putString(context, "LAST_HUOHAO", orderNumber + "*" + currentDayString);
        PrefsCache.putString(context, "LAST_SELECTED_EP_COMPANY_DSD", company);
    }

}
