// Stand-in server data: a station's mail (寄件) side: cloud printers, print jobs, e-waybill style, mail companies and their e-waybill accounts.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Mail {
    public final List<Printer> printers = new ArrayList<>();
    /** What the station sent to its printers, oldest first. */
    public final List<Job> jobs = new ArrayList<>();
    /** E-waybill style: 1 one-part, 2 two-part. */
    public int style = 1;
    /** The companies the station takes mail orders for. */
    public final List<MailCompany> companies = new ArrayList<>();
    /** E-waybill accounts (fields of the app's ExpressBillAccount), by ExpressId. */
    public final Map<Integer, Map<String, String>> billAccounts = new ConcurrentHashMap<>();

    /** A cloud printer, serialised with the field names of the app's PrintBean. */
    public static class Printer {
        public int PrintCloudId;
        public String EquipmentNo;
        public String EquipmentName;
        public int IsDefaultPrinter;
        /** 1 online (a stand-in printer is always reachable). */
        public int Status = 1;
    }

    /** A print job: the printer, what kind (a mail order's e-waybill or pickup labels) and its fields. */
    public static class Job {
        public String equipmentNo;
        public String kind;
        public Map<String, String> fields;
    }

    /** A mail company, serialised with the field names of the app's ExpressCompany. */
    public static class MailCompany {
        public int ExpressId;
        public String ExpressName;
        public boolean PostIsOpen = true;
        /** Its e-waybill account is saved: it can print e-waybills. */
        public boolean isFaceSheet;

        public MailCompany(int id, String name) {
            ExpressId = id;
            ExpressName = name;
        }
    }

    /** A customer's mail order, serialised with the field names of the app's PostOrderBean. */
    public static class Order {
        public transient String accountId;
        public String PostOrderId;
        /** 1 waiting to be printed, 3 printed (its e-waybill number in ExpressNo). */
        public int PostOrderStatus = 1;
        /** 1 brought to the station, 2 picked up at the sender's door. */
        public int PostOrderType = 1;
        public String ExpressId;
        public String ExpressCompanyName;
        public String ExpressNo;
        public String SenderName;
        public String SenderMobile;
        public String SenderProvince = "";
        public String SenderCity = "";
        public String SenderArea = "";
        public String SenderAddress = "";
        public String ReceiverName;
        public String ReceiverMobile;
        public String ReceiverProvince = "";
        public String ReceiverCity = "";
        public String ReceiverArea = "";
        public String ReceiverAddress = "";
        public String PostOrderAmount = "0.00";
        public String CreateTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
