// Stand-in for kotlin.collections.CollectionsKt: getOrNull.
package ze;

import java.util.List;

public final class o_2 {
    private o_2() {
    }

    public static <T> T T(List<? extends T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
