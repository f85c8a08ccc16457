// Stand-in for the Basic-for-Android runtime: bit operation keywords.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int Or(int a, int b) { return a | b; }
}
