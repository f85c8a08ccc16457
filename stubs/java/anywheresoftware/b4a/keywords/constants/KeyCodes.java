// Stand-in for the Basic-for-Android runtime: key codes (android.view.KeyEvent values).
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

public class KeyCodes {
    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
    public static final int KEYCODE_HOME = KeyEvent.KEYCODE_HOME;
}
