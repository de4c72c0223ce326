/*
 * Holds one video's code, title and channel, each empty until parse fills them from a JSON object.
 */
package com.ixnonor.crafts.others;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video named by a link: the JSON text {"code", "title", "channel"}.
 */
public class VideoData {

    private String code = "";
    private String title = "";
    private String channel = "";

    public void parse(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        // code is required: a missing one throws and leaves all fields as they were. A missing
        // title or channel becomes empty text.
        code = json.getString("code");
        title = json.optString("title");
        channel = json.optString("channel");
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getChannel() {
        return channel;
    }
}
