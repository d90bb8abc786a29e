/*
 * Exercises the wallet screens with the pay SDK classes and the server from StationTest. recharge
 * picks 50 yuan and a pay method and commits, and each test then follows the started
 * PayResultActivity intent, the wallet balance, the transaction list or the coupon tabs.
 * PayTask.setPaid decides whether the Alipay path succeeds. The WeChat path is completed by
 * sending a PayResp through the SDK's message channel to WXPayEntryActivity. The transaction tests
 * seed trades in the Store and read the totals and the date range the screen prints.
 */
package com.brirafen.stage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.brirafen.stage.view.activity.mine.CouponActivity;
import com.brirafen.stage.view.activity.mine.PayResultActivity;
import com.brirafen.stage.view.activity.mine.RechargeActivity;
import com.brirafen.stage.view.activity.mine.TransactionActivity;
import com.brirafen.stage.view.activity.mine.WalletTradeInfoActivity;
import com.brirafen.stage.wxapi.WXPayEntryActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Account;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet balance, recharge, transactions, coupons, the WeChat Pay callback. */
public class WalletTest extends StationTest {

    private static String text(Activity activity, int id) {
        // The id must belong to a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Chooses 50 yuan and the pay method on a new Recharge screen and commits: the stand-in makes the order. */
    private static RechargeActivity recharge(int payMethod) {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // charge_money_four picks the 50-yuan option, and payMethod is the id of the pay control
        // to select before charge_enter.
        recharge.findViewById(R.id.charge_money_four).performClick();
        recharge.findViewById(payMethod).performClick();
        recharge.findViewById(R.id.charge_enter).performClick();
        return recharge;
    }

    @Test
    public void unpaidRechargeLeavesTheBalanceAndShowsTheFailure() throws Exception {
        Account account = loggedIn("13800000081");
        account.balance = 5;
        // With PayTask not set to paid, the recharge still starts the result screen, which is
        // built here from that intent.
        Intent result = nextStarted(recharge(R.id.charge_zfb));

        PayResultActivity page = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("支付失败", text(page, R.id.tv_result));
        // The balance must still be 5 exactly, since the delta is 0.
        assertEquals(5, account.balance, 0);
    }

    @Test
    public void paidRechargeRaisesTheBalanceAndListsTheTransaction() throws Exception {
        Account account = loggedIn("13800000082");
        // The paid flag is reset right after the result intent is taken, so later recharges in the
        // run are unpaid again.
        PayTask.setPaid(true);
        RechargeActivity recharge = recharge(R.id.charge_zfb);
        Intent result = nextStarted(recharge);
        PayTask.setPaid(false);
        // result 1 in the started intent means success, and the server must have the order number
        // recorded as paid.
        assertEquals(1, result.getIntExtra("result", 0));
        // Alipay tells the server of the payment
        assertTrue(server.store.paid(recharge.getOrderNo()));

        WalletTradeInfoActivity wallet = Robolectric.buildActivity(WalletTradeInfoActivity.class).setup().get();
        // The new balance shows with two decimals, and the account's recharged total is checked as
        // 50 at the end.
        waitFor(() -> text(wallet, R.id.tv_remain_sum).equals("50.00"));
        wallet.findViewById(R.id.rl_detailed).performClick();
        TransactionActivity transactions = Robolectric.buildActivity(TransactionActivity.class, nextStarted(wallet)).setup().get();
        RecyclerView list = transactions.findViewById(R.id.activity_transaction_recy);
        waitFor(() -> list.getChildCount() == 1);
        // The only transaction is the recharge, shown with a plus sign and two decimals.
        assertEquals("+50.00", ((TextView) list.getChildAt(0).findViewById(R.id.item_transaction_money)).getText().toString());
        assertEquals(50, account.recharged, 0);
    }

    @Test
    public void rechargeBelowTenYuanIsRefusedByTheScreen() throws Exception {
        loggedIn("13800000083");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // charge_money_six is an EditText for a custom amount, and 5 is below the 10-yuan minimum.
        recharge.findViewById(R.id.charge_money_six).performClick();
        ((EditText) recharge.findViewById(R.id.charge_money_six)).setText("5");
        // Earlier toasts are cleared, so the assertion can only see the toast from this press.
        ShadowToast.reset();
        recharge.findViewById(R.id.charge_enter).performClick();

        assertEquals("充值金额不能少于10元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatReportsThePaymentThroughWXPayEntryActivity() throws Exception {
        loggedIn("13800000084");
        RechargeActivity recharge = recharge(R.id.charge_wx);
        // The WeChat order arrives in a reply, and its prepay id ties the response to it.
        waitFor(() -> recharge.getWxOrder() != null);
        // WeChat answers the app's pay request by starting its pay entry with the response
        PayResp resp = new PayResp();
        resp.prepayId = recharge.getWxOrder().getPrepayId();
        MMessageActV2.Args fromWeChat = new MMessageActV2.Args();
        // The message targets this app's WXPayEntryActivity with the send-response content and
        // carries the PayResp in its bundle. MMessageActV2.send starts that activity, and the
        // shadow application records the start.
        fromWeChat.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        fromWeChat.targetClassName = WXPayEntryActivity.class.getName();
        fromWeChat.content = "weixin://sendresp";
        fromWeChat.bundle = new Bundle();
        resp.toBundle(fromWeChat.bundle);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), fromWeChat);
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The wx_token_key extra is added to the started intent before WXPayEntryActivity is built
        // from it. The recharge screen's next started intent must then carry result 1.
        Robolectric.buildActivity(WXPayEntryActivity.class, entry.putExtra("wx_token_key", "com.tencent.mm.openapi.token")).setup();

        assertEquals(1, nextStarted(recharge).getIntExtra("result", 0));
    }

