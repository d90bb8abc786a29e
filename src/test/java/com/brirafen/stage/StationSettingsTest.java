/*
 * Robolectric tests of the station settings screens: the hub menu, renaming, phone changes,
 * address picking, child accounts, notice method and phone lists. owner logs an account in and
 * attaches a station record to it in the stub server. Tests then start screens through start and
 * intent, type into activities or dialogs, click, and check both the stub store's objects and the
 * local copies in StationController, UserInfoController or PrefsCache. Some tests open
 * StationManagerActivity first and wait for StationController.findStation, so the station is
 * fetched into local storage before the screens under test are built.
 */
package com.brirafen.stage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.db.controller.StationController;
import com.brirafen.stage.db.controller.UserInfoController;
import com.brirafen.stage.view.activity.business.HuohaoSettingActivity;
import com.brirafen.stage.view.activity.mine.AccountManagerActivity;
import com.brirafen.stage.view.activity.mine.AddAccountActivity;
import com.brirafen.stage.view.activity.mine.AddressInputActivity;
import com.brirafen.stage.view.activity.mine.EditPhoneActivity;
import com.brirafen.stage.view.activity.mine.MessageNoticeMethodActivity;
import com.brirafen.stage.view.activity.mine.NoticeModelActivity;
import com.brirafen.stage.view.activity.mine.PostExpressCompanyActivity;
import com.brirafen.stage.view.activity.mine.PrintSettingFirstActivity;
import com.brirafen.stage.view.activity.mine.SendExpressCompanyActivity;
import com.brirafen.stage.view.activity.mine.StationInfoActivity;
import com.brirafen.stage.view.activity.mine.StationManagerActivity;
import com.brirafen.stage.view.activity.mine.WebActivity;
import com.brirafen.stage.view.activity.mine.YellowAndWhiteListActivity;
import com.brirafen.stage.widget.view.ToggleButton;
import com.brirafen.view.ScrollSideBar;
import com.brirafen.view.widget.picker.PickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.util.PrefsCache;
import stubs.server.Account;
import stubs.server.Station;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The station settings hub, name, phones, address, child accounts, notice method, phone lists. */
public class StationSettingsTest extends StationTest {

    /** A logged-in station owner whose onboarding gave it a station in 北京市 朝阳区 建外街道. */
    private static Account owner(String phone) throws InterruptedException {
        // The station shares the account's StationId, and every field a screen shows or edits is
        // filled in, down to the township.
        Account account = loggedIn(phone);
        Station station = account.station = new Station();
        station.StationId = account.StationId;
        station.StationName = "幸福里驿站";
        station.ContactName = "王五";
        station.ContactPhone = phone;
        station.ProvinceId = 11;
        station.ProvinceName = "北京市";
        station.CityId = 1101;
        station.CityName = "北京市";
        station.AreaId = 110105;
        station.AreaName = "朝阳区";
        station.TownshipId = 110105001;
        station.TownshipName = "建外街道";
        station.Address = "建国路1号";
        return account;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume and makes the activity visible before it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        // An explicit intent for the class, built on the application context.
        return new Intent(MyApplication.getInstance(), type);
    }

