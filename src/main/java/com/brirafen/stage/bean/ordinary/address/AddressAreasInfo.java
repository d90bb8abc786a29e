/*
 * Wraps a list of AddressAreaBean entries in a single Areas field; the list is stored and returned
 * as given.
 */
package com.brirafen.stage.bean.ordinary.address;

import java.util.List;

public class AddressAreasInfo {
    private List<AddressAreaBean> Areas;

    public List<AddressAreaBean> getAreas() {
        return Areas;
    }

    public void setAreas(List<AddressAreaBean> areas) {
        Areas = areas;
    }
}
