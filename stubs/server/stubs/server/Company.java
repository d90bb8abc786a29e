// Stand-in server data: an express company, serialised with the field names of the app's ExpressCompany.
package stubs.server;

public class Company {
    public int ExpressId;
    public String ExpressName;
    public boolean IsCommonExpressCompany;
    /** The station delivers (派件) for this company. */
    public boolean SendIsOpen;
    /** The station has reported (报备) to this company. */
    public boolean IsPreparation;
    /** What the station reported: its code at the company, and its account there (JD). */
    public transient String ExpressOrgCode;
    public transient String Pin;
    public transient String PinKey;

    public Company(int id, String name, boolean common) {
        ExpressId = id;
        ExpressName = name;
        IsCommonExpressCompany = common;
    }
}
