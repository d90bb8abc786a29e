package com.brirafen.stage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, against the server that -Dstage.api.url names: the launcher
 * activity under the real MyApplication, then, given -Dphone and -Dpassword, a login. It prints the
 * screens that it reaches. Run by the README's command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        // Runs the splash's posts due within one second, so a timed hand-off starts its next
        // screen.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("reached: " + splash.getClass().getSimpleName() + " -> " + name(next));
        String phone = System.getProperty("phone");
        // Without a next screen or -Dphone, the run ends after the first step.
        if (next == null || phone == null) {
            return;
        }
        Activity login = start(next);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
        login.findViewById(R.id.btn_login).performClick();
        // Waits up to about 10 s (1000 x 10 ms), idling the main looper so callbacks posted there
        // can run.
        for (int i = 0; i < 1000 && (next = shadowOf(login).getNextStartedActivity()) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // If the login stays put, the latest toast says why.
        System.out.println(next != null ? "reached: " + name(next) : "stayed on login: " + ShadowToast.getTextOfLatestToast());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Builds the activity from the intent's component and passes the intent on, so its extras
        // reach the screen.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String name(Intent intent) {
        // Strips the package part, so ".ui.LoginActivity" gives "LoginActivity".
        return intent == null ? "nothing" : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
