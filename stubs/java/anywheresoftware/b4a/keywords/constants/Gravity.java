// Stand-in for the Basic-for-Android runtime: gravity constants (android.view.Gravity values).
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
    public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
    public static final int FILL = android.view.Gravity.FILL;
}
