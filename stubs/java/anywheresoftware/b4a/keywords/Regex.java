// Stand-in for the Basic-for-Android runtime: regular expression keywords (java.util.regex syntax).
package anywheresoftware.b4a.keywords;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {
    /** Matcher of pattern over text; options are java.util.regex.Pattern flags (2 = case insensitive). */
    public static Regex.MatcherWrapper Matcher2(String pattern, int options, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.matcher = Pattern.compile(pattern, options).matcher(text);
        return m;
    }

    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text);
    }

    public static class MatcherWrapper {
        private Matcher matcher;

        public MatcherWrapper() {}
        public boolean Find() { return matcher.find(); }
        public String getMatch() { return matcher.group(); }
    }
}
