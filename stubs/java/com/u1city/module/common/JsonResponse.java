// Stand-in for the maker's framework class (not served): ApiResponse under the name the home page reads.
package com.u1city.module.common;

import org.json.JSONObject;

public class JsonResponse extends ApiResponse {
    public JsonResponse(JSONObject json) {
        super(json);
    }
}
