/*
 * Robolectric tests that walk the onboarding screens through their real widgets against the test
 * server. They seed accounts in server.store and check what it holds afterwards. The flows covered
 * are registering with a texted code, resetting a password, base info with an address picker,
 * delivery companies, the JD report, SMS and voice templates, and identity authentication and its
 * result. Each test types and clicks as a user would, then waits on a condition or on the next
 * started activity before asserting. The helpers at the end start screens from intents, find
 * views, rows and fragments, and put accounts at a given onboarding step.
 */
package com.brirafen.stage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.dynetlib.http.DyRequestApi;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.brirafen.stage.view.activity.entrance.LoginActivity;
import com.brirafen.stage.view.activity.entrance.MainHomeActivity;
import com.brirafen.stage.view.activity.mine.AccountBaseInfoActivity;
import com.brirafen.stage.view.activity.mine.AuthResultActivity;
import com.brirafen.stage.view.activity.mine.RegisterActivity;
import com.brirafen.stage.view.activity.mine.SendExpressCompanyActivity;
import com.brirafen.view.widget.picker.PickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.stage.fragment.MessageModelFragment;
import app.stage.fragment.VoiceModelFragment;
import stubs.server.Account;
import stubs.server.Company;
import stubs.server.Template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, reset the password, the onboarding steps. */
public class OnboardingTest extends StationTest {

    static {
        // Set when the class loads, so the upload address already points at the test server's
        // files path before any test opens a screen.
        System.setProperty("stage.qiniu.url", server.url() + "files");
    }

    @Test
    public void registeringWithTheTextedCodeOpensBaseInfo() throws Exception {
        // A null code makes the helper type the code the server recorded for this phone.
        Activity register = registerWithCode("13900000001", null);

        Intent next = nextStarted(register);
        assertEquals(AccountBaseInfoActivity.class.getName(), next.getComponent().getClassName());
        // Registration hands base info PAGE_COME = 1, and the base info test below opens that
        // screen the same way.
        assertEquals(1, next.getIntExtra("PAGE_COME", 0));
        Account account = server.store.byPhone("13900000001");
        // A fresh registration leaves the account at onboarding step 1 and logs it in locally, as
        // the app's user info then carries the account's id.
        assertEquals(1, account.Step);
        assertEquals(account.AccountId, MyApplication.getInstance().getUserInfo().getAccountId());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        Activity register = registerWithCode("13900000002", "1234567");

        // Waits for the wrong-code toast before checking that no screen started and no account was
        // stored.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(server.store.byPhone("13900000002"));
    }

