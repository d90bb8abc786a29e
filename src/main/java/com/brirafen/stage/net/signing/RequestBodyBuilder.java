/*
 * Builds an OkHttp request body: the header map is signed with an MD5 signature keyed by the
 * token, wrapped into a request object, and turned into the body.
 */
package com.brirafen.stage.net.signing;

import com.lwb.framelibrary.net.params.CreateRequest;
import com.lwb.framelibrary.net.params.DiyiSignUtils;

import java.util.Map;

import okhttp3.RequestBody;

public class RequestBodyBuilder {

    /**
     * 创建带MD5签名的RequestBody
     */
    public static RequestBody build(Map<String, String> headers, String token) {
        return CreateRequest.createRequestBody(CreateRequest.createRequest(DiyiSignUtils.addSignMD5(headers, token)));
    }
}
