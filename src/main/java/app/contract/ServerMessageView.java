package app.contract;

import com.brirafen.stage.bean.ordinary.IconBean;
import com.brirafen.stage.bean.ordinary.ServerMsgsBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

/**
 * View contract for server messages and their icons.
 */
public interface ServerMessageView extends BaseView {

    void showServerMessages(ServerMsgsBean bean);

    int getPageType();

    int getPageNumber();

    /**
     * type is the "Type" value of the icon request.
     */
    void showIcons(int type, List<IconBean> iconList);
}
