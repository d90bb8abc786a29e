// Stand-in server endpoints: the wallet's recharge orders (paid through Alipay or WeChat Pay), its records and coupons.
package stubs.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Registers the wallet endpoints on the server: a recharge is stored as an unpaid order, found
 * again by order number to build Alipay or WeChat Pay payment data, and paid records are filtered
 * by time range and type for paged history and in/out totals, while spentToday sums today's paid
 * non-recharge records.
 */
class WalletApi {

    static final int RECHARGE = 1;
    static final double MIN_RECHARGE = 10;
    /** The wallet's record kinds by type, as the icons of Type 2 (list rows) and 3 (type filter) name them. */
    private static final String[] KINDS = {"", "充值", "短信费", "语音费"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String WX_APP_ID = "wx-stand-in";
    private static final String WX_MERCHANT_KEY = "stand-in-merchant-key";

    WalletApi(StationServer server) {
        Store store = server.store;
        for (int type = 1; type < KINDS.length; type++) {
            for (String iconType : new String[]{"2", "3"}) {
                Map<String, String> icon = new TreeMap<>();
                icon.put("Key", String.valueOf(type));
                icon.put("Name", KINDS[type]);
                icon.put("PicUrl", "");
                icon.put("Type", iconType);
                store.icons.add(icon);
            }
        }
        // 充值下单: an unpaid recharge order of Amount yuan; ExcuteMsg is its order number
        server.loggedIn("confirmPay", request -> {
            double amount = money(request.require("Amount"));
            if (amount < MIN_RECHARGE) {
                throw new StationServer.ApiError(1010, "充值金额不能少于10元");
            }
            return StationServer.done(store.addTrade(request.account, RECHARGE, amount, false).orderNo);
        });
        // the order string the Alipay SDK pays
        server.loggedIn("createAliOrder", request -> {
            Store.Trade order = unpaidOrder(store, request);
            // This order string has no app_id or signature and puts out_trade_no, total_amount and
            // subject at top level, unlike Alipay's own app-pay order strings, which are signed
            // and carry these fields inside biz_content.
            return OnboardingApi.map("ExcuteResult", "method=alipay.trade.app.pay&out_trade_no=" + order.orderNo
                    + "&total_amount=" + String.format("%.2f", order.amount) + "&subject=余额充值", "ExcuteMsg", "");
        });
        // the prepay order the WeChat SDK pays, signed (MD5, upper case) with the merchant key
        server.loggedIn("createWxOrder", request -> {
            Store.Trade order = unpaidOrder(store, request);
            Map<String, String> pay = new TreeMap<>();
            pay.put("AppId", WX_APP_ID);
            pay.put("NonceStr", Long.toHexString(System.nanoTime()));
            pay.put("Package", "Sign=WXPay");
            pay.put("PartnerId", "1900000000");
            pay.put("PrepayId", "wx" + order.orderNo);
            pay.put("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            pay.forEach((name, value) -> signed.append(name.toLowerCase()).append('=').append(value).append('&'));
            pay.put("Sign", StationServer.md5(signed + "key=" + WX_MERCHANT_KEY));
            return pay;
        });
        // the paid records of StartTime..EndTime and Type (-1 all), newest first, in pages of PAGE_SIZE from Page 1
        server.loggedIn("getWalletTradeHistory", request -> {
            List<Store.Trade> trades = records(store, request);
            int from = Math.min(trades.size(), (Integer.parseInt(request.require("Page")) - 1) * HomeApi.PAGE_SIZE);
            List<Map<String, Object>> page = new ArrayList<>();
            for (Store.Trade trade : trades.subList(from, Math.min(trades.size(), from + HomeApi.PAGE_SIZE))) {
                page.add(OnboardingApi.map("Type", trade.type, "Name", KINDS[trade.type], "PicUrl", "",
                        "MoneyType", trade.type == RECHARGE ? 1 : 2, "Amount", trade.amount,
                        "Time", TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(trade.time), ZoneId.systemDefault()))));
            }
            return page;
        });
        // money in and out over the same records
        server.loggedIn("getWalletTradeMoney", request -> {
            double in = 0, out = 0;
            for (Store.Trade trade : records(store, request)) {
                in += trade.type == RECHARGE ? trade.amount : 0;
                out += trade.type == RECHARGE ? 0 : trade.amount;
            }
            return OnboardingApi.map("GetMoney", in, "OutMoney", out);
        });
        // Type 1 the coupons still usable, 0 the expired ones; the counts of both
        server.loggedIn("getCouponList", request -> {
            String today = LocalDate.now().toString();
            List<Store.Coupon> usable = new ArrayList<>(), expired = new ArrayList<>();
            synchronized (store) {
                for (Store.Coupon coupon : store.coupons) {
                    if (coupon.account == request.account) {
                        (coupon.EndTime.compareTo(today) >= 0 ? usable : expired).add(coupon);
                    }
                }
            }
            return OnboardingApi.map("CouponRule", store.couponRule, "MyCouponList", "1".equals(request.require("Type")) ? usable : expired,
                    "UseCount", usable.size(), "OverdueCount", expired.size());
        });
    }

    /** What the account spent today, by its records. */
    static double spentToday(Store store, Account account) {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        double spent = 0;
        synchronized (store) {
            for (Store.Trade trade : store.trades) {
                spent += trade.account == account && trade.paid && trade.type != RECHARGE && trade.time >= today ? trade.amount : 0;
            }
        }
        return spent;
    }

    private static double money(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            throw new StationServer.ApiError(1010, "请输入正确的金额");
        }
    }

    /** The account's unpaid recharge order of OrderNo. */
    private static Store.Trade unpaidOrder(Store store, StationServer.Request request) {
        String orderNo = request.require("OrderNo");
        synchronized (store) {
            for (Store.Trade trade : store.trades) {
                if (trade.account == request.account && trade.orderNo.equals(orderNo) && !trade.paid) {
                    return trade;
                }
            }
        }
        throw new StationServer.ApiError(1011, "订单不存在或已支付");
    }

    /** The account's paid records between StartTime and EndTime (either order) of Type, newest first. */
    private static List<Store.Trade> records(Store store, StationServer.Request request) {
        long start = millis(request.require("StartTime")), end = millis(request.require("EndTime"));
        String type = request.require("Type");
        List<Store.Trade> trades = new ArrayList<>();
        synchronized (store) {
            for (Store.Trade trade : store.trades) {
                if (trade.account == request.account && trade.paid && trade.time >= Math.min(start, end)
                        && trade.time <= Math.max(start, end) && ("-1".equals(type) || type.equals(String.valueOf(trade.type)))) {
                    trades.add(trade);
                }
            }
        }
        trades.sort((a, b) -> Long.compare(b.time, a.time));
        return trades;
    }

    private static long millis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
