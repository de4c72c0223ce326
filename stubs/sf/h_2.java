// Stand-in for kotlin.text.StringsKt: contains, replace, split, substringAfter, trim, toDoubleOrNull, toIntOrNull.
package sf;

import java.util.ArrayList;
import java.util.List;

public final class h_2 {
    private h_2() {
    }

    /** contains(part, ignoreCase) */
    public static boolean K(CharSequence s, CharSequence part, boolean ignoreCase, int mask, Object marker) {
        return indexOf(s, part.toString(), 0, ignoreCase) >= 0;
    }

    /** contains(char, ignoreCase) */
    public static boolean J(CharSequence s, char c, boolean ignoreCase, int mask, Object marker) {
        return indexOf(s, String.valueOf(c), 0, ignoreCase) >= 0;
    }

    /** replace(old, new, ignoreCase): every occurrence */
    public static String B(String s, String old, String neu, boolean ignoreCase, int mask, Object marker) {
        int at = indexOf(s, old, 0, ignoreCase);
        if (at < 0) {
            return s;
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        while (at >= 0) {
            out.append(s, from, at).append(neu);
            from = at + old.length();
            if (at >= s.length()) {
                break;
            }
            at = indexOf(s, old, at + Math.max(old.length(), 1), ignoreCase);
        }
        return out.append(s, from, s.length()).toString();
    }

    /** split(delimiters, ignoreCase, limit): literal delimiters, limit 0 = no limit, trailing empty parts kept */
    public static List<String> t0(CharSequence s, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        String text = s.toString();
        List<String> parts = new ArrayList<>();
        int start = 0;
        int searchFrom = 0;
        while (limit == 0 || parts.size() < limit - 1) {
            int at = -1;
            int length = 0;
            for (int i = searchFrom; i <= text.length() && at < 0; i++) {
                for (String d : delimiters) {
                    if (i + d.length() <= text.length() && text.regionMatches(ignoreCase, i, d, 0, d.length())) {
                        at = i;
                        length = d.length();
                        break;
                    }
                }
            }
            if (at < 0) {
                break;
            }
            parts.add(text.substring(start, at));
            start = at + length;
            searchFrom = start + (length == 0 ? 1 : 0);
        }
        parts.add(text.substring(start));
        return parts;
    }

    /** substringAfter(delimiter): the whole text when the delimiter is absent (mask bit 2 = default) */
    public static String C0(String s, String delimiter, String missing, int mask, Object marker) {
        int at = s.indexOf(delimiter);
        if (at < 0) {
            return (mask & 2) != 0 ? s : missing;
        }
        return s.substring(at + delimiter.length());
    }

    /** trim() with Kotlin's whitespace */
    public static CharSequence J0(CharSequence s) {
        int start = 0;
        int end = s.length();
        while (start < end && isWhitespace(s.charAt(start))) {
            start++;
        }
        while (end > start && isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.subSequence(start, end);
    }

    /** toDoubleOrNull */
    public static Double i(String s) {
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** toIntOrNull */
    public static Integer j(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    private static int indexOf(CharSequence s, String part, int from, boolean ignoreCase) {
        String text = s.toString();
        if (!ignoreCase) {
            return text.indexOf(part, from);
        }
        for (int i = Math.max(from, 0); i + part.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, part, 0, part.length())) {
                return i;
            }
        }
        return -1;
    }
}