    private static void type(Object screen, int id, String text) {
        // screen must be an Activity or a Dialog; anything else fails the cast.
        EditText field = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        field.setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether the view, or one under it, shows the text. */
    private static boolean shows(View view, String text) {
        // Searches the children depth-first before testing the view itself; a view that is not a
        // ViewGroup skips the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return view instanceof TextView && ((TextView) view).getText().toString().equals(text);
    }

    /** The list's row at this position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // The row has no view holder until the list has laid it out after scrolling, hence the
        // wait before returning its itemView.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void hubFetchesTheStationOpensEachScreenAndKeepsThePhotoSwitch() throws Exception {
        owner("13700000001");
        ActivityController<StationManagerActivity> controller = Robolectric.buildActivity(StationManagerActivity.class).setup();
        StationManagerActivity hub = controller.get();
        // The hub fetches the station into local storage, which the name check below reads.
        waitFor(() -> StationController.findStation() != null);
        assertEquals("幸福里驿站", StationController.findStation().getStationName());
        // The ten menu rows in order; the loop asserts that row i starts screens[i].
        Class<?>[] screens = {StationInfoActivity.class, AccountManagerActivity.class, SendExpressCompanyActivity.class,
                PostExpressCompanyActivity.class, YellowAndWhiteListActivity.class, NoticeModelActivity.class,
                MessageNoticeMethodActivity.class, PrintSettingFirstActivity.class, HuohaoSettingActivity.class,
                WebActivity.class};
        RecyclerView menu = hub.findViewById(R.id.recycler_view);
        Intent next = null;
        for (int i = 0; i < screens.length; i++) {
            row(menu, i).performClick();
            next = nextStarted(hub);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // After the loop, next is the WebActivity intent, and it must carry page_type 6.
        assertEquals(6, next.getIntExtra("page_type", 0)); // the applicable-models page
        // The row after the ten screens holds the photo switch, tapped once.
        row(menu, screens.length).findViewById(R.id.item_me_switch).performClick();
        controller.pause().stop().destroy();
        // The default of true means only an explicitly saved false passes.
        assertFalse(PrefsCache.getBoolean(hub, "photo", true));
    }

    @Test
    public void stationNameAndContactNameAreRenamed() throws Exception {
        Account account = owner("13700000002");
        start(StationManagerActivity.class, intent(StationManagerActivity.class));
        waitFor(() -> StationController.findStation() != null);
        StationInfoActivity info = start(StationInfoActivity.class, intent(StationInfoActivity.class));
        // The address joins province, city, area, township and street with no separator, so the
        // repeated city name appears twice.
        assertEquals("北京市北京市朝阳区建外街道建国路1号", text(info.getWindow().getDecorView(), R.id.tv_station_address));
        int[] rows = {R.id.rl_station_name, R.id.rl_contact_name};
        String[] names = {"阳光驿站", "李四"};
        for (int i = 0; i < rows.length; i++) {
            info.findViewById(rows[i]).performClick();
            Intent next = nextStarted(info);
            // The edit screen's class comes from the started intent, so both rows are driven the
            // same way whatever screen each opens.
            Activity edit = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            type(edit, R.id.et_name, names[i]);
            edit.findViewById(R.id.btn_confirm).performClick();
            // Each edit must finish before the next row is opened.
            waitFor(edit::isFinishing);
        }
        assertEquals("阳光驿站", account.station.StationName);
        assertEquals("李四", account.station.ContactName);
        assertEquals("李四", StationController.findStation().getContactName());
    }

    @Test
    public void theLoginMobileAndTheContactPhoneChangeWithTheTextedCodeAndThePassword() throws Exception {
        Account account = owner("13700000003");
        start(StationManagerActivity.class, intent(StationManagerActivity.class));
        waitFor(() -> StationController.findStation() != null);
        String[] phones = {"13912340033", "13700000034"};
        // page_type 1 changes the login mobile and page_type 2 the contact phone, as the
        // assertions after the loop show.
        for (int page = 1; page <= 2; page++) {
            String phone = phones[page - 1];
            EditPhoneActivity edit = start(EditPhoneActivity.class, intent(EditPhoneActivity.class).putExtra("page_type", page));
            type(edit, R.id.et_phone, phone);
            edit.findViewById(R.id.btn_send_msg).performClick();
            // The stub store keeps the texted code per phone number, and the test reads it back to
            // type it in.
            waitFor(() -> server.store.smsCodes.containsKey(phone));
            type(edit, R.id.et_msg, server.store.smsCodes.get(phone));
            type(edit, R.id.et_password, "secret1");
            edit.findViewById(R.id.btn_confirm).performClick();
            waitFor(edit::isFinishing);
        }
        assertEquals("13912340033", account.Mobile);
        assertEquals("13912340033", UserInfoController.findUserInfo().getMobile());
        assertEquals("13700000034", account.station.ContactPhone);
        assertEquals("13700000034", StationController.findStation().getContactPhone());
        // Logging in with the new mobile and the password typed above must give the account a new
        // token.
        String token = account.Token;
        login("13912340033", "secret1");
        waitFor(() -> !token.equals(account.Token));
    }

    @Test
    public void aPickedAddressIsSaved() throws Exception {
        Account account = owner("13700000004");
        AddressInputActivity input = start(AddressInputActivity.class, intent(AddressInputActivity.class).putExtra("page_type", 1));
        // Clicks again on every check until a PickerDialog is shown, since an early click may open
        // nothing.
        waitFor(() -> {
            input.findViewById(R.id.address_input_pca).performClick();
            return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof PickerDialog);
        });
        ScrollSideBar letters = ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof PickerDialog)
                .findFirst().get().findViewById(com.brirafen.view.R.id.scrollSideBar);
        // Touches the letter bar at its right edge, half-way down, retrying until the bar accepts
        // the touch.
        waitFor(() -> letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                letters.getWidth() - 1, letters.getHeight() / 2f, 0))); // the provinces' letter bar takes a touch
        // Province, city, area and township are picked in turn; the picker list is looked up again
        // for each level.
        for (String place : new String[]{"广东省", "深圳市", "南山区", "粤海街道"}) {
            RecyclerView picker = ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof PickerDialog)
                    .findFirst().get().findViewById(com.brirafen.view.R.id.recyclerView);
            View[] row = new View[1];
            waitFor(() -> {
                // Keeps the last child that shows the place, so the wait ends once a matching row
                // is laid out.
                for (int i = 0; i < picker.getChildCount(); i++) {
                    row[0] = shows(picker.getChildAt(i), place) ? picker.getChildAt(i) : row[0];
                }
                return row[0] != null;
            });
            row[0].performClick();
        }
        type(input, R.id.address_input_address, "科技园路1号");
        input.findViewById(R.id.address_input_enter).performClick();
        waitFor(input::isFinishing);
        // Both the picked township and the typed street reach the server's station record.
        assertEquals("粤海街道", account.station.TownshipName);
        assertEquals("科技园路1号", account.station.Address);
    }

    @Test
    public void aChildAccountIsAddedEditedResetLogsInAsItselfIsDisabledAndDeleted() throws Exception {
        Account owner = owner("13700000005");
        // params_type 1 opens the screen for adding a new child account.
        AddAccountActivity add = start(AddAccountActivity.class, intent(AddAccountActivity.class).putExtra("params_type", 1));
        type(add, R.id.et_name, "赵六");
        type(add, R.id.et_account, "zhao01");
        type(add, R.id.et_phone, "13700000055");
        type(add, R.id.et_password_one, "secret5");
        type(add, R.id.et_password_two, "secret5");
        add.findViewById(R.id.btn_enter).performClick();
        waitFor(add::isFinishing);
        AccountManagerActivity manager = start(AccountManagerActivity.class, intent(AccountManagerActivity.class));
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        // The one child the add created, kept so its server-side fields can be checked after each
        // step.
        Store.Child child = server.store.children.get(owner.AccountId).get(0);

        list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        AddAccountActivity edit = start(AddAccountActivity.class, nextStarted(manager));
        type(edit, R.id.et_name, "赵七");
        edit.findViewById(R.id.btn_enter).performClick();
        waitFor(edit::isFinishing);
        assertEquals("赵七", child.account.RealName);

        // Reset opens a dialog that texts a code to the child's phone; the code must be typed
        // before confirming.
        list.getChildAt(0).findViewById(R.id.btn_reset).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        reset.findViewById(R.id.btn_send_msg).performClick();
        waitFor(() -> server.store.smsCodes.containsKey("13700000055"));
        String code = server.store.smsCodes.get("13700000055");
        type(reset, R.id.et_code, code);
        reset.findViewById(R.id.tv_enter).performClick();
        // The stub replaces the stored value for that phone once the reset succeeds, and the test
        // takes the new value as the child's password.
        waitFor(() -> !code.equals(server.store.smsCodes.get("13700000055")));
        String password = server.store.smsCodes.get("13700000055");
        login("13700000055", password);
        // Relation type 2 marks the logged-in user as the child and 1 as the owner.
        waitFor(() -> MyApplication.getInstance().getUserInfo().getRelationType() == 2);

        login("13700000005", "secret1");
        waitFor(() -> MyApplication.getInstance().getUserInfo().getRelationType() == 1);
        manager = start(AccountManagerActivity.class, intent(AccountManagerActivity.class));
        RecyclerView again = manager.findViewById(R.id.recycler_view);
        waitFor(() -> again.getChildCount() == 1);
        again.getChildAt(0).findViewById(R.id.btn_state).performClick();
        // Disabling sets active to 0 on the server and changes the row's state label.
        waitFor(() -> child.active == 0 && text(again.getChildAt(0), R.id.tv_state).equals("停用"));
        login("13700000055", password);
        // The disabled child's login is refused with this toast.
        waitFor(() -> "账号已停用".equals(ShadowToast.getTextOfLatestToast()));
        again.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        waitFor(() -> server.store.children.get(owner.AccountId).isEmpty() && again.getAdapter().getItemCount() == 0);
        // Deleting removes the child from the owner's list and its account from the phone lookup.
        assertNull(server.store.byPhone("13700000055"));
    }

    @Test
    public void aChildAccountWithAMalformedPhoneIsRefusedOnTheScreen() throws Exception {
        Account owner = owner("13700000006");
        AddAccountActivity add = start(AddAccountActivity.class, intent(AddAccountActivity.class).putExtra("params_type", 1));
        type(add, R.id.et_name, "赵六");
        type(add, R.id.et_account, "zhao02");
        type(add, R.id.et_phone, "1370000");
        add.findViewById(R.id.btn_enter).performClick();
        // A phone that is too short is refused with a toast carrying the field's hint text.
        assertEquals(((EditText) add.findViewById(R.id.et_phone)).getHint().toString(), ShadowToast.getTextOfLatestToast());
        // Runs pending main-looper work so that anything the click posted has happened before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertFalse(add.isFinishing());
        // No list of children was ever created for the owner, so nothing reached the server.
        assertNull(server.store.children.get(owner.AccountId));
    }

    @Test
    public void theChosenNoticeMethodIsTheStations() throws Exception {
        Account account = owner("13700000007");
        MessageNoticeMethodActivity notice = start(MessageNoticeMethodActivity.class, intent(MessageNoticeMethodActivity.class));
        RecyclerView methods = notice.findViewById(R.id.message_notice_method_recy);
        // Three methods are listed, and the first is shown as selected once loaded.
        waitFor(() -> methods.getChildCount() == 3
                && ((ToggleButton) methods.getChildAt(0).findViewById(R.id.item_message_method_one_select)).isToggleOn());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        methods.getChildAt(1).findViewById(R.id.item_message_method_one_select).performClick();
        // Tapping the second method's toggle must record method 2 for the station on the server.
        waitFor(() -> Integer.valueOf(2).equals(server.store.noticeMethods.get(account.StationId)));
    }

    @Test
    public void aNumberIsAddedToTheWhiteListAndDeleted() throws Exception {
        Account account = owner("13700000008");
        YellowAndWhiteListActivity lists = start(YellowAndWhiteListActivity.class, intent(YellowAndWhiteListActivity.class));
        // tv_edit opens the number-input dialog here.
        lists.findViewById(R.id.tv_edit).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        type(input, R.id.dialog_yw_phone, "13700000088");
        input.findViewById(R.id.dialog_yw_enter).performClick();
        RecyclerView list = lists.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(1, server.store.phoneLists.get(account.StationId).size());

        // After tv_right, checking a row and pressing tv_edit deletes the checked number instead
        // of adding one.
        lists.findViewById(R.id.tv_right).performClick();
        list.getChildAt(0).findViewById(R.id.item_yellow_white_cb).performClick();
        lists.findViewById(R.id.tv_edit).performClick();
        waitFor(() -> server.store.phoneLists.get(account.StationId).isEmpty());
        assertTrue(list.getAdapter().getItemCount() == 0);
    }
}
