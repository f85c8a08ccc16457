// A plain stand-in for the tracking server, for tests and the start command:
// reading the client's S-expression lines and writing replies the client's parser reads.
package trackserver;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Parses and builds the parenthesised lines: parsing walks the text with a one-element position
 * array shared across recursive calls, where a ')' or the end of input yields null so the
 * enclosing list loop stops, and an empty line reads as an empty list. Other helpers flatten
 * parsed values into words or UTC seconds, or format numbers, quoted text and lists for replies.
 */
final class Sx {
    private Sx() {
    }

    /** Parses one line: lists become List, words and quoted text become String (quotes dropped). */
    static Object read(String s) {
        int[] pos = {0};
        Object o = next(s, pos);
        return o == null ? new ArrayList<>() : o;
    }

    private static Object next(String s, int[] pos) {
        while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0]))) pos[0]++;
        if (pos[0] >= s.length()) return null;
        char c = s.charAt(pos[0]);
        if (c == ')') {
            pos[0]++;
            return null;
        }
        if (c == '(') {
            pos[0]++;
            List<Object> l = new ArrayList<>();
            for (Object o; (o = next(s, pos)) != null; ) l.add(o);
            return l;
        }
        if (c == '"') {
            int end = s.indexOf('"', pos[0] + 1);
            if (end < 0) end = s.length();
            String t = s.substring(pos[0] + 1, end);
            pos[0] = end + 1;
            return t;
        }
        int start = pos[0];
        while (pos[0] < s.length() && "() \t\"".indexOf(s.charAt(pos[0])) < 0) pos[0]++;
        return s.substring(start, pos[0]);
    }

    /** Every word in o, depth first ("05 03 10" inside quotes counts as three words). */
    static List<String> words(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof List<?> l) for (Object e : l) out.addAll(words(e));
        else for (String w : String.valueOf(o).trim().split("\\s+")) if (!w.isEmpty()) out.add(w);
        return out;
    }

    static String word(Object o) {
        return words(o).stream().findFirst().orElse("");
    }

    /** Reads a time sent as "ss mm HH dd MM yyyy" (UTC wall clock) into UTC seconds. */
    static long time(Object o) {
        List<String> w = words(o);
        if (w.size() < 6) throw new IllegalArgumentException("bad time " + o);
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) v[i] = Integer.parseInt(w.get(i));
        return LocalDateTime.of(v[5], v[4], v[3], v[2], v[1], v[0]).toEpochSecond(ZoneOffset.UTC);
    }

    /** A time field as the client's _gettime reads it: (ss mm HH dd MM yyyy), UTC, plain integers. */
    static String tm(long utcSeconds) {
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochSecond(utcSeconds), ZoneOffset.UTC);
        return l(t.getSecond(), t.getMinute(), t.getHour(), t.getDayOfMonth(), t.getMonthValue(), t.getYear());
    }

    /** A list: the parts joined by single spaces between parentheses. */
    static String l(Object... parts) {
        List<String> s = new ArrayList<>();
        for (Object p : parts) s.add(String.valueOf(p));
        return l(s);
    }

    static String l(List<String> parts) {
        return "(" + String.join(" ", parts) + ")";
    }

    /** Text in double quotes; the wire has no escapes, so quotes, backslashes and line ends are dropped. */
    static String q(String s) {
        return '"' + (s == null ? "" : s.replaceAll("[\"\\\\\r\n]", "").replaceAll(" {2,}", " ")) + '"';
    }

    static String tf(boolean b) {
        return b ? "t" : "nil";
    }

    /** A plain decimal, never with an exponent; whole numbers print as integers. */
    static String num(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    static String deg(double d) {
        return String.format(Locale.ROOT, "%.6f", d);
    }

    /**
     * Records whose element 1 tells one record from a list of them (route points, chart points):
     * none gives nil, one the record itself, more a list of records.
     */
    static String many(List<String> items) {
        return items.isEmpty() ? "nil" : items.size() == 1 ? items.get(0) : l(items);
    }
}
