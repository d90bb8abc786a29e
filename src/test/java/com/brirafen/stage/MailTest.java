/*
 * Robolectric tests of mail screens run against the test server: cloud printers, pickup labels,
 * print style, express companies and their e-waybill accounts, mail orders and their printing, the
 * order QR code and daily statistics. Per-account mail data lives in the store's mail map, created
 * on first use by mail(). printer() and order() seed that data. Tests then read back printers,
 * print jobs, companies and bill accounts to check what the screens sent. When a screen opens
 * another, the test takes the started intent from the shadow and builds the next activity with it.
 */
package com.brirafen.stage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.view.activity.business.DataStatisticsActivity;
import com.brirafen.stage.view.activity.business.PostOrderListActivity;
import com.brirafen.stage.view.activity.business.PostOrderSearchActivity;
import com.brirafen.stage.view.activity.business.PrintOrderNumberActivity;
import com.brirafen.stage.view.activity.mine.EditPrintActivity;
import com.brirafen.stage.view.activity.mine.ExpressCompanyElectronActivity;
import com.brirafen.stage.view.activity.mine.PostExpressCompanyActivity;
import com.brirafen.stage.view.activity.mine.PostOrderQRActivity;
import com.brirafen.stage.view.activity.mine.PrintSettingActivity;
import com.brirafen.stage.view.activity.mine.PrintSettingFirstActivity;
import com.brirafen.stage.widget.dialog.MessageDialog2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Account;
import stubs.server.Mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mail orders, e-waybills, cloud printers and what they print. */
public class MailTest extends StationTest {

    private static Mail mail(Account account) {
        // computeIfAbsent gives each account one Mail, created empty on first access and returned
        // by later calls. Seeding and checking therefore see the same object.
        return server.store.mail.computeIfAbsent(account.AccountId, id -> new Mail());
    }

    private static Mail.Printer printer(Account account, String no) {
        // The printer gets cloud id 1, a name equal to its number, and default flag 1. Callers
        // change IsDefaultPrinter or Status on the returned object to set up the non-default or
        // offline cases.
        Mail.Printer printer = new Mail.Printer();
        printer.PrintCloudId = 1;
        printer.EquipmentNo = no;
        printer.EquipmentName = no;
        printer.IsDefaultPrinter = 1;
        mail(account).printers.add(printer);
        return printer;
    }

    private static Mail.Order order(Account account, String sender) {
        Mail.Order order = new Mail.Order();
        order.accountId = account.AccountId;
        // The id is P plus the number of orders already stored, so orders added one by one get P0,
        // P1 and so on. These stay unique while the list only grows.
        order.PostOrderId = "P" + server.store.mailOrders.size();
        order.SenderName = sender;
        order.SenderMobile = "13900000001";
        order.ReceiverName = "李四";
        order.ReceiverMobile = "13900000002";
        order.PostOrderAmount = "12.00";
        server.store.mailOrders.add(order);
        return order;
    }

