/*
 * Drives the parcel screens end to end under Robolectric against the server that StationTest
 * provides, and checks both the local order tables and the server's Store. Each test first makes a
 * logged-in station through station(), which gives the account the company with id 2. Check-in
 * tests then type or scan a waybill on PackageInActivity. Hand-out tests go through handOut, which
 * seeds a server parcel, runs the company sync and scans the waybill on PackageOutActivity. The
 * screens and services answer asynchronously, so every expectation that depends on a reply is
 * polled with waitFor instead of being asserted at once.
 */
package com.brirafen.stage;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.ocr.core.model.ScanResult;
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.brirafen.stage.db.controller.OrderController;
import com.brirafen.stage.service.impl.DataUpService;
import com.brirafen.stage.service.impl.TakeServiceDataService;
import com.brirafen.stage.view.activity.business.PackageInActivity;
import com.brirafen.stage.view.activity.business.PackageInListActivity;
import com.brirafen.stage.view.activity.business.PackageOutActivity;
import com.brirafen.stage.view.activity.business.PackageOutListActivity;
import com.brirafen.stage.view.activity.camera.MyCameraActivity;
import com.brirafen.stage.widget.dialog.JdPackageDialog;
import com.brirafen.stage.widget.dialog.JdPayDialog;
import com.brirafen.stage.widget.dialog.MessageDialog2;
import com.brirafen.stage.widget.dialog.PretendDetectDialog;

import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Account;
import stubs.server.Company;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check parcels in (typed or scanned), the local queue, hand parcels out, the photo check, the upload loop, the company sync. */
public class ParcelTest extends StationTest {

    /** A logged-in station that delivers for 中通 (id 2). */
    private static Account station(String phone) throws InterruptedException {
        // The company is added to the server-side account after login, and the screens opened
        // afterwards load their company list from that account.
        Account account = loggedIn(phone);
        Company company = new Company(2, "中通快递", true);
        company.SendIsOpen = true;
        account.companies.add(company);
        return account;
    }

    /** The check-in screen with its companies loaded, the waybill and phone typed, 录入 tapped. */
    private static PackageInActivity checkIn(String waybill, String phone) throws InterruptedException {
        PackageInActivity in = Robolectric.buildActivity(PackageInActivity.class).setup().get();
        TextView company = in.findViewById(R.id.tv_express_name);
        // The company name is filled in by a reply. Waiting for it means the entry is made with
        // company 2 already selected.
        waitFor(() -> company.getText().toString().equals("中通快递"));
        ((EditText) in.findViewById(R.id.et_express_number)).setText(waybill);
        ((EditText) in.findViewById(R.id.et_phone_number)).setText(phone);
        // Tapping 录入 checks the fields and queues a local order of type 201 when they pass.
        // anEmptyWaybillOrAShortPhoneIsRefused relies on the same tap producing its refusal
        // toasts.
        in.findViewById(R.id.btn_input).performClick();
        return in;
    }

    @Test
    public void aParcelCheckedInIsQueuedThenUploadedByTheLoopAndHeldByTheServer() throws Exception {
        Account account = station("13800000051");
        PackageInActivity in = checkIn("731234567890", "13912345678");
        // One order of type 201 waits locally for upload. The list screen opened with
        // package_in_type 201 must show that same single row.
        assertEquals(1, OrderController.getOrderHaveNotUpdateYetByType(201).size());
        RecyclerView queue = Robolectric.buildActivity(PackageInListActivity.class,
                new Intent().putExtra("package_in_type", 201)).setup().get().findViewById(R.id.rl_package_in);
        assertEquals(1, queue.getAdapter().getItemCount());

        // The check-in is committed and DataUpService is created. The wait ends only when the
        // server holds the waybill and the local queue for 201 is empty, which means the upload
        // went through and the order was marked as sent.
        in.findViewById(R.id.button_package_in).performClick();
        ServiceController<DataUpService> loop = Robolectric.buildService(DataUpService.class).create();
        waitFor(() -> server.store.parcel(account.AccountId, "731234567890") != null
                && OrderController.getOrderHaveNotUpdateYetByType(201).isEmpty());
        // The service is destroyed once the wait is over, so its lifecycle is closed before the
        // assertions.
        loop.destroy();
        Store.Parcel parcel = server.store.parcel(account.AccountId, "731234567890");
        assertEquals("13912345678", parcel.phone);
        assertEquals(2, parcel.companyId);
        // The stored parcel keeps the typed phone and company 2, and its status is 201, the
        // check-in type.
        assertEquals(201, parcel.status);
    }

