/*
 * Robolectric tests of the main screen and the pages it opens, run against the test server. Each
 * test logs in a fresh phone number through StationTest and seeds the server's store with parcels,
 * orders, messages, announcements or notices. It then builds MainHomeActivity or a page it opens
 * and checks texts, dialogs and started intents. Small helpers read a TextView's text, tap a
 * bottom tab by index, drag a finger upward and add parcels. Checks that depend on server replies
 * are written as waitFor conditions rather than direct assertions.
 */
package com.brirafen.stage;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.stage.view.activity.entrance.MainHomeActivity;
import com.brirafen.stage.view.activity.message.SystemMessageInfoActivity;
import com.brirafen.stage.view.activity.mine.RechargeActivity;
import com.brirafen.stage.view.activity.mine.WebActivity;
import com.brirafen.stage.widget.dialog.MessageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.adapter.AnnouncementAdapter;
import stubs.server.Account;
import stubs.server.Mail;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, the "Mine" tab, messages and announcements, an announcement's page. */
public class HomeTest extends StationTest {

    /**
     * The view found by id is cast to TextView, so a missing id or a non-text view throws instead
     * of returning empty text.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the main screen's bottom tab at this position. */
    private static void tab(MainHomeActivity home, int position) {
        // The tab layout's first child holds the tab views in order, so the child at position is
        // the tab with that index.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabLayoutHome)).getChildAt(0);
        tabs.getChildAt(position).performClick();
    }

