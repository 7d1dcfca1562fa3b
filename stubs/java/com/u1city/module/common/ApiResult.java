// Stand-in for the maker's framework class (not served): ApiResponse under its other name.
package com.u1city.module.common;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult extends ApiResponse {
    public ApiResult(JSONObject json) {
        super(json);
    }

    public int getInt(String key) throws JSONException {
        return getJson().getJSONObject("data").getInt(key);
    }
}
