// Stand-in server endpoints: mail orders and their e-waybills, cloud printers and what they print, the
// e-waybill style, mail companies and their e-waybill accounts, the mail-order QR link.
package stubs.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.OnboardingApi.map;
import static stubs.server.OnboardingApi.result;

class MailApi {

    MailApi(StationServer server) {
        Store store = server.store;
        // 云打印机
        StationServer.Handler printers = request -> mail(store, request).printers;
        server.loggedIn("getPrintList", printers);
        server.loggedIn("equipmentList", printers);
        server.loggedIn("getPrintRecords", printers);
        // adds a printer, or renames the one of PrintCloudId
        server.loggedIn("savePrintTemplate", request -> {
            Mail mail = mail(store, request);
            String no = request.require("EquipmentNo");
            String id = request.get("PrintCloudId");
            Mail.Printer printer = id == null ? null : printer(mail, id);
            for (Mail.Printer other : mail.printers) {
                if (other.EquipmentNo.equals(no) && other != printer) {
                    return result(false, "该打印机已添加");
                }
            }
            if (printer == null) {
                printer = new Mail.Printer();
                printer.PrintCloudId = mail.printers.stream().mapToInt(p -> p.PrintCloudId).max().orElse(0) + 1;
                printer.IsDefaultPrinter = mail.printers.isEmpty() ? 1 : 0;
                mail.printers.add(printer);
            }
            printer.EquipmentNo = no;
            printer.EquipmentName = request.get("EquipmentName") == null ? no : request.get("EquipmentName");
            return result(true, id == null ? "添加成功" : "修改成功");
        });
        // renames a printer and makes it the default one (or not)
        server.loggedIn("updateEquipment", request -> {
            Mail mail = mail(store, request);
            Mail.Printer printer = printer(mail, request.require("PrintCloudId"));
            printer.EquipmentName = request.require("EquipmentName");
            if ("1".equals(request.get("IsDefaultPrinter"))) {
                mail.printers.forEach(p -> p.IsDefaultPrinter = 0);
            }
            printer.IsDefaultPrinter = "1".equals(request.get("IsDefaultPrinter")) ? 1 : 0;
            return result(true, "保存成功");
        });
        server.loggedIn("removeEquipment", request -> {
            Mail mail = mail(store, request);
            for (JsonElement item : request.body.getAsJsonArray("Data")) {
                mail.printers.remove(printer(mail, item.getAsJsonObject().get("PrintCloudId").getAsString()));
            }
            return result(true, "删除成功");
        });
        // pickup-code labels (TemplateType 1-4), PrintNum of them, on a printer of the station
        server.loggedIn("printNumber", request -> {
            Mail mail = mail(store, request);
            printerNo(mail, request.require("EquipmentNo"));
            int count = Integer.parseInt(request.require("PrintNum"));
            if (count < 1) {
                return result(false, "打印数量不正确");
            }
            for (int i = 0; i < count; i++) {
                job(mail, request.get("EquipmentNo"), "label", request, "TemplateType", "TemplateSize", "ShelfNo", "Name", "OtherInfo");
            }
            return result(true, "已发送打印");
        });

        // 面单样式: a preview picture of each
        for (String picture : new String[]{"1", "2a", "2b"}) {
            store.files.put("style/" + picture + ".png", picture(picture.length() * 90));
        }
        server.loggedIn("getPrintStyle", request -> {
            List<Object> styles = new ArrayList<>();
            styles.add(map("ExpressStyleApp", 1, "ExpressStyleAppName", "一联面单", "ExpressStyleAppLink", server.url() + "files/style/1.png"));
            styles.add(map("ExpressStyleApp", 2, "ExpressStyleAppName", "二联面单",
                    "ExpressStyleAppLink", server.url() + "files/style/2a.png," + server.url() + "files/style/2b.png"));
            return map("DefaultStyle", mail(store, request).style, "ExpressStyleAppList", styles);
        });
        server.loggedIn("updatePrintStyle", request -> {
            int style = Integer.parseInt(request.require("ExpressStyleApp"));
            if (style != 1 && style != 2) {
                return result(false, "面单样式不存在");
            }
            mail(store, request).style = style;
            return result(true, "保存成功");
        });

        // 寄件快递公司: one whose e-waybill account is saved can print e-waybills (isFaceSheet)
        StationServer.Handler companies = request -> {
            Mail mail = mail(store, request);
            mail.companies.forEach(company -> company.isFaceSheet = mail.billAccounts.containsKey(company.ExpressId));
            return mail.companies;
        };
        server.loggedIn("getCompanies", companies);
        server.loggedIn("getSendExpressCompanies", companies);
        server.loggedIn("saveCompany", request -> {
            Mail mail = mail(store, request);
            int id = Integer.parseInt(request.require("ExpressCompanyId"));
            if (id < 1 || id > OnboardingApi.COMPANIES.length) {
                throw new StationServer.ApiError(1006, "快递公司不存在");
            }
            if (mail.companies.stream().anyMatch(company -> company.ExpressId == id)) {
                return result(false, "该快递公司已添加");
            }
            mail.companies.add(new Mail.MailCompany(id, OnboardingApi.COMPANIES[id - 1]));
            return result(true, "添加成功");
        });
        server.loggedIn("removeCompany", request -> {
            Mail mail = mail(store, request);
            for (JsonElement item : request.body.getAsJsonArray("Data")) {
                mail.companies.remove(company(mail, item.getAsJsonObject().get("ExpressCompanyId").getAsString()));
            }
            return result(true, "删除成功");
        });
        server.loggedIn("updateCompany", request -> {
            boolean open = "1".equals(request.require("IsOpen"));
            company(mail(store, request), request.require("ExpressCompanyId")).PostIsOpen = open;
            return result(true, open ? "已开启寄件" : "已关闭寄件");
        });
        // 电子面单账号
        server.loggedIn("queryExpressAccount", request -> {
            Mail mail = mail(store, request);
            return mail.billAccounts.getOrDefault(company(mail, request.require("ExpressId")).ExpressId, new HashMap<>());
        });
        server.loggedIn("updateExpressAccount", request -> {
            Mail mail = mail(store, request);
            Map<String, String> account = new HashMap<>();
            for (String field : new String[]{"CustomerName", "CustomerPwd", "MonthCode", "SendSite", "LogisticCode"}) {
                if (request.get(field) != null) {
                    account.put(field, request.get(field));
                }
            }
            if (account.isEmpty()) {
                return result(false, "请填写账号");
            }
            mail.billAccounts.put(company(mail, request.require("ExpressId")).ExpressId, account);
            return result(true, "保存成功");
        });

        // 寄件订单: CompleteStatus 0 waiting, 1 printed, -1 all; Keyword a sender's or receiver's name or phone, or the waybill number
        server.loggedIn("getPostOrders", request -> {
            String status = request.require("CompleteStatus");
            String keyword = request.get("Keyword");
            List<Mail.Order> orders = new ArrayList<>();
            for (Mail.Order order : ordersOf(store, request.account)) {
                boolean printed = order.PostOrderStatus == 3;
                if ((status.equals("-1") || status.equals(printed ? "1" : "0")) && (keyword == null
                        || (order.SenderName + order.SenderMobile + order.ReceiverName + order.ReceiverMobile
                        + java.util.Objects.toString(order.ExpressNo, "")).contains(keyword))) {
                    orders.add(order);
                }
            }
            int from = Math.min(orders.size(), (Integer.parseInt(request.require("Page")) - 1) * HomeApi.PAGE_SIZE);
            return orders.subList(from, Math.min(orders.size(), from + HomeApi.PAGE_SIZE));
        });
        // prints an order's e-waybill with the company chosen for it, which gives the waybill number
        server.loggedIn("markPrinted", request -> {
            Mail mail = mail(store, request);
            printerNo(mail, request.require("EquipmentNo"));
            Mail.MailCompany company = company(mail, request.require("ExpressCompanyId"));
            if (!company.PostIsOpen) {
                return result(false, company.ExpressName + "未开启寄件");
            }
            for (Mail.Order order : ordersOf(store, request.account)) {
                if (order.PostOrderId.equals(request.require("PostOrderId"))) {
                    if (order.ExpressNo == null) {
                        order.ExpressNo = String.format("%02d%010d", company.ExpressId, store.mailOrders.indexOf(order) + 1);
                    }
                    order.ExpressId = String.valueOf(company.ExpressId);
                    order.ExpressCompanyName = company.ExpressName;
                    order.PostOrderStatus = 3;
                    job(mail, request.get("EquipmentNo"), "waybill", request, "PostOrderId", "ExpressCompanyId");
                    return result(true, "已发送打印，运单号" + order.ExpressNo);
                }
            }
            return result(false, "订单不存在");
        });
        // the page where the station's customers place mail orders (shown as a QR code)
        server.loggedIn("getWebList", request -> java.util.Arrays.asList(
                map("Name", "PostOrderUrl", "Url", server.url() + "post?station=" + request.account.StationId)));
    }

