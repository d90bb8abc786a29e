/*
 * Robolectric tests that seed the stub server's shared store with parcels, log events or mail
 * orders for an account from loggedIn, then drive the screens by clicks, typed text and scan
 * results. Each test checks either the rows a screen rendered or the store objects the app changed
 * over the network. The parcel and event helpers write into server.store before any screen is
 * built, because the screens fetch on setup. The failed-notice helpers chain: failedNotices opens
 * the list from the home screen, failedTab finds its third page, and sendAgain resends a row. The
 * upload tests create DataUpService only after the action has queued an order in OrderController.
 */
package com.brirafen.stage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.ocr.core.model.ScanResult;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.ordinary.HuohaoSettingBean;
import com.brirafen.stage.db.controller.OrderController;
import com.brirafen.stage.service.impl.DataUpService;
import com.brirafen.stage.view.activity.business.DelayActivity;
import com.brirafen.stage.view.activity.business.DelayDetailActivity;
import com.brirafen.stage.view.activity.business.EditOrderActivity;
import com.brirafen.stage.view.activity.business.HuohaoSettingActivity;
import com.brirafen.stage.view.activity.business.MessageListActivity;
import com.brirafen.stage.view.activity.business.OrderSearchActivity;
import com.brirafen.stage.view.activity.business.RemoveActivity;
import com.brirafen.stage.view.activity.business.SendOrderSearchActivity;
import com.brirafen.stage.view.activity.business.SignListInfoActivity;
import com.brirafen.stage.view.activity.business.SigningListActivity;
import com.brirafen.stage.view.activity.entrance.MainHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Account;
import stubs.server.Company;
import stubs.server.Mail;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Second delivery, operation log, shelf move, parcel edit, pickup-code rule, parcel detail and lists by status, parcel search, mail-order search, notice-SMS resend. */
public class ParcelListTest extends StationTest {

    /**
     * Adds a parcel owned by the account to the shared store and returns that same object. Later
     * field changes by the test (smsFailed, companyId, status) still reach the server, and the
     * server's own changes show up on it; the tests rely on this when they wait on fields such as
     * smsFailed, status or phone.
     */
    private static Store.Parcel parcel(Account account, String waybill, String phone) {
        Store.Parcel parcel = new Store.Parcel();
        parcel.accountId = account.AccountId;
        parcel.waybill = waybill;
        parcel.phone = phone;
        server.store.parcels.add(parcel);
        return parcel;
    }

    private static String text(View root, int id) {
        // Throws if the id is absent under root or does not name a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void event(Account account, String waybill, String remark) {
        // Appends an operation-log entry for a waybill, recorded under the account's own mobile.
        // The log and detail screens list these entries per waybill.
        Store.ParcelEvent event = new Store.ParcelEvent();
        event.accountId = account.AccountId;
        event.waybill = waybill;
        event.mobile = account.Mobile;
        event.remark = remark;
        server.store.parcelEvents.add(event);
    }

