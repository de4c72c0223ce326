// Stand-in for androidx.work.Constraints: only the "no constraints" instance j exists.
package w1;

public class d_2 {
    public static final d_2 j = new d_2();

    private d_2() {
    }
}
