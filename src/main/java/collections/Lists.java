package collections;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class Lists {

    private Lists() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return ImmutableList.copyOf(items);
    }
}
