package app.contract;

import com.brirafen.stage.bean.ordinary.AddBaseInfoBean;
import com.brirafen.stage.bean.ordinary.address.BaiDuAddressMappingBean;
import com.brirafen.stage.bean.ordinary.address.ProvinceBean;
import com.lwb.framelibrary.net.callback.OnResultCallBack;
import com.lwb.framelibrary.view.base.BaseModel;

import java.util.List;
import java.util.Map;

/**
 * Model for saving base info and for province and address mapping lookups.
 */
public interface BaseInfoModel extends BaseModel {
    /**
     * Each request reports its result through the given callback.
     */
    void submitBaseInfo(Map<String, String> params, OnResultCallBack<AddBaseInfoBean> callBack);

    void fetchProvinces(Map<String, String> params, OnResultCallBack<List<ProvinceBean>> callBack);

    void fetchAddressMapping(Map<String, String> params, OnResultCallBack<BaiDuAddressMappingBean> callBack);
}