    @Test
    public void transactionsFilterByTypeAndDateWithTheirTotals() throws Exception {
        Account account = loggedIn("13800000085");
        server.store.addTrade(account, 1, 20, true);
        server.store.addTrade(account, 2, 0.05, true);
        server.store.addTrade(account, 2, 0.05, true);
        // The fourth trade is moved back 40 days. 40L * 24 * 3600 * 1000 is 3,456,000,000 ms,
        // which is too large for an int, so the first factor is a long.
        server.store.addTrade(account, 1, 30, true).time -= 40L * 24 * 3600 * 1000;
        TransactionActivity transactions = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        RecyclerView list = transactions.findViewById(R.id.activity_transaction_recy);
        // The default range leaves out the moved trade, so there are three rows. Income is 20.00
        // alone, and expense is 0.05 + 0.05 = 0.10.
        waitFor(() -> list.getChildCount() == 3 && text(transactions, R.id.activity_transaction_out).equals("支出：￥0.10"));
        assertEquals("收入：￥20.00", text(transactions, R.id.activity_transaction_in));

        RecyclerView[] typeList = new RecyclerView[1];
        waitFor(() -> { // the types come in a reply of their own: the list is opened again until they are there
            transactions.findViewById(R.id.activity_transaction_type).performClick();
            PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            typeList[0] = types.getContentView().findViewById(R.id.dialog_transaction_recy);
            ShadowLooper.idleMainLooper();
            // A popup opened before the types arrived is dismissed, so the next poll opens a fresh
            // one.
            if (typeList[0].getChildCount() != 3) {
                types.dismiss();
            }
            return typeList[0].getChildCount() == 3;
        });
        // Row 1 is the type 短信费, the label asserted below. Only the two 0.05 trades remain, and
        // income falls to 0.00.
        typeList[0].getChildAt(1).performClick();
        waitFor(() -> list.getChildCount() == 2 && text(transactions, R.id.activity_transaction_in).equals("收入：￥0.00"));
        assertEquals("短信费", text(transactions, R.id.activity_transaction_type));
    }

    /** Opens the time popup, taps the given fields (by id) in order and queries. */
    private static void queryTime(TransactionActivity transactions, int... taps) {
        transactions.findViewById(R.id.activity_transaction_date).performClick();
        // The popup opened by the date control is read from the shadow application as the latest
        // popup window.
        android.view.View time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int tap : taps) {
            time.findViewById(tap).performClick();
        }
        time.findViewById(R.id.dialog_transaction_query).performClick();
    }

    /** The month tab, chosen while the end date was being edited, queries the whole month. */
    @Test
    public void aMonthChosenAfterTappingTheEndDateQueriesThatMonth() throws Exception {
        loggedIn("13800000374");
        TransactionActivity transactions = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // With no taps, the query keeps the default range of today to today.
        queryTime(transactions); // today to today
        waitFor(() -> text(transactions, R.id.activity_transaction_datetime).equals(today + "至" + today));

        // Tapping the end date and then the right tab switches to the month view. The header then
        // shows only the year and month.
        queryTime(transactions, R.id.dialog_transaction_end, R.id.dialog_transaction_right);
        String month = new java.text.SimpleDateFormat("yyyy年MM月").format(new java.util.Date());
        waitFor(() -> text(transactions, R.id.activity_transaction_datetime).equals(month));
    }

    @Test
    public void couponsAreListedAsUsableOrExpired() throws Exception {
        Account account = loggedIn("13800000086");
        // Two coupons end far in the future and one ended long ago, and all start on the same
        // early day. Two should count as usable and one as expired.
        for (String lastDay : new String[]{"2099-12-31", "2099-06-30", "2000-01-01"}) {
            Store.Coupon coupon = new Store.Coupon();
            coupon.account = account;
            coupon.CouponName = "充值券";
            coupon.StartTime = "2000-01-01";
            coupon.EndTime = lastDay;
            coupon.CouponType = 2;
            server.store.coupons.add(coupon);
        }
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        SlidingTabLayout tabs = coupons.findViewById(R.id.stl_send_thing);
        // Each tab title carries its count in parentheses, and the usable list must show both
        // usable coupons as rows.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("可使用(2)", tabs.getTitleView(0).getText().toString());
        assertEquals("已过期(1)", tabs.getTitleView(1).getText().toString());
        waitFor(() -> ((RecyclerView) coupons.findViewById(R.id.rv_coupon_use)).getChildCount() == 2);
    }
}
