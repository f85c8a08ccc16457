// Stand-in for the Basic-for-Android runtime: colour constants (ARGB ints as android.graphics.Color).
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = 0xFF000000;
    public static final int Blue = 0xFF0000FF;
    public static final int Cyan = 0xFF00FFFF;
    public static final int DarkGray = 0xFF444444;
    public static final int Gray = 0xFF888888;
    public static final int Green = 0xFF00FF00;
    public static final int Red = 0xFFFF0000;
    public static final int White = 0xFFFFFFFF;

    public static int ARGB(int alpha, int red, int green, int blue) {
        return (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
    }
}
