package app.contract;

import com.brirafen.stage.bean.ordinary.VoiceModelBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

/**
 * Voice model list access.
 */
public interface VoiceModel extends BaseModel {
    /**
     * The list arrives through the callback, requested with the map and token.
     */
    void requestVoiceModels(Map<String,String> map, String token, OnResultCallBack<List<VoiceModelBean>> callBack);
}
