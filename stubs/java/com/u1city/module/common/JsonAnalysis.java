// Stand-in for the maker's framework class (not served): Gson parsing.
package com.u1city.module.common;

import com.google.gson.Gson;

public class JsonAnalysis<T> {
    public T fromJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