    @Test
    public void aScannedWaybillGetsItsCompanyAndPhoneFromTheServerAndAnInterceptSoundsTheWarning() throws Exception {
        station("13800000054");
        // The manifest maps the waybill to a phone, and the waybill is also marked as intercepted.
        // No phone is typed, so the queued order can only get its phone from that mapping.
        server.store.manifest.put("731234567892", "13912345679");
        server.store.intercepted.add("731234567892");
        PackageInActivity in = Robolectric.buildActivity(PackageInActivity.class).setup().get();
        TextView company = in.findViewById(R.id.tv_express_name);
        waitFor(() -> company.getText().toString().equals("中通快递"));
        in.onScanResult(new ScanResult("731234567892", null));

        // The scan triggers a server lookup, so the single queued order appears only after the
        // reply.
        waitFor(() -> OrderController.getOrderHaveNotUpdateYetByType(201).size() == 1);
        assertEquals("13912345679", OrderController.getOrderHaveNotUpdateYetByType(201).get(0).getReceiverMobile());
        // The SoundPool shadow is told that the hint resource has finished loading, which fires
        // the load callback. Only then is the hint checked as played.
        shadowOf(SoundPlayer.soundPool).notifyResourceLoaded(R.raw.order_interceped_hint, true);
        assertTrue(shadowOf(SoundPlayer.soundPool).wasResourcePlayed(R.raw.order_interceped_hint));
    }

