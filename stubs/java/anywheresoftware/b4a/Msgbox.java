// Stand-in for the Basic-for-Android runtime: the one modal message box that is open.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
    public static boolean isDismissing;
    private static Dialog current;

    public static void show(Dialog d) {
        current = d;
        d.show();
    }

    public static void dismiss(boolean force) {
        if (current != null && current.isShowing()) {
            isDismissing = true;
            current.dismiss();
        }
        current = null;
    }
}