    /** A PNG placeholder of a style's preview (or a company's logo): a grey sheet with a coloured band. */
    static byte[] picture(int band) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(100, 150, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 100; x++) {
                image.setRGB(x, y, y < band / 3 ? 0x3366CC : 0xEEEEEE);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    static Mail mail(Store store, StationServer.Request request) {
        return store.mail.computeIfAbsent(request.account.AccountId, id -> new Mail());
    }

    static List<Mail.Order> ordersOf(Store store, Account account) {
        List<Mail.Order> orders = new ArrayList<>();
        synchronized (store) {
            for (Mail.Order order : store.mailOrders) {
                if (order.accountId.equals(account.AccountId)) {
                    orders.add(order);
                }
            }
        }
        return orders;
    }

    private static Mail.Printer printer(Mail mail, String id) {
        for (Mail.Printer printer : mail.printers) {
            if (String.valueOf(printer.PrintCloudId).equals(id)) {
                return printer;
            }
        }
        throw new StationServer.ApiError(1010, "打印机不存在");
    }

    private static void printerNo(Mail mail, String no) {
        if (mail.printers.stream().noneMatch(printer -> printer.EquipmentNo.equals(no))) {
            throw new StationServer.ApiError(1010, "打印机不存在");
        }
    }

    private static Mail.MailCompany company(Mail mail, String id) {
        for (Mail.MailCompany company : mail.companies) {
            if (String.valueOf(company.ExpressId).equals(id)) {
                return company;
            }
        }
        throw new StationServer.ApiError(1006, "站点未添加该寄件快递公司");
    }

    private static void job(Mail mail, String equipmentNo, String kind, StationServer.Request request, String... fields) {
        Mail.Job job = new Mail.Job();
        job.equipmentNo = equipmentNo;
        job.kind = kind;
        job.fields = new HashMap<>();
        for (String field : fields) {
            job.fields.put(field, request.get(field));
        }
        mail.jobs.add(job);
    }
}