    /** Drags a finger 300 pixels up over the view, as when pulling a list for more. */
    private static void pullUp(View view) {
        // Each pair is an action and a y coordinate, all at x 100: down at 400, moves to 350 and
        // then 100, and up at 100. Every event uses time 0 and metaState 0.
        for (int[] event : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 350},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, event[0], 100, event[1], 0));
        }
    }

    /**
     * The parcel is added to the server's store for this account. Status 301 also gets the current
     * time as its out time, and any other status gets 0.
     */
    private static Store.Parcel parcel(Account account, int status) {
        Store.Parcel parcel = new Store.Parcel();
        parcel.accountId = account.AccountId;
        parcel.status = status;
        parcel.outTime = status == 301 ? System.currentTimeMillis() : 0;
        server.store.parcels.add(parcel);
        return parcel;
    }

    /**
     * Two parcels at 201 and one at 301 must give 3 received today, 1 signed (the 301 one, which
     * carries an out time) and 2 still held. The one mail order counts 1 for collection. A balance
     * of 5 shows as 5.00 and leads to the recharge prompt.
     */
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

        // Only the received count is awaited. The signed and held counts are then read without
        // waiting, as they are expected from the same reply.
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.tv_today_get).equals("3"));
        View root = home.getWindow().getDecorView();
        assertEquals("1", text(root, R.id.tv_today_sign));
        assertEquals("2", text(root, R.id.tv_total_package));
        waitFor(() -> text(root, R.id.tv_lanjian_count).equals("1"));
        waitFor(() -> text(root, R.id.tv_money).equals("5.00"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing()); // the balance check answers apart
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Confirming the low-balance dialog must start RechargeActivity, which nextStarted takes
        // from the home screen's started intents.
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
        Store.Message opened = server.store.addMessage(account.AccountId, "取件提醒", "您有一个包裹待取");
        Store.Message other = server.store.addMessage(account.AccountId, "滞留提醒", "您有一个包裹滞留");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        tab(home, 1);
        // rv is checked for null because the messages page may not have built its view yet right
        // after the tab tap.
        waitFor(() -> home.findViewById(R.id.rv) != null && ((RecyclerView) home.findViewById(R.id.rv)).getChildCount() == 2);
        RecyclerView list = home.findViewById(R.id.rv);
        // The first row must hold the first message added, as the content check on the detail
        // screen shows.
        list.getChildAt(0).performClick();
        Intent detail = nextStarted(home);
        assertEquals(SystemMessageInfoActivity.class.getName(), detail.getComponent().getClassName());
        SystemMessageInfoActivity info = Robolectric.buildActivity(SystemMessageInfoActivity.class, detail).setup().get();
        assertEquals("您有一个包裹待取", text(info.getWindow().getDecorView(), R.id.tv_message_content));
        waitFor(() -> opened.readBy.contains(account.AccountId));
        assertFalse(other.readBy.contains(account.AccountId));

        View readAll = home.findViewById(R.id.tv_all_read);
        // Each evaluation of this condition taps mark-all-read again, so a tap made before the
        // list is ready is repeated until a confirm dialog shows.
        waitFor(() -> {
            readAll.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_msg_enter).performClick();
        // ShadowDialog.reset clears the latest dialog before each tap. The condition treats a tap
        // that opens no dialog as the sign that nothing is left unread on the server.
        waitFor(() -> {
            ShadowDialog.reset();
            readAll.performClick();
            return ShadowDialog.getLatestDialog() == null;
        });
        assertTrue(other.readBy.contains(account.AccountId));
    }

    @Test
    public void anAnnouncementWithALinkOpensItsPageAndIsRead() throws Exception {
        Account account = loggedIn("13800000014");
        Store.Message announcement = server.store.addMessage(null, "春节安排", "春节期间照常营业");
        announcement.link = server.url() + "files/web/Instruction.html";
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        tab(home, 1);
        ViewPager pages = home.findViewById(R.id.main_fragment_container);
        // Page 1 of the message tabs holds the announcements.
        pages.setCurrentItem(1);
        View[] row = new View[1];
        // The scan walks every page view the ViewPager has created and looks only in lists whose
        // adapter is an AnnouncementAdapter. It keeps the last row whose subtree contains the
        // title, and the array lets the lambda hand that row out.
        waitFor(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                RecyclerView list = pages.getChildAt(i).findViewById(R.id.rv);
                for (int j = 0; list.getAdapter() instanceof AnnouncementAdapter && j < list.getChildCount(); j++) {
                    row[0] = find(list.getChildAt(j), "春节安排") != null ? list.getChildAt(j) : row[0];
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        Intent page = nextStarted(home);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();

        // The WebView is the first child of the web_view container, so it is reached through that
        // parent rather than through its own id.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.web_view)).getChildAt(0);
        assertEquals(announcement.link, shadowOf(view).getLastLoadedUrl());
        waitFor(() -> announcement.readBy.contains(account.AccountId));
    }

    /** A page asks for the location, and gets it only as the user answers. */
    @Test
    public void aPageGetsTheLocationOnlyWhenTheUserAllowsIt() throws Exception {
        // The geolocation prompt is raised twice, answered first with cancel and then with
        // confirm. The sizes checked before each click, 0 and then 1, show the callback waits for
        // a button. The recorded answers must be false and then true.
        loggedIn("13800000018");
        Intent page = new Intent().putExtra("page_type", 6).putExtra("link", server.url() + "files/web/Instruction.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.web_view)).getChildAt(0);
        java.util.List<Boolean> answers = new java.util.ArrayList<>();
        for (int button : new int[]{R.id.dialog_msg_cancel, R.id.dialog_msg_enter}) {
            // The callback records only the allow flag and ignores origin and retain.
            shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://map.example", (origin, allow, retain) -> answers.add(allow));
            assertEquals(button == R.id.dialog_msg_cancel ? 0 : 1, answers.size());
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
        }
        assertEquals(java.util.List.of(false, true), answers);
    }

    /** An announcement without a title is still listed, with its content. */
    @Test
    public void anAnnouncementWithoutATitleIsListed() throws Exception {
        // An empty title must not drop the announcement, so the whole page view tree is searched
        // for its content.
        loggedIn("13800000015");
        server.store.addMessage(null, "", "清明节期间照常营业");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        tab(home, 1);
        ViewPager pages = home.findViewById(R.id.main_fragment_container);
        pages.setCurrentItem(1);

        waitFor(() -> find(pages, "清明节期间照常营业") != null);
    }

    /** Pulling up at the end of the system messages loads the next page after the first ten. */
    @Test
    public void pullingUpAtTheEndOfTheMessagesLoadsTheNextPage() throws Exception {
        // Fifteen messages with a first page of ten: the list first shows 10 and is scrolled to
        // row 9 until it cannot scroll further down. The upward drag must then bring the count to
        // 15.
        Account account = loggedIn("13800000016");
        for (int i = 1; i <= 15; i++) {
            server.store.addMessage(account.AccountId, "取件提醒" + i, "您有一个包裹待取");
        }
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        tab(home, 1);
        waitFor(() -> home.findViewById(R.id.rv) != null && ((RecyclerView) home.findViewById(R.id.rv)).getAdapter().getItemCount() == 10);
        RecyclerView list = home.findViewById(R.id.rv);
        list.scrollToPosition(9);
        waitFor(() -> !list.canScrollVertically(1));
        // The drag goes to the list's parent, the container expected to react to a pull at the end
        // of the list.
        pullUp((View) list.getParent());

        waitFor(() -> list.getAdapter().getItemCount() == 15);
    }

    /** Cancelling the address notice checks the balance again, and a low one asks for recharge. */
    @Test
    public void cancellingTheAddressNoticeShowsTheLowBalancePrompt() throws Exception {
        // With a low balance and an address notice queued, the notice's dialog shows first.
        // Tapping its cancel text must bring up the MessageDialog that asks for recharge.
        Account account = loggedIn("13800000017");
        account.balance = 5;
        Map<String, String> notice = new HashMap<>();
        notice.put("BusinessType", "FourLevelAddressSetNotice");
        notice.put("Title", "请完善驿站地址");
        notice.put("Content", "请设置驿站的四级地址");
        notice.put("CancelButtonTitle", "稍后设置");
        notice.put("OkButtonTitle", "去设置");
        server.store.urgentNotices.add(notice);
        // The try/finally removes the notice even when a wait fails, so the shared store no longer
        // holds it for later tests.
        try {
            MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
            View[] later = new View[1];
            // The notice dialog is identified by its cancel text, which comes from the notice's
            // CancelButtonTitle field.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && (later[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "稍后设置")) != null);
            later[0].performClick();

            waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.store.urgentNotices.remove(notice); // every station sees the urgent notices
        }
    }
}
