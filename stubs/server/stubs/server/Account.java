// Stand-in server data: a station account, serialised with the field names of the app's UserInfo.
package stubs.server;

import java.util.ArrayList;
import java.util.List;

public class Account {
    public String AccountId;
    public String StationId;
    public String StationName;
    public String Token = "";
    public String TokenExpireTime;
    public String TenantId = "1";
    public String RealName = "";
    public String AccountStatus = "5";
    public int IsComplete;
    public String Mobile;
    public int Step;
    /** 1 the station owner, 2 a courier (child account). */
    public int RelationType = 1;
    transient String password;
    /** Wallet: balance, total recharged and total spent, in yuan. */
    public transient double balance;
    public transient double recharged;
    public transient double spent;
    /** Whether the balance pays for a notice SMS (1) or not (0), and the warning about it (see HomeApi.userInfo). */
    public int IsEnough;
    public String WarnMessage;

    public String IdCard = "";
    /** Why the real-name authentication was refused. */
    public String Remark = "";
    /** The url of the account's picture. */
    public String HeadImg = "";
    /** The station's base info, from the first onboarding step (null until then). */
    public transient Station station;
    /** The station's delivery companies. */
    public final transient List<Company> companies = new ArrayList<>();
    /** The station's SMS templates, the system ones first (made on first use). */
    public transient List<Template> templates;
}
