// Stand-in for the Basic-for-Android runtime: run-time permissions and the app's external folder.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    /** A granted permission answers at once; else Android asks and the activity raises the result. */
    public void CheckAndRequest(BA ba, String permission) {
        if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false,
                    new Object[] { permission, true });
        else
            ba.activityBA().activity.requestPermissions(new String[] { permission }, 1);
    }

    public String GetSafeDirDefaultExternal(String subFolder) {
        java.io.File dir = BA.applicationContext.getExternalFilesDir(null);
        if (dir == null)
            dir = BA.applicationContext.getFilesDir();
        dir = new java.io.File(dir, subFolder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
