/*
 * BeforeLogin is read after the parent has signed the map, so the signature already covers any
 * BeforeLogin entry in it.
 */
package com.brirafen.stage.bean.ordinary;

import java.util.List;
import java.util.Map;

public class UpdateServiceToListChild<T> extends UpdateServiceToList<T> {
    private String BeforeLogin;

    public UpdateServiceToListChild(Map<String, String> params, List<T> data, String secretKey) {
        super(params, data, secretKey);
        BeforeLogin = params.get("BeforeLogin");
    }

}
