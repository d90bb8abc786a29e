/*
 * Voice model view: shows the loaded list and supplies a string parameter map for requests.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.VoiceModelBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;
import java.util.Map;

public interface VoiceView extends BaseView {
    void showVoiceModels(List<VoiceModelBean> listData);

    Map<String, String> getVoiceParams();
}
