// Stand-in for Ion's FutureCallback: completed with (null, result) or (exception, null).
package com.koushikdutta.async.future;

public interface FutureCallback<T> {
    void onCompleted(Exception e, T result);
}
