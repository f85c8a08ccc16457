// Stand-in for the Basic-for-Android phone library: default ringtones through android.media.RingtoneManager.
package anywheresoftware.b4a.phone;

import android.media.RingtoneManager;
import android.net.Uri;

public class RingtoneManagerWrapper {
    /** type: 1 ringtone, 2 notification, 4 alarm; returns the URI text ("" when none). */
    public String GetDefault(int type) {
        Uri u = RingtoneManager.getDefaultUri(type);
        return u == null ? "" : u.toString();
    }
}