    /** Scrolls the list to its end and drags a finger up over the pull layout, as when pulling for more. */
    private static void pullUpAtTheEnd(RecyclerView rows, View view) throws InterruptedException {
        // Scrolls to the last row first so the drag below starts with the list already at its
        // bottom; canScrollVertically(1) turning false confirms nothing is left to scroll down.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor(() -> !rows.canScrollVertically(1));
        // Touches at x 100: down at y 300, a small move to 280, then a jump to -300 and up there,
        // a 600-pixel upward drag. All use downTime and eventTime 0 and are sent to the pull
        // layout, not to the RecyclerView.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 280},
                {MotionEvent.ACTION_MOVE, -300}, {MotionEvent.ACTION_UP, -300}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
        }
    }

    /** The failed-notice list, opened from the main screen once the balance that pays for an SMS is known. */
    private static ActivityController<MessageListActivity> failedNotices(Account account) throws InterruptedException {
        // A balance of 10 covers the 0.05 charge that the resend test subtracts.
        account.balance = 10;
        // Keeps the current user-info object so the wait below can tell when the home screen has
        // replaced it with one fetched from the server, which carries the balance.
        Object loginUser = MyApplication.getInstance().getUserInfo();
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        waitFor(() -> MyApplication.getInstance().getUserInfo() != loginUser);
        // The click only records a start intent. nextStarted yields it, and the list is then built
        // from that intent so it gets the same extras.
        home.findViewById(R.id.llFail).performClick();
        Intent opened = nextStarted(home);
        assertEquals(MessageListActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(MessageListActivity.class, opened).setup();
    }

    private static View failedTab(MessageListActivity messages) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 2 is the third page. findFragmentByTag returns null, and this throws, if that
        // page has not been created.
        return messages.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2").getView();
    }

    /** Selects the row and sends its notice again, confirming in the dialog. */
    private static void sendAgain(View tab, View row) {
        // Selects the row first; the send-again button acts on the selection, and the latest
        // dialog is the confirmation it opens.
        row.findViewById(R.id.card_view).performClick();
        tab.findViewById(R.id.btn_send_again).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_search_again).performClick();
    }

    @Test
    public void failedNoticeIsSelectedAndSentAgain() throws Exception {
        Account account = loggedIn("13500000051");
        // Only this parcel is marked failed, so the second one must be left out of the list; the
        // wait for exactly one child checks that.
        Store.Parcel failed = parcel(account, "SF5100000001", "13900000001");
        failed.smsFailed = true;
        failed.companyId = 2;
        parcel(account, "SF5100000002", "13900000002");
        View tab = failedTab(failedNotices(account).get());
        RecyclerView rows = tab.findViewById(R.id.rv_message_list);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("发送失败", text(rows.getChildAt(0), R.id.tv_msg_state));
        // Company id 2 is expected to be shown with this name.
        assertEquals("中通快递", text(rows.getChildAt(0), R.id.tv_sign_company));

        sendAgain(tab, rows.getChildAt(0));
        // The server clears smsFailed on the same object once it accepts the resend.
        waitFor(() -> !failed.smsFailed);
        // One resent notice costs 0.05 of the balance; the 1e-9 delta absorbs double rounding.
        assertEquals(10 - 0.05, account.balance, 1e-9);
    }

    /** A notice sent again from the list's second page brings back the first page. */
    @Test
    public void aNoticeSentAgainFromTheSecondPageShowsTheFirstPage() throws Exception {
        Account account = loggedIn("13500000068");
        // i runs from 10 to 20, giving 11 failed parcels with waybills of equal length: 10 on the
        // first page and 1 on the second.
        for (int i = 10; i < 21; i++) {
            parcel(account, "SF68000000" + i, "139000681" + i).smsFailed = true; // a page of 10 and one more
        }
        View tab = failedTab(failedNotices(account).get());
        RecyclerView rows = tab.findViewById(R.id.rv_message_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        pullUpAtTheEnd(rows, tab.findViewById(R.id.sl_refresh));
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        // The eleventh row (position 10) has to be scrolled into view before it has a view holder
        // to click.
        rows.scrollToPosition(10);
        waitFor(() -> rows.findViewHolderForAdapterPosition(10) != null);

        sendAgain(tab, rows.findViewHolderForAdapterPosition(10).itemView);
        // With one notice resent, 10 failed parcels remain, so dropping from 11 to exactly 10 rows
        // is what reloading the first page gives. Keeping the second page would leave 11 rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
    }

    /** The answer to a notice sent again, arriving after its list was left, crashes nothing. */
    @Test
    public void aNoticeSentAgainJustBeforeLeavingTheListCrashesNothing() throws Exception {
        Account account = loggedIn("13500000069");
        Store.Parcel failed = parcel(account, "SF6900000001", "13900000691");
        failed.smsFailed = true;
        ActivityController<MessageListActivity> screen = failedNotices(account);
        View tab = failedTab(screen.get());
        RecyclerView rows = tab.findViewById(R.id.rv_message_list);
        waitFor(() -> rows.getChildCount() == 1);
        Throwable[] crash = new Throwable[1];
        // Records whatever reaches this thread's uncaught-exception handler in crash, so the test
        // can assert on it afterwards.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e); // what a device would crash on
        try {
            sendAgain(tab, rows.getChildAt(0));
            // Tears the screen down right after the resend request goes out, so its reply lands on
            // a destroyed activity.
            screen.pause().stop().destroy();
            waitFor(() -> !failed.smsFailed);
            // About half a second of 10 ms sleeps, each followed by draining the main looper, lets
            // the reply's callbacks run.
            for (int i = 0; i < 50; i++) { // the answer arrives
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            // Restores the default handler even on failure, so later tests on this thread are not
            // affected.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertNull(crash[0]);
    }

    @Test
    public void operationLogOfAParcelIsListed() throws Exception {
        Account account = loggedIn("13500000052");
        parcel(account, "SF5200000001", "13900000003");
        event(account, "SF5200000001", "二次配送：客户不在家");
        // The log screen takes the waybill itself as its OrderId extra.
        DelayDetailActivity log = Robolectric.buildActivity(DelayDetailActivity.class,
                new Intent().putExtra("OrderId", "SF5200000001")).setup().get();
        // One event seeded, so exactly one row is expected.
        waitFor(() -> list(log, R.id.rl_delay).getChildCount() == 1);
        assertEquals("二次配送：客户不在家", text(list(log, R.id.rl_delay).getChildAt(0), R.id.state_detail));
    }

    @Test
    public void parcelDetailShowsTheParcelAndItsLog() throws Exception {
        Account account = loggedIn("13500000053");
        Store.Parcel parcel = parcel(account, "SF5300000001", "13900000004");
        parcel.companyId = 2;
        // The picture button must hand this exact URL on as DATA_KEY, as the last assertion
        // checks.
        parcel.photoUrl = server.url() + "files/sign/5300000001.jpg"; // the signer's photo
        event(account, "SF5300000001", "修改包裹信息");
        // The detail screen's OrderId is the parcel's 1-based position in the store list, not its
        // waybill; for example, the first parcel stored gives "1".
        String sendOrderId = String.valueOf(server.store.parcels.indexOf(parcel) + 1);
        SignListInfoActivity detail = Robolectric.buildActivity(SignListInfoActivity.class,
                new Intent().putExtra("OrderId", sendOrderId).putExtra("StatusCn", "待签收")).setup().get();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_express_no).equals("SF5300000001"));
        assertEquals("13900000004", text(root, R.id.tv_info_phone));
        assertEquals("中通快递", text(root, R.id.tv_express_na));
        // The log under the detail holds the one event seeded above.
        waitFor(() -> list(detail, R.id.rv_detail).getChildCount() == 1);
        detail.findViewById(R.id.btnPicture).performClick();
        assertEquals(parcel.photoUrl, nextStarted(detail).getStringExtra("DATA_KEY"));
    }

    @Test
    public void parcelsAreFoundByPhone() throws Exception {
        Account account = loggedIn("13500000054");
        parcel(account, "SF5400000001", "13900000005");
        parcel(account, "SF5400000002", "13900000006");
        SendOrderSearchActivity search = Robolectric.buildActivity(SendOrderSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.order_search_et)).setText("0006");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> list(search, R.id.rv_order_list).getChildCount() == 1);
        assertEquals("SF5400000002", text(list(search, R.id.rv_order_list).getChildAt(0), R.id.tv_express_no));
    }

    @Test
    public void mailOrdersAreFoundOnTheSecondTab() throws Exception {
        Account account = loggedIn("13500000055");
        Mail.Order order = new Mail.Order();
        order.accountId = account.AccountId;
        // Filled in one field at a time before being added, since the search reads these values
        // from the store.
        order.PostOrderId = "1";
        order.SenderName = "李四";
        order.SenderMobile = "13700000055";
        order.ReceiverName = "王五";
        order.ReceiverMobile = "13600000055";
        server.store.mailOrders.add(order);
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.order_search_et)).setText("13700000055");
        ((ViewPager) search.findViewById(R.id.vp)).setCurrentItem(1);
        // Relies on the pager's second fragment being second in the fragment manager's list.
        RecyclerView found = search.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_search);
        waitFor(() -> found.getChildCount() == 1);
        assertEquals("李四", text(found.getChildAt(0), R.id.tv_send_people));
    }

    @Test
    public void pickupCodeRuleIsSaved() {
        HuohaoSettingActivity setting = Robolectric.buildActivity(HuohaoSettingActivity.class).setup().get();
        ((EditText) setting.findViewById(R.id.et_huohao_edit)).setText("A12");
        setting.findViewById(R.id.btn_sure).performClick();
        // Saving finishes the screen with RESULT_OK and keeps the code in the HuohaoSettingBean
        // singleton.
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertEquals("A12", HuohaoSettingBean.getInstance(RuntimeEnvironment.getApplication()).getHuohao());
    }

    @Test
    public void counterRuleRefusesACodeNotEndingInADigit() {
        HuohaoSettingActivity setting = Robolectric.buildActivity(HuohaoSettingActivity.class).setup().get();
        ((EditText) setting.findViewById(R.id.et_huohao_edit)).setText("A1B");
        // The button is disabled for this input; the click below still checks that nothing is
        // saved and the screen stays open.
        assertFalse(setting.findViewById(R.id.btn_sure).isEnabled());
        setting.findViewById(R.id.btn_sure).performClick();
        assertFalse(setting.isFinishing());
        assertNotEquals("A1B", HuohaoSettingBean.getInstance(RuntimeEnvironment.getApplication()).getHuohao());
    }

    @Test
    public void waitingListShowsAHeldParcel() throws Exception {
        Account account = loggedIn("13500000061");
        parcel(account, "SF6100000001", "13900000061");
        // The second parcel gets status 301, so only the first, with its default status, shows on
        // the page at position 1.
        parcel(account, "SF6100000002", "13900000062").status = 301;
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        home.findViewById(R.id.llSign).performClick();
        Intent opened = nextStarted(home);
        assertEquals(SigningListActivity.class.getName(), opened.getComponent().getClassName());
        SigningListActivity lists = Robolectric.buildActivity(SigningListActivity.class, opened).setup().get();
        RecyclerView rows = lists.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1")
                .getView().findViewById(R.id.rv_sign_list);
        waitFor(() -> rows.getChildCount() == 1);
        // The row's text starts with a full-width colon in front of the waybill.
        assertEquals("：SF6100000001", text(rows.getChildAt(0), R.id.tv_express_no));
    }

    @Test
    public void secondDeliveryParcelIsQueuedAndUploaded() throws Exception {
        Account account = loggedIn("13500000062");
        Store.Parcel parcel = parcel(account, "SF6200000001", "13900000063");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_delay).performClick();
        Intent opened = nextStarted(home);
        assertEquals(DelayActivity.class.getName(), opened.getComponent().getClassName());
        DelayActivity delay = Robolectric.buildActivity(DelayActivity.class, opened).setup().get();
        ((EditText) delay.findViewById(R.id.et_express_number)).setText("SF6200000001");
        // Moving the focus to the phone field after typing the waybill starts the lookup, which
        // puts one order of type 306 in the local queue.
        delay.findViewById(R.id.et_phone_number).requestFocus();
        waitFor(() -> OrderController.getOrderHaveNotUpdateYetByType(306).size() == 1);
        delay.findViewById(R.id.button_package_delay).performClick();
        // Creating the service uploads the queued order; it is destroyed once the server shows the
        // change so it does not outlive the test.
        ServiceController<DataUpService> loop = Robolectric.buildService(DataUpService.class).create();
        // The same number is the server status the upload must set.
        waitFor(() -> parcel.status == 306);
        loop.destroy();
    }

    @Test
    public void movedParcelGetsItsNewShelf() throws Exception {
        Account account = loggedIn("13500000063");
        Store.Parcel parcel = parcel(account, "SF6300000001", "13900000064");
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        home.findViewById(R.id.ll_scan).performClick();
        Intent opened = nextStarted(home);
        assertEquals(RemoveActivity.class.getName(), opened.getComponent().getClassName());
        RemoveActivity move = Robolectric.buildActivity(RemoveActivity.class, opened).setup().get();
        ((TextView) move.findViewById(R.id.tv_huohao)).setText("B7");
        // The scan result fills the waybill as if scanned, queuing one order of type -201.
        move.onScanResult(new ScanResult("SF6300000001", null));
        waitFor(() -> OrderController.getOrderHaveNotUpdateYetByType(-201).size() == 1);
        move.findViewById(R.id.button_package_in).performClick();
        ServiceController<DataUpService> loop = Robolectric.buildService(DataUpService.class).create();
        // The server parcel receives the shelf only through the DataUpService upload.
        waitFor(() -> "B7".equals(parcel.shelfNo));
        loop.destroy();
    }

    @Test
    public void editedParcelGetsTheNewPhone() throws Exception {
        Account account = loggedIn("13500000064");
        // Both companies have SendIsOpen set, so both can be picked on the edit screen.
        for (Company company : new Company[]{new Company(2, "中通快递", true), new Company(4, "韵达快递", true)}) {
            company.SendIsOpen = true; // companies it delivers for
            account.companies.add(company);
        }
        Store.Parcel parcel = parcel(account, "SF6400000001", "13900000065");
        parcel.companyId = 2;
        EditOrderActivity edit = Robolectric.buildActivity(EditOrderActivity.class).setup().get();
        // The company label is filled once the account's companies are loaded; scanning earlier
        // could run against an empty list.
        waitFor(() -> text(edit.getWindow().getDecorView(), R.id.tv_select_com).length() > 0);
        // The scan goes to the focused field, so the express-number field takes the focus first.
        edit.findViewById(R.id.et_express_number).requestFocus();
        edit.onScanResult(new ScanResult("SF6400000001", null));
        waitFor(() -> text(edit.getWindow().getDecorView(), R.id.et_phone_number).equals("13900000065"));
        ((EditText) edit.findViewById(R.id.et_phone_number)).setText("13900000066");
        ((TextView) edit.findViewById(R.id.tv_express_name)).setText("韵达快递"); // the company picked
        ((EditText) edit.findViewById(R.id.et_daofu)).setText("12.5");
        edit.findViewById(R.id.button_package_in).performClick();
        // Waits for the server update and for the express field to be enabled again, which shows
        // the screen is ready for the next scan.
        waitFor(() -> parcel.phone.equals("13900000066") && edit.findViewById(R.id.et_express_number).isEnabled());
        edit.onScanResult(new ScanResult("SF6400000001", null)); // looked up again, it shows what was saved
        waitFor(() -> text(edit.getWindow().getDecorView(), R.id.et_phone_number).equals("13900000066"));
        assertEquals("韵达快递", text(edit.getWindow().getDecorView(), R.id.tv_express_name));
        assertEquals("12.5", text(edit.getWindow().getDecorView(), R.id.et_daofu));
    }

    /** The call icon of a detail whose parcel is not loaded dials nothing. */
    @Test
    public void callIconDoesNothingBeforeTheParcelIsLoaded() {
        // With the permission granted, a missing dial intent cannot be put down to a refused
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // No extras, so the detail has no parcel to load.
        SignListInfoActivity detail = Robolectric.buildActivity(SignListInfoActivity.class).setup().get();
        detail.findViewById(R.id.iv_tell_phone).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** A parcel looked up after clearing one with a cash-on-delivery amount is saved without that amount. */
    @Test
    public void editedParcelDoesNotGetTheAmountOfTheParcelBefore() throws Exception {
        Account account = loggedIn("13500000065");
        Company company = new Company(2, "中通快递", true);
        company.SendIsOpen = true;
        account.companies.add(company);
        Store.Parcel first = parcel(account, "SF6500000001", "13900000067");
        first.companyId = 2;
        first.arrivePay = "8.5";
        Store.Parcel second = parcel(account, "SF6500000002", "13900000068");
        second.companyId = 2;
        EditOrderActivity edit = Robolectric.buildActivity(EditOrderActivity.class).setup().get();
        View root = edit.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_select_com).length() > 0);
        edit.findViewById(R.id.et_express_number).requestFocus();
        edit.onScanResult(new ScanResult("SF6500000001", null));
        // The first lookup fills the cash-on-delivery field with the first parcel's 8.5.
        waitFor(() -> text(root, R.id.et_daofu).equals("8.5"));
        // Clears the screen before the second lookup.
        edit.findViewById(R.id.iv_clear).performClick();
        edit.findViewById(R.id.et_daofu).requestFocus(); // the phone field had kept the focus
        edit.onScanResult(new ScanResult("SF6500000002", null));
        waitFor(() -> text(root, R.id.et_phone_number).equals("13900000068"));
        edit.findViewById(R.id.button_package_in).performClick();
        // The second parcel had no amount, so the save is detected by arrivePay becoming non-null,
        // and it must hold "0" rather than 8.5.
        waitFor(() -> second.arrivePay != null);
        assertEquals("0", second.arrivePay);
    }

    /** A waybill typed over a looked-up one, and not found, is not saved with the company of the one before. */
    @Test
    public void changedWaybillIsNotSavedWithTheCompanyOfTheOneBefore() throws Exception {
        Account account = loggedIn("13500000066");
        account.companies.add(new Company(2, "中通快递", true));
        parcel(account, "SF6600000001", "").companyId = 2; // its receiver's phone is not known
        RemoveActivity move = Robolectric.buildActivity(RemoveActivity.class).setup().get();
        ((TextView) move.findViewById(R.id.tv_huohao)).setText("B8");
        move.onScanResult(new ScanResult("SF6600000001", null));
        // The first lookup shows the company of the parcel it found.
        waitFor(() -> text(move.getWindow().getDecorView(), R.id.tv_express_name).equals("中通快递"));
        move.findViewById(R.id.et_express_number).requestFocus();
        ((EditText) move.findViewById(R.id.et_express_number)).setText("SF6600000002"); // not in the station
        // Leaving the waybill field starts the lookup of the typed number, which answers with a
        // toast that the waybill is not in the station.
        move.findViewById(R.id.et_phone_number).requestFocus();
        waitFor(() -> "该运单未入库".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) move.findViewById(R.id.et_phone_number)).setText("13900000070");
        // No move of type -201 is queued for the unknown waybill, even after a phone is typed.
        assertEquals(0, OrderController.getOrderHaveNotUpdateYetByType(-201).size());
    }

    /** Coming back to a list loaded further than its first page shows no parcel twice. */
    @Test
    public void listLoadedFurtherShowsNoParcelTwiceWhenComingBack() throws Exception {
        Account account = loggedIn("13500000067");
        // i runs from 10 to 21: 12 parcels, 10 on the first page and 2 more on the next.
        for (int i = 10; i < 22; i++) {
            parcel(account, "SF67000000" + i, "139000671" + i); // two pages of 10
        }
        ActivityController<SigningListActivity> screen = Robolectric.buildActivity(SigningListActivity.class,
                new Intent().putExtra("POSITION", 1)).setup();
        View tab = screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        RecyclerView rows = tab.findViewById(R.id.rv_sign_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        pullUpAtTheEnd(rows, tab.findViewById(R.id.sfl_sign_list));
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        // Taking the screen through pause, stop, restart and resume stands in for leaving it and
        // coming back.
        screen.pause().stop().restart().start().resume();
        // Waits for a reload to change the count; exactly 10 must follow, where appending the
        // first page again would give 22.
        waitFor(() -> rows.getAdapter().getItemCount() != 12);
        assertEquals(10, rows.getAdapter().getItemCount()); // the first page again
    }
}
