package com.brirafen.stage;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.view.activity.entrance.MainHomeActivity;
import com.brirafen.stage.view.activity.message.SystemMessageInfoActivity;
import com.brirafen.stage.view.activity.mine.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Account;
import stubs.server.Mail;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen, the "Mine" tab, messages. */
public class HomeTest extends StationTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the main screen's bottom tab at this position. */
    private static void tab(MainHomeActivity home, int position) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabLayoutHome)).getChildAt(0);
        tabs.getChildAt(position).performClick();
    }

    private static Store.Parcel parcel(Account account, int status) {
        Store.Parcel parcel = new Store.Parcel();
        parcel.accountId = account.AccountId;
        parcel.status = status;
        parcel.outTime = status == 301 ? System.currentTimeMillis() : 0;
        server.store.parcels.add(parcel);
        return parcel;
    }

    @Test
    public void dashboardShowsTheStationsFiguresAndALowBalanceAsksForRecharge() throws Exception {
        Account account = loggedIn("13800000011");
        account.balance = 5;
        parcel(account, 201);
        parcel(account, 201);
        parcel(account, 301);
        Mail.Order order = new Mail.Order(); // a customer's mail order of today
        order.accountId = account.AccountId;
        server.store.mailOrders.add(order);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();

        waitFor(() -> text(home.getWindow().getDecorView(), R.id.tv_today_get).equals("3"));
        View root = home.getWindow().getDecorView();
        assertEquals("1", text(root, R.id.tv_today_sign));
        assertEquals("2", text(root, R.id.tv_total_package));
        waitFor(() -> text(root, R.id.tv_lanjian_count).equals("1"));
        waitFor(() -> text(root, R.id.tv_money).equals("5.00"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.dialog_msg_enter).performClick();
        assertEquals(RechargeActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheAccountsNameAndBalance() throws Exception {
        Account account = loggedIn("13800000012");
        account.RealName = "王小明";
        account.balance = 12.5;
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        tab(home, 2);
        View root = home.getWindow().getDecorView();

        waitFor(() -> text(root, R.id.tv_name).equals("王小明"));
        RecyclerView menu = root.findViewById(R.id.tv_my_recy);
        waitFor(() -> menu.getChildCount() > 0 && text(menu.getChildAt(0), R.id.item_me_right_tv).equals("12.50元"));
    }

    @Test
    public void messageIsListedOpensAndMarkAllReadClearsTheUnreadCount() throws Exception {
        Account account = loggedIn("13800000013");
        server.store.addMessage(account.AccountId, "取件提醒", "您有一个包裹待取");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        tab(home, 1);
        waitFor(() -> home.findViewById(R.id.rv) != null && ((RecyclerView) home.findViewById(R.id.rv)).getChildCount() == 1);
        RecyclerView list = home.findViewById(R.id.rv);
        list.getChildAt(0).performClick();
        Intent detail = nextStarted(home);
        assertEquals(SystemMessageInfoActivity.class.getName(), detail.getComponent().getClassName());
        SystemMessageInfoActivity info = Robolectric.buildActivity(SystemMessageInfoActivity.class, detail).setup().get();
        assertEquals("您有一个包裹待取", text(info.getWindow().getDecorView(), R.id.tv_message_content));

        View readAll = home.findViewById(R.id.tv_all_read);
        waitFor(() -> {
            readAll.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_msg_enter).performClick();
        waitFor(() -> {
            ShadowDialog.reset();
            readAll.performClick();
            return ShadowDialog.getLatestDialog() == null;
        });
        assertTrue(server.store.messages.get(server.store.messages.size() - 1).readBy.contains(account.AccountId));
    }
}
