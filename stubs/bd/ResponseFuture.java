// Stand-in for Ion's ResponseFuture: holds the answer of a request and hands it to the callback on the main looper.
package bd;

import android.os.Handler;
import android.os.Looper;

public class ResponseFuture<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private oc.e_2<T> callback;
    private boolean done;
    private Exception error;
    private T result;

    /** setCallback: called once, on the main looper, when the answer is (or already was) there. */
    public void g(oc.e_2<T> callback) {
        main.post(() -> {
            this.callback = callback;
            deliver();
        });
    }

    /** Called from the worker thread. */
    void complete(Exception error, T result) {
        main.post(() -> {
            this.error = error;
            this.result = result;
            done = true;
            deliver();
        });
    }

    private void deliver() {
        if (done && callback != null) {
            oc.e_2<T> target = callback;
            callback = null;
            target.a(error, result);
        }
    }
}