    @Test
    public void anEmptyWaybillOrAShortPhoneIsRefused() throws Exception {
        station("13800000052");
        // These are two separate screens: one has an empty waybill, the other a seven-digit phone.
        // Each is refused with its own toast, and neither queues an order.
        checkIn("", "13912345678");
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        checkIn("731234567891", "1391234");
        assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());
        assertTrue(OrderController.getOrderHaveNotUpdateYetByType(201).isEmpty());
    }

    /**
     * Holds the hand-out screen from the latest handOut call. handOut returns the server parcel,
     * so tests use this field to tap controls or read the next started activity; the field is
     * static and is overwritten by each call.
     */
    private static PackageOutActivity lastOut;

    /** A parcel in the station, the hand-out screen with its photo switch turned off, the waybill scanned. */
    private static Store.Parcel handOut(String phone, String waybill, boolean transfer) throws InterruptedException {
        // Opens with an empty intent, so the screen starts in its default mode and not on a tab
        // chosen by extras.
        return handOut(phone, waybill, transfer, new Intent());
    }

    /** The same, the hand-out screen opened with the given intent. */
    private static Store.Parcel handOut(String phone, String waybill, boolean transfer, Intent opening) throws InterruptedException {
        // The parcel belongs to the new station with company 2 and is held in the server Store.
        // Tests keep this object and poll its status, which the server changes in place.
        Store.Parcel parcel = new Store.Parcel();
        parcel.transfer = transfer;
        parcel.accountId = station(phone).AccountId;
        parcel.waybill = waybill;
        parcel.phone = "13912345670";
        parcel.companyId = 2;
        server.store.parcels.add(parcel);
        // Runs the company sync once, with flags 0 and start id 1. It then waits until the company
        // name maps locally to code 2, so the scanned waybill can be matched to its company.
        Robolectric.buildService(TakeServiceDataService.class).create().startCommand(0, 1);
        waitFor(() -> ExpressCompanyController.getExpressCodeWithExpName("中通快递") == 2);
        PackageOutActivity out = Robolectric.buildActivity(PackageOutActivity.class, opening).setup().get();
        // Tapping the switch turns the photo step off before the scan, so the sign-out goes ahead
        // without a picture.
        out.findViewById(R.id.btnOutWarehouseTakePictureSwitch).performClick();
        out.onScanResult(new ScanResult(waybill, null));
        lastOut = out;
        return parcel;
    }

    @Test
    public void aParcelSignedOutBecomes301() throws Exception {
        Store.Parcel parcel = handOut("13800000055", "731234567893", false);
        // The toast 签收成功 shows that the screen finished the sign-out. Only then is the server
        // status read.
        waitFor(() -> "签收成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(301, parcel.status);
        lastOut.findViewById(R.id.tv_result_count).performClick(); // the count opens the list of signed parcels
        Intent list = nextStarted(lastOut);
        assertEquals(PackageOutListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(301, list.getIntExtra("sign_type", 0));

        // a JD waybill checked in as two packages, cash on delivery: both packages are listed, the payment is asked for,
        // and once paid both packages are signed
        List<Store.Parcel> packages = new ArrayList<>();
        // These are two codes of the same waybill, package 1 of 2 and package 2 of 2. Each has 8
        // yuan due on arrival and is not yet paid.
        for (String code : new String[]{"JD0012345678901-1-2-", "JD0012345678901-2-2-"}) {
            Store.Parcel bag = new Store.Parcel();
            bag.accountId = parcel.accountId;
            bag.waybill = code;
            bag.companyId = parcel.companyId;
            bag.arrivePay = "8";
            server.store.parcels.add(bag);
            packages.add(bag);
        }
        PackageOutActivity out = Robolectric.buildActivity(PackageOutActivity.class).setup().get(); // the photo switch stays off
        out.onScanResult(new ScanResult("JD0012345678901-1-2-", null));
        // Scanning one package opens a dialog that lists both packages. Its confirm button then
        // asks for the 8 yuan due, which the pay dialog shows in its text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof JdPackageDialog);
        RecyclerView bags = ShadowDialog.getLatestDialog().findViewById(R.id.rl_rv_package);
        waitFor(() -> bags.getChildCount() == 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_enter).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof JdPayDialog);
        TextView amount = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_content);
        assertEquals("此订单需要收取运费8元", amount.getText().toString());
        packages.forEach(bag -> bag.paid = true); // the receiver paid the waybill by the QR code
        // Confirming again after the payment lets the sign-out go ahead for both packages, and
        // each must reach 301.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_enter).performClick();
        waitFor(() -> packages.get(0).status == 301 && packages.get(1).status == 301);
    }

    @Test
    public void anInterceptedWaybillRaisesTheAlertAndIsNotSigned() throws Exception {
        server.store.intercepted.add("731234567894");
        Store.Parcel parcel = handOut("13800000056", "731234567894", false);
        // The wait requires the message dialog to be showing, not only to be the latest dialog
        // created.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog2 && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_content);
        assertEquals("快递公司已拦截此件，请勿派送", message.getText().toString());
        // The parcel keeps status 201, so no sign-out was recorded.
        assertEquals(201, parcel.status);
    }

    /** Opened on the reject tab (for a waybill not in the station), a scanned waybill is rejected, not signed. */
    @Test
    public void aWaybillScannedOnTheRejectTabIsRejected() throws Exception {
        // operationType 303 opens the reject tab. currentExpressNo carries a waybill different
        // from the one scanned afterwards.
        Intent reject = new Intent().putExtra("operationType", 303).putExtra("currentExpressNo", "731234567899");
        Store.Parcel parcel = handOut("13800000058", "731234567896", false, reject);
        // Waits for any change away from 201, then requires that change to be 303 and not 301.
        waitFor(() -> parcel.status != 201);
        assertEquals(303, parcel.status);
    }

    @Test
    public void aTransferSignOffAsksForAPhotoCheck() throws Exception {
        // transfer is true, so after the sign-out to 301 the photo check dialog still appears,
        // even with the photo switch turned off.
        Store.Parcel parcel = handOut("13800000057", "731234567895", true);
        waitFor(() -> parcel.status == 301 && ShadowDialog.getLatestDialog() instanceof PretendDetectDialog);
        Button takePicture = ShadowDialog.getLatestDialog().findViewById(R.id.btnRight);
        assertEquals("点击拍照", takePicture.getText().toString());
        // The dialog's right button starts the camera screen from the hand-out screen.
        takePicture.performClick();
        assertEquals(MyCameraActivity.class.getName(), nextStarted(lastOut).getComponent().getClassName());
    }

    @Test
    public void theCompanySyncFillsTheLocalCompanies() throws Exception {
        station("13800000053");
        // This is the same sync as in handOut, with no hand-out. The test passes once the server's
        // company list has reached the local table.
        Robolectric.buildService(TakeServiceDataService.class).create().startCommand(0, 1);
        waitFor(() -> ExpressCompanyController.getExpressCodeWithExpName("中通快递") == 2);
    }
}
