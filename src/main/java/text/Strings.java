package text;

import sf.h_2;

public final class Strings {

    private Strings() {
    }

    public static CharSequence trim(CharSequence text) {
        return h_2.J0(text);
    }
}
