// Stand-in for Picasso's Callback: a(e) error, b() success.
package oe;

public interface b_2 {
    void a(Exception e);

    void b();
}
