package app.contract;

import com.brirafen.stage.bean.ordinary.ShortMessageBean;
import com.brirafen.stage.bean.ordinary.TagsBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * View contract for short messages. Send and resend results are reported separately.
 */
public interface ShortMessageView extends BaseView {

    void showSendResult(boolean result, ShortMessageBean message);

    void showMessages(List<ShortMessageBean> messageList);

    void onMessageStart();

    Map<String, String> getMessageParams();

    void onMessageEnd();

    void showResendResult(boolean result, ShortMessageBean message);

    void showTags(List<TagsBean> tags);
}
