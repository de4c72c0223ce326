// Stand-in for Ion's request builder: a real HTTP GET (HttpURLConnection) on a background thread, body read as JSON.
package bd;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int timeoutMillis = 30000;

    public b_2(String url) {
        this.url = url;
    }

    /** setTimeout in milliseconds (connect and read) */
    public b_2 c(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public b_2 setHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** asJsonObject: starts the request now */
    public ResponseFuture<JsonObject> b() {
        ResponseFuture<JsonObject> future = new ResponseFuture<>();
        new Thread(() -> {
            try {
                future.complete(null, JsonParser.parseString(new String(bytes(), StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (Exception e) {
                future.complete(e, null);
            }
        }, "ion-request").start();
        return future;
    }

    /** The body of a GET of the URL, on the calling thread (the image stand-ins fetch with it too). */
    public byte[] bytes() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
