// Stand-in for the maker's framework class (not served): the shared Gson.
package com.u1city.androidframe.utils.json;

import com.google.gson.Gson;

public class GsonProvider {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
