// Stand-in server endpoints: a station's statistics for a day (Type 1, Time yyyy-MM-dd) or a month (Type 2,
// Time yyyy-MM), computed from its parcels (派件) and mail orders (揽件), for one company or all (-1).
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.Date;

import static stubs.server.OnboardingApi.map;

class StatisticsApi {

    StatisticsApi(StationServer server) {
        Store store = server.store;
        server.loggedIn("getSenderStatistics", request -> {
            String time = request.require("Time");
            String company = request.require("ExpressCompanyId");
            int in = 0, out = 0, signed = 0, waiting = 0, problems = 0, smsFailed = 0;
            for (Store.Parcel parcel : HomeApi.parcelsOf(store, request.account)) {
                if (!company.equals("-1") && !company.equals(String.valueOf(parcel.companyId))) {
                    continue;
                }
                boolean arrived = day(parcel.inTime).startsWith(time);
                boolean left = parcel.status != 201 && parcel.status != 306 && day(parcel.outTime).startsWith(time);
                in += arrived ? 1 : 0;
                out += left ? 1 : 0;
                signed += left && parcel.status == 301 ? 1 : 0;
                waiting += arrived && (parcel.status == 201 || parcel.status == 306) ? 1 : 0;
                problems += arrived && parcel.problem ? 1 : 0;
                smsFailed += arrived && parcel.smsFailed ? 1 : 0;
            }
            return map("ExpressInCount", str(in), "Count", str(in), "ExpressOutCount", str(out), "SignedCount", str(signed),
                    "WaitExpressInCount", "0", "WaitExpressOutCount", str(waiting), "AbnormalCount", str(problems),
                    "MsgSucessCount", str(in - smsFailed), "MsgFailureCount", str(smsFailed));
        });
        // mail orders of the day or month, also the main screen's mail-order figure (getDataStatistics)
        StationServer.Handler post = request -> {
            String time = request.require("Time");
            String company = request.require("ExpressCompanyId");
            int count = 0, electronic = 0, atStation = 0;
            double amount = 0;
            for (Mail.Order order : MailApi.ordersOf(store, request.account)) {
                if (order.CreateTime.startsWith(time) && (company.equals("-1") || company.equals(order.ExpressId))) {
                    count++;
                    electronic += order.ExpressNo != null ? 1 : 0;
                    atStation += order.PostOrderType == 1 ? 1 : 0;
                    amount += Double.parseDouble(order.PostOrderAmount);
                }
            }
            return map("Count", str(count), "Amount", String.format("%.2f", amount), "ElectronicCount", str(electronic),
                    "PaperyCount", str(count - electronic), "StationPostCount", str(atStation), "FlyManPostCount", str(count - atStation));
        };
        server.loggedIn("getPostStatistics", post);
        server.loggedIn("getDataStatistics", post);
        // income: the mail orders printed; expense: the notice SMS of the parcels that arrived
        server.loggedIn("getWalletStatistics", request -> {
            String time = request.require("Time");
            double income = 0;
            for (Mail.Order order : MailApi.ordersOf(store, request.account)) {
                income += order.PostOrderStatus == 3 && order.CreateTime.startsWith(time) ? Double.parseDouble(order.PostOrderAmount) : 0;
            }
            int texts = 0;
            for (Store.Parcel parcel : HomeApi.parcelsOf(store, request.account)) {
                texts += day(parcel.inTime).startsWith(time) && !parcel.smsFailed ? 1 : 0;
            }
            return map("Income", String.format("%.2f", income), "Expense", String.format("%.2f", texts * HomeApi.SMS_PRICE));
        });
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private static String str(int count) {
        return String.valueOf(count);
    }
}