    private static String text(Activity activity, int id) {
        // The view found by id is cast to TextView, so a missing id or a non-text view throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void cloudPrintersAreAddedRenamedSetNotDefaultAndDeleted() throws Exception {
        Account account = loggedIn("13800000061");
        PrintSettingActivity printers = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        printers.findViewById(R.id.btn_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_no)).setText("KM118");
        ((EditText) add.findViewById(R.id.et_name)).setText("前台");
        add.findViewById(R.id.tv_save).performClick();
        RecyclerView list = printers.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.rl_edit).performClick();
        Intent edit = shadowOf(printers).getNextStartedActivity();
        EditPrintActivity editor = Robolectric.buildActivity(EditPrintActivity.class, edit).setup().get();
        type(editor, R.id.print_name, "后台");
        editor.findViewById(R.id.tb_print_default).performClick();
        editor.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "后台".equals(mail(account).printers.get(0).EquipmentName));
        assertEquals(0, mail(account).printers.get(0).IsDefaultPrinter);

        // The kept edit intent builds a fresh editor, so the delete starts from a newly loaded
        // screen.
        editor = Robolectric.buildActivity(EditPrintActivity.class, edit).setup().get();
        editor.findViewById(R.id.tv_right_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_enter).performClick();
        waitFor(() -> mail(account).printers.isEmpty());
    }

    @Test
    public void aPrinterWithoutItsCodeIsNotAdded() throws Exception {
        Account account = loggedIn("13800000062");
        PrintSettingActivity printers = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        printers.findViewById(R.id.btn_add).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.tv_save).performClick();

        // The expected toast is read from the field's hint, so the check follows whatever text the
        // layout gives that field.
        assertEquals(((EditText) add.findViewById(R.id.et_no)).getHint().toString(), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        assertTrue(mail(account).printers.isEmpty());
    }

    @Test
    public void pickupLabelsPrintOnTheDefaultPrinter() throws Exception {
        Account account = loggedIn("13800000063");
        printer(account, "KM200");
        PrintOrderNumberActivity labels = Robolectric.buildActivity(PrintOrderNumberActivity.class).setup().get();
        type(labels, R.id.et_print_num, "3");
        type(labels, R.id.moudle_one_article_number, "A08");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the printer's reply closes the wait dialog
        labels.findViewById(R.id.btn_start_print).performClick();

        waitFor(() -> mail(account).jobs.size() == 3);
        assertEquals("KM200", mail(account).jobs.get(0).equipmentNo);
        assertEquals("A08", mail(account).jobs.get(0).fields.get("ShelfNo"));
    }

    /** A shelf number whose trailing digits are too many for a number gets the length warning, and nothing prints. */
    @Test
    public void aShelfNumberWithTooManyDigitsIsNotPrinted() throws Exception {
        // The digits after A are 12345678901, eleven digits and larger than the int maximum
        // 2147483647. Pressing print must show the exceed warning and create no job.
        Account account = loggedIn("13800000373");
        printer(account, "KM210");
        PrintOrderNumberActivity labels = Robolectric.buildActivity(PrintOrderNumberActivity.class).setup().get();
        type(labels, R.id.et_print_num, "1");
        type(labels, R.id.moudle_one_article_number, "A12345678901");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the printer's reply closes the wait dialog
        labels.findViewById(R.id.btn_start_print).performClick();

        // The toast is compared with the app's own string resource rather than a copied text.
        assertEquals(labels.getString(R.string.print_order_input_exceed_warning), ShadowToast.getTextOfLatestToast());
        assertTrue(mail(account).jobs.isEmpty());
    }

    @Test
    public void theChosenPrintStyleIsKept() throws Exception {
        Account account = loggedIn("13800000064");
        PrintSettingFirstActivity style = Robolectric.buildActivity(PrintSettingFirstActivity.class).setup().get();
        waitFor(() -> style.findViewById(R.id.ll_print_style).getVisibility() == android.view.View.VISIBLE);
        style.findViewById(R.id.rl_style_two).performClick();
        style.finish();

        waitFor(() -> mail(account).style == 2);
        waitFor(style::isFinishing); // the screen closes once the server's answer arrives
    }

    /** Opens the company's e-waybill account form, fills its first two inputs and saves it. */
    private static void saveBillAccount(String company, String first, String second) throws InterruptedException {
        // The company arrives as a JSON string under express_company, in the same shape the
        // company picker returns. Waiting for the form to finish is what marks the save as done.
        ExpressCompanyElectronActivity form = Robolectric.buildActivity(ExpressCompanyElectronActivity.class,
                new Intent().putExtra("express_company", company)).setup().get();
        type(form, R.id.express_md_one, first);
        type(form, R.id.express_md_two, second);
        form.findViewById(R.id.express_md_submit).performClick();
        waitFor(form::isFinishing);
    }

    @Test
    public void mailCompaniesAreAddedAndTheirEWaybillAccountKept() throws Exception {
        Account account = loggedIn("13800000065");
        PostExpressCompanyActivity companies = Robolectric.buildActivity(PostExpressCompanyActivity.class).setup().get();
        companies.findViewById(R.id.btn_add_company).performClick();
        Intent pick = shadowOf(companies).getNextStartedActivity();
        // receiveResult hands RESULT_OK and the picker's JSON to the list, as the picker would
        // when closing.
        shadowOf(companies).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"ExpressId\":2,\"ExpressName\":\"中通快递\"}"));
        RecyclerView list = companies.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("中通快递", mail(account).companies.get(0).ExpressName);

        saveBillAccount("{\"ExpressId\":2,\"ExpressName\":\"中通快递\"}", "ZT001", "key1");
        // billAccounts is keyed by ExpressId, which is 2 here, taken from the JSON.
        assertEquals("ZT001", mail(account).billAccounts.get(2).get("CustomerName"));

        // the company list shows its e-waybill configured, and its form opens with the saved account
        PostExpressCompanyActivity again = Robolectric.buildActivity(PostExpressCompanyActivity.class).setup().get();
        RecyclerView rows = again.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() == 1 && "已配置电子面单".equals(
                ((TextView) rows.getChildAt(0).findViewById(R.id.item_express_company_electronic)).getText().toString()));
        rows.getChildAt(0).findViewById(R.id.rl_ele).performClick();
        ExpressCompanyElectronActivity reopened = Robolectric.buildActivity(ExpressCompanyElectronActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        waitFor(() -> text(reopened, R.id.express_md_one).equals("ZT001"));
    }

    /** The 申通 form, which has no send-site input, sends no placeholder as the send site. */
    @Test
    public void aShentongAccountIsSavedWithoutAPlaceholderSendSite() throws Exception {
        // Company 4 is seeded straight into the store. Its saved account must carry the first
        // input as CustomerName and have SendSite either absent or empty, since getOrDefault
        // treats the two alike.
        Account account = loggedIn("13800000091");
        mail(account).companies.add(new Mail.MailCompany(4, "申通快递"));
        saveBillAccount("{\"ExpressId\":4,\"ExpressName\":\"申通快递\"}", "ST001", "key4");
        assertEquals("ST001", mail(account).billAccounts.get(4).get("CustomerName"));
        assertEquals("", mail(account).billAccounts.get(4).getOrDefault("SendSite", ""));
    }

    @Test
    public void aMailOrdersEWaybillPrintsWithTheChosenCompanyAndIsFoundAmongTheCompleteOnes() throws Exception {
        Account account = loggedIn("13800000066");
        printer(account, "KM300");
        Mail.Order order = order(account, "张三");
        mail(account).companies.add(new Mail.MailCompany(2, "中通快递"));
        mail(account).billAccounts.put(2, java.util.Map.of("CustomerName", "ZT001")); // its e-waybill account
        PostOrderListActivity orders = Robolectric.buildActivity(PostOrderListActivity.class).setup().get();
        // The ViewPager's first child is taken as the pending page, whose list holds the order.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) orders.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.rl_company).performClick();
        RecyclerView companies = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        waitFor(() -> companies.getChildCount() == 1);
        companies.getChildAt(0).performClick();
        list.getChildAt(0).findViewById(R.id.btn_print).performClick();
        // The row leaving the pending list is the sign that printing went through.
        waitFor(() -> list.getChildCount() == 0);
        assertEquals(3, order.PostOrderStatus);
        assertEquals("中通快递", order.ExpressCompanyName);
        assertEquals("waybill", mail(account).jobs.get(0).kind);

        ((androidx.viewpager.widget.ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(1);
        // With the pager on page 1, the right icon opens the search screen for the completed
        // orders.
        orders.findViewById(R.id.iv_right).performClick();
        PostOrderSearchActivity search = Robolectric.buildActivity(PostOrderSearchActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        type(search, R.id.order_search_et, order.ExpressNo); // the waybill number the print gave
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.recycler_view);
        waitFor(() -> found.getChildCount() == 1);
    }

    /** Printing despite the offline warning of the default printer, not the first one, prints on the default one. */
    @Test
    public void aMailOrderConfirmedDespiteAnOfflineDefaultPrinterPrintsOnTheDefaultPrinter() throws Exception {
        // KM401 is added first and is not default; KM402 is the default with Status 0. Printing
        // must warn about the default printer, and confirming must send the job to KM402 rather
        // than to the first printer in the list.
        Account account = loggedIn("13800000371");
        printer(account, "KM401").IsDefaultPrinter = 0;
        printer(account, "KM402").Status = 0;
        mail(account).companies.add(new Mail.MailCompany(2, "中通快递"));
        // ExpressId is the string 2, matching the seeded company with id 2, so no company dialog
        // is needed before printing.
        order(account, "王五").ExpressId = "2"; // its company already chosen
        PostOrderListActivity orders = Robolectric.buildActivity(PostOrderListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) orders.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.btn_print).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_enter).performClick();
        waitFor(() -> mail(account).jobs.size() == 1);
        assertEquals("KM402", mail(account).jobs.get(0).equipmentNo);
    }

    /** The same on the mail order search: confirming the default printer's offline warning prints on the default one. */
    @Test
    public void aSearchedMailOrderConfirmedDespiteAnOfflineDefaultPrinterPrintsOnTheDefaultPrinter() throws Exception {
        // The seeding repeats with KM403 and KM404. The order is found by searching the sender's
        // name with CompleteStatus 0.
        Account account = loggedIn("13800000372");
        printer(account, "KM403").IsDefaultPrinter = 0;
        printer(account, "KM404").Status = 0;
        mail(account).companies.add(new Mail.MailCompany(2, "中通快递"));
        order(account, "赵六").ExpressId = "2";
        PostOrderSearchActivity search = Robolectric.buildActivity(PostOrderSearchActivity.class, new Intent().putExtra("CompleteStatus", 0)).setup().get();
        type(search, R.id.order_search_et, "赵六");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.recycler_view);
        waitFor(() -> found.getChildCount() == 1);

        View print = found.getChildAt(0).findViewById(R.id.btn_print);
        // The printers come in their own reply; until then a tap only shows a toast.
        waitFor(() -> {
            print.performClick();
            return ShadowDialog.getLatestDialog() instanceof MessageDialog2;
        });
        // Confirming the MessageDialog2 warning is what sends the print to the default printer.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg_enter).performClick();
        waitFor(() -> mail(account).jobs.size() == 1);
        assertEquals("KM404", mail(account).jobs.get(0).equipmentNo);
    }

    @Test
    public void theMailOrderQrCodeShowsTheStationsOrderPage() throws Exception {
        // This account logs in through the login screen instead of loggedIn, with AccountStatus 1
        // set beforehand. The QR image must be drawn, and sharing to WeChat must show the toast
        // for a missing client.
        Account account = server.store.addAccount("13800000068", "secret1", 0);
        account.AccountStatus = "1";
        // nextStarted consumes the intent the login screen starts after a successful login.
        nextStarted(login("13800000068", "secret1"));
        PostOrderQRActivity qr = Robolectric.buildActivity(PostOrderQRActivity.class).setup().get();
        waitFor(() -> ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable() != null);

        qr.findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wx).performClick();
        assertEquals("您未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statisticsCountTheStationsParcelsOfTheDay() throws Exception {
        Account account = loggedIn("13800000069");
        for (int status : new int[]{201, 301, 301}) {
            stubs.server.Store.Parcel parcel = new stubs.server.Store.Parcel();
            parcel.accountId = account.AccountId;
            parcel.status = status;
            parcel.outTime = status == 301 ? System.currentTimeMillis() : 0;
            server.store.parcels.add(parcel);
        }
        DataStatisticsActivity statistics = Robolectric.buildActivity(DataStatisticsActivity.class).setup().get();

        waitFor(() -> text(statistics, R.id.tv_ruku).equals("3"));
        assertEquals("2", text(statistics, R.id.tv_qianshou));
        assertEquals("1", text(statistics, R.id.tv_wait_chuku));
    }

    /** A query type picked before the company lists have arrived still offers the companies. */
    @Test
    public void aTypePickedBeforeTheCompaniesArriveStillOffersThem() throws Exception {
        loggedIn("13800000090");
        for (int type : new int[]{1, 2}) { // pickup, wallet
            // create() stops before start, so the type is chosen before anything the later
            // lifecycle steps request.
            ActivityController<DataStatisticsActivity> screen = Robolectric.buildActivity(DataStatisticsActivity.class).create();
            screen.get().findViewById(R.id.tv_type).performClick();
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((NumberPicker) find(picker, NumberPicker.class)).setValue(type);
            find(picker, "确定").performClick();
            DataStatisticsActivity statistics = screen.start().resume().visible().get();
            // Each pass opens the company dialog, dismisses it at once and checks its picker. A
            // max value above 0 is taken as the company list having arrived.
            waitFor(() -> {
                statistics.findViewById(R.id.tv_express).performClick();
                Dialog companies = ShadowDialog.getLatestDialog();
                companies.dismiss();
                return ((NumberPicker) find(companies.getWindow().getDecorView(), NumberPicker.class)).getMaxValue() > 0;
            });
        }
    }
}
