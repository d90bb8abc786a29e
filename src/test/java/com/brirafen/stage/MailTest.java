package com.brirafen.stage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.view.activity.business.PrintOrderNumberActivity;
import com.brirafen.stage.view.activity.mine.EditPrintActivity;
import com.brirafen.stage.view.activity.mine.ExpressCompanyElectronActivity;
import com.brirafen.stage.view.activity.mine.PostExpressCompanyActivity;
import com.brirafen.stage.view.activity.mine.PrintSettingActivity;
import com.brirafen.stage.view.activity.mine.PrintSettingFirstActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Account;
import stubs.server.Mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25-J32: mail orders, e-waybills, cloud printers and what they print. */
public class MailTest extends StationTest {

    private static Mail mail(Account account) {
        return server.store.mail.computeIfAbsent(account.AccountId, id -> new Mail());
    }

    private static Mail.Printer printer(Account account, String no) {
        Mail.Printer printer = new Mail.Printer();
        printer.PrintCloudId = 1;
        printer.EquipmentNo = no;
        printer.EquipmentName = no;
        printer.IsDefaultPrinter = 1;
        mail(account).printers.add(printer);
        return printer;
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
        waitFor(() -> true);
        labels.findViewById(R.id.btn_start_print).performClick();

        waitFor(() -> mail(account).jobs.size() == 3);
        assertEquals("KM200", mail(account).jobs.get(0).equipmentNo);
        assertEquals("A08", mail(account).jobs.get(0).fields.get("ShelfNo"));
    }

    @Test
    public void theChosenPrintStyleIsKept() throws Exception {
        Account account = loggedIn("13800000064");
        PrintSettingFirstActivity style = Robolectric.buildActivity(PrintSettingFirstActivity.class).setup().get();
        waitFor(() -> style.findViewById(R.id.ll_print_style).getVisibility() == android.view.View.VISIBLE);
        style.findViewById(R.id.rl_style_two).performClick();
        style.finish();

        waitFor(() -> mail(account).style == 2);
        assertTrue(style.isFinishing());
    }

    @Test
    public void mailCompaniesAreAddedAndTheirEWaybillAccountKept() throws Exception {
        Account account = loggedIn("13800000065");
        PostExpressCompanyActivity companies = Robolectric.buildActivity(PostExpressCompanyActivity.class).setup().get();
        companies.findViewById(R.id.btn_add_company).performClick();
        Intent pick = shadowOf(companies).getNextStartedActivity();
        shadowOf(companies).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"ExpressId\":2,\"ExpressName\":\"中通快递\"}"));
        RecyclerView list = companies.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("中通快递", mail(account).companies.get(0).ExpressName);

        Intent electron = new Intent().putExtra("express_company", "{\"ExpressId\":2,\"ExpressName\":\"中通快递\"}");
        ExpressCompanyElectronActivity form = Robolectric.buildActivity(ExpressCompanyElectronActivity.class, electron).setup().get();
        type(form, R.id.express_md_one, "ZT001");
        type(form, R.id.express_md_two, "key1");
        form.findViewById(R.id.express_md_submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("ZT001", mail(account).billAccounts.get(2).get("CustomerName"));
    }
}
