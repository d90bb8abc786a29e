/*
 * A presenter's view for one action: start and end hooks, a parameter map to send, and the
 * ResponseBooleanBean result to show.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.Map;

public interface ActionView extends BaseView {

    void onActionStart();

    void showActionResult(ResponseBooleanBean bean);

    Map<String, String> getActionParams();

    void onActionEnd();
}
