// Stand-in for com.squareup.picasso.RequestCreator: fetches the image with HttpURLConnection off the main thread, decodes it, shows it.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.koushikdutta.ion.builder.Builders;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Starts a new thread for every into() call and keeps no memory cache, unlike Picasso, which
 * reuses a thread pool and serves repeated URLs from memory; bytes without a known image signature
 * count as a failure.
 */
public class RequestCreator {
    private final String url;

    RequestCreator(String url) {
        this.url = url;
    }

    /** The callback may be null. */
    public void into(ImageView view, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Bitmap bitmap = fetch();
                main.post(() -> {
                    view.setImageBitmap(bitmap);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (callback != null) {
                        callback.onError(e);
                    }
                });
            }
        }, "picasso-load").start();
    }

    private Bitmap fetch() throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("No image URL");
        }
        byte[] body = new Builders.Any.B(url).setTimeout(20000).bytes();
        // Only known image signatures are decoded (Robolectric's legacy decoder accepts any bytes).
        Bitmap bitmap = isImage(body) ? BitmapFactory.decodeStream(new ByteArrayInputStream(body)) : null;
        if (bitmap == null) {
            throw new IOException("Could not decode image from " + url);
        }
        return bitmap;
    }

    private static boolean isImage(byte[] b) {
        return starts(b, 0x89, 'P', 'N', 'G') || starts(b, 0xFF, 0xD8, 0xFF) || starts(b, 'G', 'I', 'F', '8')
                || starts(b, 'B', 'M') || (starts(b, 'R', 'I', 'F', 'F') && b.length > 11 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P');
    }

    private static boolean starts(byte[] b, int... magic) {
        if (b.length < magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            if ((b[i] & 0xFF) != magic[i]) {
                return false;
            }
        }
        return true;
    }
}
