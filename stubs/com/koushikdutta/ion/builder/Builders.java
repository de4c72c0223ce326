// Stand-in for Ion's request builder (Builders.Any.B): a real HTTP GET (HttpURLConnection) on a background thread, body read as JSON.
package com.koushikdutta.ion.builder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.ion.future.ResponseFuture;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public interface Builders {
    interface Any {
        class B {
            private final String url;
            private final Map<String, String> headers = new LinkedHashMap<>();
            private int timeoutMillis = 30000;

            public B(String url) {
                this.url = url;
            }

            /** In milliseconds, for connecting and reading. */
            public B setTimeout(int timeoutMillis) {
                this.timeoutMillis = timeoutMillis;
                return this;
            }

            public B setHeader(String name, String value) {
                headers.put(name, value);
                return this;
            }

            /** Starts the request now. */
            public ResponseFuture<JsonObject> asJsonObject() {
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
                    // Non-2xx replies fail here; Ion parses the body whatever the status code.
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
    }
}
