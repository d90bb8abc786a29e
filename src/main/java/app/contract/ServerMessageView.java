package app.contract;

import com.brirafen.stage.bean.ordinary.IconBean;
import com.brirafen.stage.bean.ordinary.ServerMsgsBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

/**
 * View contract for server messages. Icons are shown per message index.
 */
public interface ServerMessageView extends BaseView {

    void showServerMessages(ServerMsgsBean bean);

    int getUnreadCount();

    int getPageCount();

    /**
     * msgIndex selects which message the icon list belongs to.
     */
    void showIcons(int msgIndex, List<IconBean> iconList);
}
