// Stand-in for androidx.work.Constraints: only the "no constraints" instance NONE exists.
package androidx.work;

public class Constraints {
    public static final Constraints NONE = new Constraints();

    private Constraints() {
    }
}
