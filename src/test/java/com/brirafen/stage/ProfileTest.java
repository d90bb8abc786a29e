package com.brirafen.stage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.ordinary.AdaptBean;
import com.brirafen.stage.bean.ordinary.DataUpBean;
import com.brirafen.stage.db.controller.UserInfoController;
import com.brirafen.stage.service.impl.UpdateService;
import com.brirafen.stage.view.activity.entrance.LoginActivity;
import com.brirafen.stage.view.activity.entrance.MainHomeActivity;
import com.brirafen.stage.view.activity.mine.AdaptActivity;
import com.brirafen.stage.view.activity.mine.DataUpMethodActivity;
import com.brirafen.stage.view.activity.mine.AuthenticationActivity;
import com.brirafen.stage.view.activity.mine.EditPasswordActivity;
import com.brirafen.stage.view.activity.mine.EditPhoneActivity;
import com.brirafen.stage.widget.dialog.UpdateProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import stubs.server.Account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info, change password, feedback, about and updates, web pages, local options. */
public class ProfileTest extends StationTest {

    static {
        // Runs after StationTest's static block, so the server already exists; uploads then go
        // under server.url() + "files", the prefix that the avatar, feedback and help assertions
        // strip or expect.
        System.setProperty("stage.qiniu.url", server.url() + "files");
    }

    /** FileProvider keeps the folders, LocalBroadcastManager the receivers, of the previous tests' applications otherwise. */
    @Before
    public void freshFileProviderAndBroadcasts() throws Exception {
        // Each test gets a new application, so these static caches would otherwise still hold
        // roots and receivers bound to an earlier one; the map is cleared in place and the
        // singleton is nulled so that it is rebuilt on first use.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        // Tapping the avatar row opens the photo picker dialog, and option 1 chooses the gallery.
        Account account = loggedIn("13600000001");
        Activity detail = mineRow(null);
        click(detail, R.id.tv_user_img);
        pickPhoto(detail, 1);

        // The upload is done once the server stores an avatar URL under files/avatar/<AccountId>/;
        // the app's in-memory user info must then catch up to the same URL.
        waitFor(() -> !account.HeadImg.isEmpty());
        assertTrue(account.HeadImg.startsWith(server.url() + "files/avatar/" + account.AccountId + "/"));
        waitFor(() -> account.HeadImg.equals(MyApplication.getInstance().getUserInfo().getHeadImg()));
    }

