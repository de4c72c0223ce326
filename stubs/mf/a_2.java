// Stand-in for kotlin.math.MathKt: roundToInt.
package mf;

public final class a_2 {
    private a_2() {
    }

    public static int a(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        long rounded = Math.round(value);
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, rounded));
    }
}
