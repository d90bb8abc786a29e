/*
 * View contract for the base-info screen: it supplies the province and base-info request
 * parameters, shows provinces, the save result and the address mapping, and toggles the loading
 * state.
 */
package app.contract;

import com.brirafen.stage.bean.ordinary.AddBaseInfoBean;
import com.brirafen.stage.bean.ordinary.address.BaiDuAddressMappingBean;
import com.brirafen.stage.bean.ordinary.address.ProvinceBean;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;
import java.util.Map;

public interface AddressView extends BaseView {
    Map<String, String> getProvinceParams();

    void showProvinces(List<ProvinceBean> data);

    void showLoading();

    void showBaseInfoSaved(AddBaseInfoBean data);

    void hideLoading();

    void showAddressMapping(BaiDuAddressMappingBean data);

    /**
     * Supplies the base-info fields to save.
     */
    Map<String, String> getBaseInfoParams();
}