    @Test
    public void aTextedCodeResetsTheForgottenPassword() throws Exception {
        server.store.addAccount("13900000003", "secret1", 0);
        // page_type 1 together with page_phone opens the register screen for a password reset of
        // an existing account.
        Activity reset = start(new Intent(app(), RegisterActivity.class).putExtra("page_type", 1)
                .putExtra("page_phone", "13900000003")).get();
        click(reset, R.id.btn_send_msg);
        waitFor(() -> server.store.smsCodes.containsKey("13900000003"));
        type(reset, R.id.et_msg, server.store.smsCodes.get("13900000003"));
        type(reset, R.id.et_password, "secret2");
        click(reset, R.id.btn_register);
        // The screen finishing is the sign that the reset went through.
        waitFor(reset::isFinishing);

        // The old password must now be refused, while the new one logs this step 0 account
        // straight into the home screen.
        login("13900000003", "secret1");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainHomeActivity.class.getName(),
                nextStarted(login("13900000003", "secret2")).getComponent().getClassName());
    }

    @Test
    public void baseInfoWithAPickedAddressIsWhatTheServerHolds() throws Exception {
        Account account = registered("13900000004");
        Activity info = start(new Intent(app(), AccountBaseInfoActivity.class).putExtra("PAGE_COME", 1)).get();
        type(info, R.id.et_station_name, "幸福里驿站");
        type(info, R.id.et_address, "科技园路1号");
        type(info, R.id.et_name, "王五");
        type(info, R.id.et_phone, "13900000004");
        // Opens the address picker. The loop picks province, city, district and street in turn,
        // waiting for each row before clicking it.
        click(info, R.id.tv_station_pca);
        for (String place : new String[]{"广东省", "深圳市", "南山区", "粤海街道"}) {
            row(picker(), place).performClick();
        }
        // The chosen levels are joined by four spaces.
        assertEquals("广东省    深圳市    南山区    粤海街道", text(info, R.id.tv_station_pca));
        click(info, R.id.btn_next);

        Intent next = nextStarted(info);
        assertEquals(SendExpressCompanyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("幸福里驿站", account.station.StationName);
        // The server stores the township id of the street picked, and saving base info moves the
        // account to step 2.
        assertEquals(440305006, account.station.TownshipId);
        assertEquals(2, account.Step);
    }

    @Test
    public void deliveryCompaniesAreAddedSwitchedAndDeleted() throws Exception {
        Account account = registered("13900000005");
        ActivityController<? extends Activity> controller = start(new Intent(app(), SendExpressCompanyActivity.class)
                .putExtra("page_come", 2));
        Activity companies = controller.get();
        // Opens the catalogue of all companies.
        click(companies, R.id.btn_add_company);
        Activity all = start(nextStarted(companies)).get();
        RecyclerView catalogue = all.findViewById(R.id.rv);
        // Waiting for the row first makes sure the catalogue has loaded before the filter is
        // typed.
        row(catalogue, "德邦快递");
        type(all, R.id.et, "德邦");
        row(catalogue, "德邦快递").performClick();
        // tv_right and the dialog's confirm button add the selected company and close the
        // catalogue.
        click(all, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_enter).performClick();
        waitFor(all::isFinishing);

        controller.pause().resume();
        RecyclerView list = companies.findViewById(R.id.recycler_view);
        View nextButton = companies.findViewById(R.id.btn_add_next);
        // Switching the company on stores it in the local category list and enables the next
        // button; switching it off undoes both.
        row(list, "德邦快递").findViewById(R.id.item_express_company_switch).performClick();
        waitFor(nextButton::isEnabled);
        assertEquals("德邦快递", ExpressCompanyController.getExpressCompanyByCategory().get(0).getExpressName());
        row(list, "德邦快递").findViewById(R.id.item_express_company_switch).performClick();
        waitFor(() -> !nextButton.isEnabled());
        assertTrue(ExpressCompanyController.getExpressCompanyByCategory().isEmpty());

        // tv_right, the row's checkbox and btn_add_company delete the company from the local send
        // list and from the server's account.
        click(companies, R.id.tv_right);
        row(list, "德邦快递").findViewById(R.id.item_express_company_checkbox).performClick();
        click(companies, R.id.btn_add_company);
        waitFor(() -> ExpressCompanyController.getExpressCompanyByCategorySend().isEmpty());
        assertTrue(account.companies.isEmpty());
    }

    @Test
    public void reportingToJdKeepsTheStationsAccountThere() throws Exception {
        Account account = registered("13900000006");
        // The server already lists JD for this account, and the rl_ele area on its row opens the
        // report screen.
        Company jd = new Company(6, "京东快递", false);
        account.companies.add(jd);
        Activity companies = start(new Intent(app(), SendExpressCompanyActivity.class).putExtra("page_come", 2)).get();
        row(companies.findViewById(R.id.recycler_view), "京东快递").findViewById(R.id.rl_ele).performClick();
        Activity report = start(nextStarted(companies)).get();
        type(report, R.id.et_no, "SZ0755");
        type(report, R.id.et_user, "jd_station");
        type(report, R.id.et_pink, "pin-key");
        click(report, R.id.btn_preparation);

        // The server must then mark JD as reported and keep the pin typed into et_user.
        waitFor(report::isFinishing);
        assertTrue(jd.IsPreparation);
        assertEquals("jd_station", jd.Pin);
    }

    @Test
    public void smsTemplatesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        // Step 3 makes the login open the screen that holds both template fragments; the voice
        // test below uses the same step.
        ActivityController<? extends Activity> controller = start(loggedIn("13900000007", 3));
        Account account = server.store.byPhone("13900000007");
        View sms = fragment(controller.get(), MessageModelFragment.class);
        RecyclerView list = sms.findViewById(R.id.recycler_view);
        row(list, "系统模板");
        assertEquals("设置完成", ((TextView) sms.findViewById(R.id.btn_add_next)).getText().toString());
        sms.findViewById(R.id.tv_add).performClick();
        Activity add = start(nextStarted(controller.get())).get();
        // After this text, clicking the flow view's second child appends the [PickupCode]
        // placeholder, as the content asserted below shows.
        type(add, R.id.message_model_add_edittext, "今日到件，请凭");
        ((ViewGroup) add.findViewById(R.id.message_model_add_flowview)).getChildAt(1).performClick();
        click(add, R.id.message_model_add_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_model_save).performClick();
        waitFor(add::isFinishing);
        // The new template follows the system one, at index 1.
        Template own = account.templates.get(1);
        assertEquals("今日到件，请凭[PickupCode]", own.Content);

        // Approving the template on the server makes its row read "审核通过" once the screen pauses
        // and resumes.
        own.AppealStatus = 1;
        controller.pause().resume();
        row(list, "审核通过").findViewById(R.id.item_short_message_iv).performClick();
        // Choosing this template as default clears the system template's flag.
        waitFor(() -> own.IsDefault && !account.templates.get(0).IsDefault);
        row(list, "审核通过").findViewById(R.id.item_short_message_edit).performClick();
        Activity edit = start(nextStarted(controller.get())).get();
        type(edit, R.id.message_model_add_edittext, "今日到件");
        click(edit, R.id.message_model_add_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_model_save).performClick();
        // Saving an edit sends the template back for review, with AppealStatus 0, and its row then
        // reads "审核中".
        waitFor(() -> own.AppealStatus == 0 && "今日到件".equals(own.Content));
        controller.pause().resume();
        row(list, "审核中").findViewById(R.id.item_short_message_remove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_enter).performClick();
        // Deleting the template leaves only the system template.
        waitFor(() -> account.templates.size() == 1);
    }

    @Test
    public void voiceTemplatesAreListedAndPlayed() throws Exception {
        Activity notice = start(loggedIn("13900000008", 3)).get();
        RecyclerView list = fragment(notice, VoiceModelFragment.class).findViewById(R.id.recycler_view);
        View row = row(list, "模板名称:取件通知");
        // The listed length 00:03 matches the 3000 ms given to the media player below.
        assertEquals("00:03", ((TextView) row.findViewById(R.id.tv_total_time)).getText().toString());
        // Robolectric's media player needs media info registered for a data source before it can
        // play it; this one is given a length of 3000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "files/voice/1.wav"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        row.findViewById(R.id.iv_state).performClick();

        SeekBar progress = row.findViewById(R.id.seek_bar);
        // Each check advances the main looper clock by a second, so the playback progress updates
        // get run.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return progress.getProgress() >= 1;
        });
        // A maximum of 3 means the seek bar counts whole seconds of the 3000 ms clip.
        assertEquals(3, progress.getMax());
    }

    @Test
    public void authenticationUploadsThreePhotosForReview() throws Exception {
        // Step 4 makes the login open the authentication screen.
        Activity auth = start(loggedIn("13900000009", 4)).get();
        Account account = server.store.byPhone("13900000009");
        type(auth, R.id.authentication_name, "张三");
        type(auth, R.id.authentication_idcard, "11010519491231002X");
        // A blank 64x40 PNG written to the cache dir is the photo returned for each panel.
        File photo = new File(auth.getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // For each panel: open its dialog, set the number picker to 1 and confirm. Then return the
        // photo as the started activity's result and wait until the panel shows it as a bitmap.
        for (int panel : new int[]{R.id.authentication_main_one, R.id.authentication_main_two, R.id.authentication_main_three}) {
            click(auth, panel);
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((NumberPicker) find(picker, NumberPicker.class)).setValue(1);
            find(picker, "确定").performClick();
            shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            waitFor(() -> auth.findViewById(panel).getBackground() instanceof BitmapDrawable);
        }
        click(auth, R.id.authentication_submit);

        assertEquals(AuthResultActivity.class.getName(), nextStarted(auth).getComponent().getClassName());
        // Submitting moves the server's account status to "3", keeps the ID number, and stores
        // three files under idcard/ followed by the account id.
        assertEquals("3", account.AccountStatus);
        assertEquals("11010519491231002X", account.IdCard);
        assertEquals(3, server.store.files.keySet().stream().filter(key -> key.startsWith("idcard/" + account.AccountId)).count());
    }

    @Test
    public void skippingAuthenticationEndsOnboarding() throws Exception {
        Activity auth = start(loggedIn("13900000010", 4)).get();
        // tv_right skips authentication, leaving the account at step 0 on the home screen.
        click(auth, R.id.tv_right);

        assertEquals(MainHomeActivity.class.getName(), nextStarted(auth).getComponent().getClassName());
        assertEquals(0, server.store.byPhone("13900000010").Step);
    }

    @Test
    public void authResultShowsTheReviewersDecision() throws Exception {
        Account account = server.store.addAccount("13900000011", "secret1", 0);
        // Logs in and waits for the screen the login opens, so the result screens below run as
        // this account.
        nextStarted(login("13900000011", "secret1"));
        // Status "4" with a remark shows the fail page carrying that remark.
        account.AccountStatus = "4";
        account.Remark = "照片不清晰";
        Activity refused = start(new Intent(app(), AuthResultActivity.class)).get();
        waitFor(() -> refused.findViewById(R.id.auth_result_page_fail).isShown());
        assertEquals("照片不清晰", text(refused, R.id.auth_result_fail_content));

        // Status "1" shows the success page, with the middle of the ID number masked by asterisks.
        account.AccountStatus = "1";
        account.RealName = "张三";
        account.IdCard = "11010519491231002X";
        Activity passed = start(new Intent(app(), AuthResultActivity.class)).get();
        waitFor(() -> passed.findViewById(R.id.auth_result_page_success).isShown());
        assertEquals("110105********002X", text(passed, R.id.tv_id_no));
    }

    /** The register screen with its form filled in and the code sent; code null types the texted one. */
    private static Activity registerWithCode(String phone, String code) throws InterruptedException {
        Activity register = start(new Intent(app(), RegisterActivity.class)).get();
        ((RadioButton) register.findViewById(R.id.rb_no_jd)).setChecked(true);
        type(register, R.id.et_phone, phone);
        click(register, R.id.btn_send_msg);
        waitFor(() -> server.store.smsCodes.containsKey(phone));
        // A given code is typed as it is; null takes the code the server recorded once sending
        // finished.
        type(register, R.id.et_msg, code != null ? code : server.store.smsCodes.get(phone));
        type(register, R.id.et_password, "secret1");
        ((CheckBox) register.findViewById(R.id.cb_select)).setChecked(true);
        // Returns right after the click, so callers wait for the outcome themselves.
        click(register, R.id.btn_register);
        return register;
    }

    /** A station that has just registered: the app holds its ids and no token. */
    private static Account registered(String phone) {
        Account account = server.store.addAccount(phone, "secret1", 1);
        UserInfo user = new UserInfo();
        user.setAccountId(account.AccountId);
        user.setStationId(account.StationId);
        user.setTenantId(account.TenantId);
        user.setToken("");
        MyApplication.getInstance().setUserInfo(user);
        // The request client's token is emptied too, to match the user info.
        DyRequestApi.Companion.getInstance().setJwtToken("");
        return account;
    }

    /** Logs a new account at the given onboarding step in; the screen the login opens for it. */
    private static Intent loggedIn(String phone, int step) throws InterruptedException {
        server.store.addAccount(phone, "secret1", step);
        // Returns the intent the login starts, whose target depends on the step.
        return nextStarted(login(phone, "secret1"));
    }

    private static ActivityController<? extends Activity> start(Intent intent) {
        try {
            // setup() creates, starts and resumes the activity, so its views are ready on return.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked so that callers need not declare ClassNotFoundException.
            throw new IllegalStateException(e);
        }
    }

    private static MyApplication app() {
        return MyApplication.getInstance();
    }

    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        // Puts the cursor at the end, as after typing.
        field.setSelection(text.length());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View fragment(Activity activity, Class<? extends Fragment> type) {
        // Returns the view of the first shown fragment of that type; if there is none, the test
        // fails with the type's name.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The list of the address picker that is open. */
    private static RecyclerView picker() throws InterruptedException {
        // A one-element array is used because the lambda cannot assign a local variable.
        Dialog[] open = new Dialog[1];
        // Takes the first PickerDialog that is still showing and ignores ones already dismissed.
        waitFor(() -> (open[0] = ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof PickerDialog && dialog.isShowing()).findFirst().orElse(null)) != null);
        // The list id comes from the widget library's R, not the app's.
        return open[0].findViewById(com.brirafen.view.R.id.recyclerView);
    }

    /** The row of a list that shows the text, once the list shows it. */
    private static View row(RecyclerView list, String text) throws InterruptedException {
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // A child matches when find returns a view for the text within it.
                if (find(list.getChildAt(i), text) != null) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // Returns the matching child itself, not the view that holds the text.
        return row[0];
    }
}
