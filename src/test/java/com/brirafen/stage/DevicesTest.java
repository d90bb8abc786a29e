/*
 * Robolectric tests that drive device-facing screens and services through platform shadows: a
 * Bluetooth adapter with a found-device broadcast, a camera decode, a WeChat response intent, a
 * shadowed GPS provider, push broadcasts, an emptied login token, and the request monitor. Each
 * test builds real activities or services, delivers the input a device or another app would send,
 * then reads views, started intents, toasts or the server's store. The class also subscribes
 * itself to EventBus for location answers, which go into a shared list. Only the location test
 * registers and unregisters it, around a single request.
 */
package com.brirafen.stage;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import android.os.Bundle;

import com.brirafen.dynetlib.db.controller.MonitorController;
import com.brirafen.dynetlib.monitor.DyMonitor;
import com.brirafen.stage.bean.ordinary.RefreshLocationBean;
import com.brirafen.stage.bean.ordinary.ResponeLocationBean;
import com.brirafen.stage.bean.ordinary.SystemMessageBean;
import com.brirafen.stage.db.controller.UserInfoController;
import com.brirafen.stage.service.impl.LocationService;
import com.brirafen.stage.view.activity.business.BlueToothManageActivity;
import com.brirafen.stage.view.activity.business.CaptureNewActivity;
import com.brirafen.stage.view.activity.business.HuohaoSettingActivity;
import com.brirafen.stage.view.activity.entrance.LoginActivity;
import com.brirafen.stage.view.activity.entrance.MainHomeActivity;
import com.brirafen.stage.view.activity.message.SystemMessageInfoActivity;
import com.brirafen.stage.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bluetooth devices, camera scan, WeChat share result, location, push, request monitor and expired login. */
public class DevicesTest extends StationTest {

    /**
     * Holds the location answers received while this object is registered on EventBus. It is an
     * instance field, so the fresh instance JUnit creates for each test starts with an empty list.
     */
    private final List<ResponeLocationBean> locations = new ArrayList<>();

    /**
     * EventBus calls this for each ResponeLocationBean posted between register and unregister in
     * the location test. With the default thread mode, the add runs on the thread that posted the
     * answer.
     */
    @Subscribe
    public void onLocation(ResponeLocationBean location) {
        locations.add(location);
    }

