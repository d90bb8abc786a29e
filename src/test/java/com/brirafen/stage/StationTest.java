package com.brirafen.stage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brirafen.stage.db.dbhelper.GreenDaoHelper;
import com.brirafen.stage.view.activity.entrance.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.Supplier;

import stubs.server.Account;
import stubs.server.StationServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server on 127.0.0.1, which the app reaches through the
 * stage.api.url setting, and a fresh database for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StationTest {

    protected static final StationServer server;

    static {
        try {
            server = new StationServer(0).start();
        } catch (IOException e) {
            // A static block cannot throw IOException. Wrapping it makes the class fail to load,
            // so every test of a subclass fails.
            throw new IllegalStateException(e);
        }
        // Set once per JVM, before any test starts the app, so all test classes share this server
        // and its store.
        System.setProperty("stage.api.url", server.url());
    }

    @Before
    public void freshDatabaseAndGrantedPermissions() throws Exception {
        // Granted before each test, because Robolectric gives each test a new application with no
        // permissions granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        // GreenDaoHelper keeps the database of the previous test's application otherwise.
        Field instance = GreenDaoHelper.class.getDeclaredField("mInstance");
        // The field is private and static. Clearing it drops the helper kept from the earlier
        // test.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Types the phone and password into a new Login screen and taps login. */
    protected static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** A station account of the stand-in that has logged in through the Login screen. */
    protected static Account loggedIn(String phone) throws InterruptedException {
        Account account = server.store.addAccount(phone, "secret1", 0);
        // Waits until login starts the next screen, so the login reply has arrived.
        nextStarted(login(phone, "secret1"));
        return account;
    }

    /** Runs the main looper until the condition holds (replies of the server arrive on it). */
    protected static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep each, about 5 seconds, before failing. The sleep
        // gives the server time to reply.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.get()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The activity that the given one starts next, waiting for it. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-slot array, since the lambda can capture only effectively final locals.
        // getNextStartedActivity removes the intent it returns.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The first view at or under root that shows the text or is of the type. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Object textOrType) {
        // A Class matches by type and anything else by equal TextView text. The search is
        // depth-first with root first, and null means no match.
        if (textOrType instanceof Class ? ((Class<?>) textOrType).isInstance(root)
                : root instanceof TextView && textOrType.equals(((TextView) root).getText().toString())) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), textOrType);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
