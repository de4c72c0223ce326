// Stand-in for com.google.gson.JsonArray on org.json.JSONArray.
package com.google.gson;

import org.json.JSONArray;

public class JsonArray extends JsonElement {
    private final JSONArray json;

    JsonArray(JSONArray json) {
        this.json = json;
    }

    /** get(i) */
    public JsonElement n(int index) {
        if (index < 0 || index >= json.length()) {
            throw new IndexOutOfBoundsException("Index " + index + " out of bounds for length " + json.length());
        }
        return wrap(json.opt(index));
    }

    public int size() {
        return json.length();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
