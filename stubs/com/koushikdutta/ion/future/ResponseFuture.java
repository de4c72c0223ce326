// Stand-in for Ion's ResponseFuture: holds the answer of a request and hands it to the callback on the main looper.
package com.koushikdutta.ion.future;

import android.os.Handler;
import android.os.Looper;

import com.koushikdutta.async.future.FutureCallback;

public class ResponseFuture<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private FutureCallback<T> callback;
    private boolean done;
    private Exception error;
    private T result;

    /** Called once, on the main looper, when the answer is (or already was) there. */
    public void setCallback(FutureCallback<T> callback) {
        main.post(() -> {
            this.callback = callback;
            deliver();
        });
    }

    /** Called from the worker thread. */
    public void complete(Exception error, T result) {
        main.post(() -> {
            this.error = error;
            this.result = result;
            done = true;
            deliver();
        });
    }

    private void deliver() {
        if (done && callback != null) {
            FutureCallback<T> target = callback;
            callback = null;
            target.onCompleted(error, result);
        }
    }
}
