// Stand-in for com.google.gson.JsonObject on org.json.JSONObject; toString is the JSON text.
package com.google.gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject extends JsonElement {
    private final JSONObject json;

    JsonObject(JSONObject json) {
        this.json = json;
    }

    /** Parses JSON text whose top level is an object. */
    public static JsonObject parse(String text) throws JSONException {
        return new JsonObject(new JSONObject(text));
    }

    /** get: null when the member is absent */
    public JsonElement o(String key) {
        return json.has(key) ? wrap(json.opt(key)) : null;
    }

    /** getAsJsonArray */
    public JsonArray p(String key) {
        return (JsonArray) o(key);
    }

    /** getAsJsonObject */
    public JsonObject q(String key) {
        return (JsonObject) o(key);
    }

    @Override
    public JsonObject c() {
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
