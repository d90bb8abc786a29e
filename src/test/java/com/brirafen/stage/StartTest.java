package com.brirafen.stage;

import android.content.Intent;

import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.db.controller.UserInfoController;
import com.brirafen.stage.view.activity.SplashActivity;
import com.brirafen.stage.view.activity.entrance.LoginActivity;
import com.brirafen.stage.view.activity.mine.AccountBaseInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.server.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open the app, log in. */
public class StartTest extends StationTest {

    @Test
    public void launcherShowsSplashThenLogin() {
        // The launcher intent from the manifest must name SplashActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brirafen.stage");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(splash.findViewById(R.id.ivStart).isShown());
        // Nothing starts before the clock moves on.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the main looper by one second runs the splash screen's delayed start of Login
        // and its finish.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginReachesTheAccountsOnboardingStep() throws Exception {
        Account account = server.store.addAccount("13800000001", "secret1", 1);
        // This account's login must lead to the base-info screen with PAGE_COME 2, finish Login,
        // and store the account's id and token in the database.
        LoginActivity login = login("13800000001", "secret1");

        Intent next = nextStarted(login);
        assertEquals(AccountBaseInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("PAGE_COME", 0));
        assertTrue(login.isFinishing());
        UserInfo saved = UserInfoController.findUserInfo();
        assertEquals(account.AccountId, saved.getAccountId());
        assertEquals(account.Token, saved.getToken());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        server.store.addAccount("13800000002", "secret1", 0);
        LoginActivity login = login("13800000002", "secret2");

        // The toast carries the server's message, so the test waits for the reply.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneIsRefusedByTheScreen() {
        LoginActivity login = login("", "secret1");

        // The empty phone is rejected on the screen with the app's own string, so the toast is
        // checked at once and nothing is started.
        assertEquals(login.getString(R.string.tip_phone), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
