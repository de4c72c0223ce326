// Stand-in for Ion's FutureCallback: completed with (null, result) or (exception, null).
package oc;

public interface e_2<T> {
    void a(Exception e, T result);
}
