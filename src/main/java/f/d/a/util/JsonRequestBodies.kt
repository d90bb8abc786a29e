/*
 * Wraps a JSON string as an OkHttp request body with the UTF-8 JSON media type.
 */
package f.d.a.util

import okhttp3.MediaType
import okhttp3.RequestBody

object JsonRequestBodies {


    fun createJsonBody(jsonStr: String): RequestBody {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonStr
        )
    }

}
