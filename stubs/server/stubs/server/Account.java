// Stand-in server data: a station account, serialised with the field names of the app's UserInfo.
package stubs.server;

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
}
