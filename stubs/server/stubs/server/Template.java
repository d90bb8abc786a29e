// Stand-in server data: a notice SMS template, serialised with the field names of the app's ShortMessageBean.
package stubs.server;

public class Template {
    public int MsgTemplateId;
    /** The text, with tags as [Key] (see OnboardingApi's tags). */
    public String Content;
    public boolean IsDefault;
    public boolean IsSystem;
    public int MsgTemplateType = 1;
    public int MsgType = 1;
    public int BizType = 1;
    /** Review: 0 under review, 1 passed, 2 refused (AppealReason says why). */
    public int AppealStatus;
    public String AppealReason = "";
}
