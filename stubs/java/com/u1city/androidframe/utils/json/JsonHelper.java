// Stand-in for the maker's framework class (not served): Gson access, hands on to GsonProvider.
package com.u1city.androidframe.utils.json;

import com.google.gson.Gson;

public class JsonHelper {
    public static Gson getGson() {
        return GsonProvider.getGson();
    }
}
