// Stand-in for com.google.gson.JsonPrimitive (and JsonNull when its value is null).
package com.google.gson;

public class JsonPrimitive extends JsonElement {
    private final Object value;

    JsonPrimitive(Object value) {
        this.value = value;
    }

    @Override
    public String e() {
        if (value == null) {
            throw new UnsupportedOperationException("JsonNull");
        }
        return value.toString();
    }

    @Override
    public String toString() {
        if (value == null) {
            return "null";
        }
        return value instanceof String ? org.json.JSONObject.quote((String) value) : value.toString();
    }
}