    @Test
    public void personalInfoOpensPhonePasswordAuthenticationAndLogsOut() throws Exception {
        loggedIn("13600000002");
        Activity detail = mineRow(null);
        RecyclerView rows = detail.findViewById(R.id.rv);
        Class<?>[] opened = {EditPhoneActivity.class, EditPasswordActivity.class, AuthenticationActivity.class};
        for (int i = 0; i < opened.length; i++) {
            // Rows 1 to 3 must open the phone, password and authentication screens in that order;
            // row 0 is not tapped.
            rows.getChildAt(i + 1).performClick();
            assertEquals(opened[i].getName(), nextStarted(detail).getComponent().getClassName());
        }
        click(detail, R.id.cancel_login);

        // Logging out must both go to Login and clear the user in memory and in the database.
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertNull(MyApplication.getInstance().getUserInfo());
        assertNull(UserInfoController.findUserInfo());
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        loggedIn("13600000003");
        Activity edit = changePassword("secret1", "secret2", "secret2");
        // The edit screen finishes only after the change is accepted, so the logins below see the
        // new password.
        waitFor(edit::isFinishing);

        login("13600000003", "secret1");
        // The old password now gets the server's wrong-credentials toast, while the new one
        // reaches the main screen.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainHomeActivity.class.getName(),
                nextStarted(login("13600000003", "secret2")).getComponent().getClassName());
    }

    @Test
    public void aNewPasswordThatDoesNotMatchItsConfirmationIsNotSent() throws Exception {
        loggedIn("13600000004");
        Activity edit = changePassword("secret1", "secret2", "secret3");

        // The toast is checked at once, without waiting, since the mismatch is caught on the
        // screen; the old password still working shows that nothing was sent.
        assertEquals("两次新密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(MainHomeActivity.class.getName(),
                nextStarted(login("13600000004", "secret1")).getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentWithItsPicture() throws Exception {
        Account account = loggedIn("13600000005");
        Activity suggest = mineRow("意见反馈");
        RecyclerView photos = suggest.findViewById(R.id.rl_picture_success);
        // The first cell of the picture grid opens the picker.
        photos.getChildAt(0).findViewById(R.id.ll_main).performClick();
        pickPhoto(suggest, 1);
        ((EditText) suggest.findViewById(R.id.et_content)).setText("扫码枪偶尔连不上");
        click(suggest, R.id.btn_submit);

        waitFor(() -> server.store.feedback.size() == 1);
        assertEquals("扫码枪偶尔连不上", server.store.feedback.get(0).get("suggest"));
        // The stored pictures value prints as a bracketed list, so stripping the brackets leaves
        // the single URL; for example "[<url>files/feedback/<id>/x.png]" gives the key
        // "feedback/<id>/x.png" in the server's files.
        String picture = String.valueOf(server.store.feedback.get(0).get("pictures")).replaceAll("[\\[\\]]", "");
        assertTrue(server.store.files.containsKey(picture.substring((server.url() + "files/").length())));
        assertTrue(picture.contains("feedback/" + account.AccountId + "/"));
    }

    @Test
    public void aNewReleaseIsOfferedDownloadedAndLogged() throws Exception {
        loggedIn("13600000006");
        byte[] apk = "stage 3.1.0".getBytes();
        server.store.addRelease("3.1.0", 16, "修复入库问题", apk);
        Activity about = mineRow("关于我们");
        // The started-service queue is drained first, so that updateStarted sees only starts made
        // after the tap.
        while (shadowOf(about).getNextStartedService() != null) {
            // the main screen's own update check and the other services it started
        }
        row(about.findViewById(R.id.recycler_view), "检查更新").performClick();
        // The service is created and given its start by hand, since Robolectric does not run
        // started services; type 10 is the start that the check row makes.
        ServiceController<UpdateService> update = Robolectric.buildService(UpdateService.class, updateStarted(about, 10))
                .create().startCommand(0, 1);
        Dialog[] offer = new Dialog[1];
        // Lambdas can only write through an array, so the found dialog is kept in offer[0].
        waitFor(() -> (offer[0] = ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof UpdateProgressDialog).findFirst().orElse(null)) != null);
        assertEquals("修复入库问题", ((TextView) offer[0].findViewById(R.id.dialog_content)).getText().toString());
        offer[0].findViewById(R.id.dialog_pos).performClick();
        // Accepting the offer starts the service again with type 12, which is delivered to the
        // same instance with start id 2 so that it downloads into its cache directory.
        update.withIntent(updateStarted(about, 12)).startCommand(0, 2);

        File file = new File(update.get().getCacheDir(), "dgj.apk");
        // The file grows while it downloads, so the test waits for its full length before
        // comparing the bytes.
        waitFor(() -> file.length() == apk.length);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        row(about.findViewById(R.id.recycler_view), "更新日志").performClick();
        // The log screen is built without its intent, so it must list the releases on its own.
        Activity logs = Robolectric.buildActivity(classOf(nextStarted(about)).asSubclass(Activity.class)).setup().get();
        RecyclerView list = logs.findViewById(R.id.rv);
        waitFor(() -> list.getChildCount() == 2);
    }

    @Test
    public void theHelpPageIsTheOneTheServerLinks() throws Exception {
        loggedIn("13600000007");
        Activity web = mineRow("帮助中心");
        // The WebView is the container's first child, added at runtime.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.web_view)).getChildAt(0);

        // The page loaded must be the server's help file, and that file must exist in the store.
        waitFor(() -> (server.url() + "files/web/Instruction.html").equals(shadowOf(page).getLastLoadedUrl()));
        assertTrue(server.store.files.containsKey("web/Instruction.html"));
    }

    @Test
    public void singleUploadAndPdaAreSavedForTheScreensThatReadThem() throws Exception {
        loggedIn("13600000008");
        ActivityController<DataUpMethodActivity> upload = Robolectric.buildActivity(DataUpMethodActivity.class).setup();
        click(upload.get(), R.id.tb_single);
        // Each screen is paused before the choice is read back, so the test relies on the choice
        // being stored by then.
        upload.pause();
        ActivityController<AdaptActivity> adapt = Robolectric.buildActivity(AdaptActivity.class).setup();
        click(adapt.get(), R.id.tb_pda);
        adapt.pause();

        DataUpBean mode = DataUpBean.getInstance(MyApplication.getInstance());
        // Choosing single upload must also clear batch, and choosing PDA must also clear phone.
        assertTrue(mode.isSingle() && !mode.isBatch());
        AdaptBean device = AdaptBean.getInstance(MyApplication.getInstance());
        assertTrue(device.isPAD() && !device.isPhone());
    }

    /** The Mine tab of a new main screen, the row with this text tapped (null: the personal info header); the screen it opens. */
    private static Activity mineRow(String text) throws Exception {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tabLayoutHome)).getChildAt(0)).getChildAt(2).performClick();
        if (text == null) {
            click(home, R.id.rl_edit_personal_info);
        } else {
            row(home.findViewById(R.id.tv_my_recy), text).performClick();
        }
        // The opened screen is built with the started intent, so it gets that intent's extras.
        Intent next = nextStarted(home);
        return Robolectric.buildActivity(classOf(next).asSubclass(Activity.class), next).setup().get();
    }

    private static Activity changePassword(String old, String password, String confirm) throws Exception {
        // Returns right after the tap without waiting, so callers decide whether to wait for the
        // screen to finish.
        Activity edit = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) edit.findViewById(R.id.et_new_password_one)).setText(password);
        ((EditText) edit.findViewById(R.id.et_new_password_two)).setText(confirm);
        click(edit, R.id.btn_confirm);
        return edit;
    }

    /** Chooses the option of the open photo picker (1 the gallery) and returns a new picture from it. */
    private static void pickPhoto(Activity activity, int option) throws Exception {
        // The latest dialog shown is the picker opened by the caller's tap.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, NumberPicker.class)).setValue(option);
        find(picker, "确定").performClick();
        // A nanoTime name keeps pictures from different calls apart; the 48x48 PNG is written
        // before the result refers to it.
        File photo = new File(activity.getCacheDir(), System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent[] pick = new Intent[1];
        // Confirming the dialog starts a picking activity, and its result is faked with the file's
        // URI as data.
        waitFor(() -> (pick[0] = shadowOf(activity).getNextStartedActivity()) != null);
        shadowOf(activity).receiveResult(pick[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** The next start of the update service for this type of work, passing over the other services started. */
    private static Intent updateStarted(Activity activity, int type) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Each poll takes an intent off the queue, so starts of other services or types are
        // consumed and skipped; an intent without a type reads as 0 and never matches.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedService()) != null && next[0].getIntExtra("type", 0) == type
                && next[0].getComponent().getClassName().equals(UpdateService.class.getName()));
        return next[0];
    }

    private static Class<?> classOf(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component so the helpers can build that activity.
        return Class.forName(intent.getComponent().getClassName());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The row of a list that shows the text, once the list shows it (scrolled to its end). */
    private static View row(RecyclerView list, String text) throws InterruptedException {
        View[] row = new View[1];
        waitFor(() -> {
            // Scrolling to the last item on each poll lets rows near the end be laid out; only the
            // children currently attached are searched.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text) != null) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }
}
