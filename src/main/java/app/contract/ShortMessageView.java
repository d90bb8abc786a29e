/*
 * The view gives the presenter one parameter map through getMessageParams and has onMessageStart
 * and onMessageEnd hooks. It shows tags and the message list, and takes each delete or set-default
 * outcome as a boolean plus the ShortMessageBean it concerns.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.ShortMessageBean;
import com.brirafen.stage.bean.ordinary.TagsBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * View contract for message templates. Delete and set-default results are reported separately.
 */
public interface ShortMessageView extends BaseView {

    void showDeleteResult(boolean result, ShortMessageBean message);

    void showMessages(List<ShortMessageBean> messageList);

    void onMessageStart();

    Map<String, String> getMessageParams();

    void onMessageEnd();

    void showSetDefaultResult(boolean result, ShortMessageBean message);

    void showTags(List<TagsBean> tags);
}
