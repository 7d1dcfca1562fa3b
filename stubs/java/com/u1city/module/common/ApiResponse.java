// Stand-in for the maker's framework class (not served): the server's envelope {"code","message","data"}.
package com.u1city.module.common;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse extends ResponseModel {
    public static final String SUCCESS = "000";
    public static final String NOT_READY = "001";
    private final JSONObject json;

    public ApiResponse(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getCode() {
        return json.optString("code");
    }

    public String getMessage() {
        return json.optString("message");
    }

    public String getData() {
        Object data = json.opt("data");
        return data == null || data == JSONObject.NULL ? "" : data.toString();
    }

    public String getResult() {
        return getData();
    }

    public boolean isSuccess() {
        return SUCCESS.equals(getCode());
    }

    public boolean needsRetry() {
        return NOT_READY.equals(getCode());
    }

    public String getString(String key) throws JSONException {
        return json.getJSONObject("data").getString(key);
    }
}
