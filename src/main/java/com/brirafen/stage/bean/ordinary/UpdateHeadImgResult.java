/*
 * Holds a result flag, a message and an image URL with no logic. The flag reads false and the
 * strings null until set, and the flag uses the boolean is-prefix accessor isExcuteResult.
 */
package com.brirafen.stage.bean.ordinary;

public class UpdateHeadImgResult {

    private String ExcuteMsg;
    private boolean ExcuteResult;
    private String HeadImgUrl;

    public String getExcuteMsg() {
        return ExcuteMsg;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public boolean isExcuteResult() {
        return ExcuteResult;
    }

    public void setExcuteMsg(String excuteMsg) {
        ExcuteMsg = excuteMsg;
    }

    public void setExcuteResult(boolean excuteResult) {
        ExcuteResult = excuteResult;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }
}
