// Stand-in for com.google.gson.JsonElement, built on org.json: object, array or primitive (a null primitive is JSON null).
package com.google.gson;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonElement {
    /** getAsJsonObject */
    public JsonObject c() {
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    /** getAsString: the text of a string, number or boolean primitive */
    public String e() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    static JsonElement wrap(Object value) {
        if (value instanceof JSONObject) {
            return new JsonObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonArray((JSONArray) value);
        }
        return new JsonPrimitive(value == JSONObject.NULL ? null : value);
    }
}