    /**
     * The reader is both bonded and then reported by an ACTION_FOUND broadcast. It must therefore
     * appear as the single paired item and as a nearby row, and tapping that row must return it as
     * the screen's result.
     */
    @Test
    public void pairedDeviceFoundNearbyIsListedAndChosen() {
        BluetoothAdapter radio = BluetoothAdapter.getDefaultAdapter();
        shadowOf(radio).setEnabled(true);
        BluetoothDevice reader = radio.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(reader).setName("ID Reader");
        shadowOf(reader).setBondState(BluetoothDevice.BOND_BONDED);
        // The bonded set is filled before the screen is built, so anything the screen reads from
        // the adapter during setup already includes the reader.
        shadowOf(radio).setBondedDevices(Collections.singleton(reader));
        BlueToothManageActivity screen = Robolectric.buildActivity(BlueToothManageActivity.class).setup().get();

        // BluetoothClass has no public constructor, so it is built by reflection from an int
        // device class. The broadcast then carries it as EXTRA_CLASS next to the device.
        BluetoothClass keyboard = ReflectionHelpers.callConstructor(BluetoothClass.class, ClassParameter.from(int.class, 0x0540));
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader)
                .putExtra(BluetoothDevice.EXTRA_CLASS, keyboard));
        // The broadcast reaches the screen's receiver through the main looper, so the looper is
        // idled before either list is read.
        ShadowLooper.idleMainLooper();
        RecyclerView paired = screen.findViewById(R.id.bluetooth_have);
        RecyclerView nearby = screen.findViewById(R.id.bluetooth_new);
        assertEquals(1, paired.getAdapter().getItemCount());
        // Measuring and laying out by hand at 480x800 makes the nearby list create child views for
        // its new row, so getChildAt(0) has a view to read.
        nearby.measure(0, 0);
        nearby.layout(0, 0, 480, 800);
        assertEquals("ID Reader", ((TextView) nearby.getChildAt(0).findViewById(R.id.name)).getText().toString());

        nearby.getChildAt(0).findViewById(R.id.ll_item).performClick();
        // A pick is reported with result code 200 rather than RESULT_OK (-1), and the chosen
        // device comes back as a Parcelable under bltdevice.
        assertEquals(200, shadowOf(screen).getResultCode());
        assertEquals(reader, shadowOf(screen).getResultIntent().getParcelableExtra("bltdevice"));
    }

    /** With Bluetooth off, the open button asks to turn it on. */
    @Test
    public void openButtonAsksToTurnBluetoothOn() {
        // The radio is off before the screen is built, so the open button starts from the disabled
        // state.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BlueToothManageActivity screen = Robolectric.buildActivity(BlueToothManageActivity.class).setup().get();
        screen.findViewById(R.id.open_bluetooth).performClick();
        // Only the action is checked. The shadow records the enable request as the next started
        // activity, and no system prompt is shown.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivity().getAction());
    }

    /**
     * The scan round trip is wired by hand. The intent the settings screen starts is fed to
     * CaptureNewActivity, a decode is handed to its capture fragment, and the capture's result is
     * delivered back with receiveResult, which Robolectric does not do by itself.
     */
    @Test
    public void cameraScanFillsTheScreenThatAskedForIt() {
        HuohaoSettingActivity huohao = Robolectric.buildActivity(HuohaoSettingActivity.class).setup().get();
        huohao.findViewById(R.id.iv_scan_huohao).performClick();
        Intent scan = shadowOf(huohao).getNextStartedActivity();
        CaptureNewActivity capture = Robolectric.buildActivity(CaptureNewActivity.class, scan).setup().get();

        CaptureFragment camera = (CaptureFragment) capture.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // handleDecode receives a decoded Code 128 result with text A12 and no raw bytes, points
        // or bitmap, so no camera is involved.
        camera.handleDecode(new Result("A12", null, null, BarcodeFormat.CODE_128), null);
        assertTrue(capture.isFinishing());
        // The original scan intent is passed back so the settings screen can match the result to
        // its request code. The result code and data are whatever the capture screen set before
        // finishing.
        shadowOf(huohao).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("A12", ((EditText) huohao.findViewById(R.id.et_huohao_edit)).getText().toString());
    }

    /**
     * The platform gets an enabled GPS provider whose last known fix is 31.23, 121.47. A
     * RefreshLocationBean for the page named webview is then posted. The answer must succeed, echo
     * the page name and carry that latitude.
     */
    @Test
    public void locationRequestIsAnsweredWithThePlatformsFix() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // The fix is stamped with the current time, so its age is near zero when the service reads
        // it.
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager platform = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        platform.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        platform.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Robolectric.buildActivity(HuohaoSettingActivity.class).setup();
        // The service is created and started with flags 0 and start id 1 before any request is
        // posted.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        // Registration happens only after the service is running and just before the request, and
        // ends once an answer has arrived. The list therefore holds the answers received in that
        // window.
        EventBus.getDefault().register(this);

        EventBus.getDefault().post(new RefreshLocationBean("webview", true));
        waitFor(() -> !locations.isEmpty());
        EventBus.getDefault().unregister(this);
        assertTrue(locations.get(0).isSuccess());
        assertEquals("webview", locations.get(0).getPageName());
        // The doubles are compared with a tolerance of 1e-9 rather than exactly.
        assertEquals(31.23, locations.get(0).getMLatitude(), 1e-9);
    }

    /** The intent WeChat starts WXEntryActivity with to hand back a share result. */
    private static Intent fromWeChat(BaseResp resp) {
        // The response writes its fields into this bundle, which becomes the intent's extras. The
        // _mmessage_ extras add the content, SDK version and calling package. The checksum extra
        // is filled from a call given those same three values.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        return new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
    }

    /**
     * A user-cancelled SendMessageToWX response must make the entry screen finish during setup and
     * show the cancel toast.
     */
    @Test
    public void weChatShareResultIsToldAndClosesTheScreen() {
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(cancelled)).setup().get();

        assertTrue(entry.isFinishing());
        assertEquals("您取消了分享", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A message broadcast followed by a notification-opened broadcast must start
     * SystemMessageInfoActivity. Its SystemMessageBean takes the title from the JSON in the EXTRA
     * field and the content from the MESSAGE text. The opened broadcast carries no message of its
     * own, so the bean comes from the kept one.
     */
    @Test
    public void pushMessageIsKeptAndTappingItsNotificationOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("com.brirafen.stage")
                .putExtra("cn.jpush.android.MESSAGE", "您有3件包裹滞留超过3天")
                .putExtra("cn.jpush.android.EXTRA", "{\"title\":\"滞留提醒\",\"CreateTime\":\"2026-12-14 10:00\"}"));
        // Idling after each broadcast lets the receiver handle the message before the opened event
        // is sent.
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.brirafen.stage"));
        ShadowLooper.idleMainLooper();

        // The start is read from the application's shadow because the receiver starts the screen
        // with the application context, not from an activity.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemMessageInfoActivity.class.getName(), opened.getComponent().getClassName());
        SystemMessageBean message = (SystemMessageBean) opened.getSerializableExtra("SystemMessageBean");
        assertEquals("滞留提醒", message.getTitle());
        assertEquals("您有3件包裹滞留超过3天", message.getRemindContent());
    }

    @Test
    public void pushOpenedBeforeAnyMessageClosesItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.brirafen.stage"));
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(SystemMessageInfoActivity.class, opened).setup().get().isFinishing());
    }

    @Test
    public void anExpiredLoginLeavesOneLoginScreenAskingForThePassword() throws Exception {
        Account account = loggedIn("13800001002");
        account.Token = "";
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainHomeActivity.class).setup();

        // This is a one-element array so the lambda can keep the intent it took.
        // getNextStartedActivity removes the intent it returns, so the value must be saved from
        // the very call that saw it.
        Intent[] login = new Intent[1];
        waitFor(() -> (login[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertNull(UserInfoController.findUserInfo());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login[0]).setup().get();
        assertFalse(screen.isFinishing());
        // The login screen must not start another screen, whether a second login or a jump
        // elsewhere.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void requestTimingsAreReportedToTheServer() throws Exception {
        DyMonitor.Companion.getInstance().setPeriod(0);
        // the windows of the earlier tests' requests (60 seconds long) would take this test's in
        MonitorController.INSTANCE.delete(Long.MAX_VALUE);
        loggedIn("13800001001");

        // the monitor reports every 20 seconds
        for (int i = 0; i < 300 && server.store.monitorEvents.isEmpty(); i++) {
            Thread.sleep(100);
        }
        // If 30 seconds pass without an event, get(0) throws and the test fails here. The event's
        // Name must look like a path and its Total must count at least one request.
        JsonObject event = server.store.monitorEvents.get(0);
        assertTrue(event.get("Name").getAsString().startsWith("/"));
        assertTrue(event.get("Total").getAsInt() >= 1);
    }
}
