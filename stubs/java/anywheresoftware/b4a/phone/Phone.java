// Stand-in for the Basic-for-Android phone library: device facts, shell commands and a screen wake lock.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.BA;

public class Phone {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** 0 silent, 1 vibrate, 2 normal. */
    public static int GetRingerMode() {
        return ((AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }

    /** Runs command (split on spaces when args is null); fills the given builders; returns the exit code. */
    public int Shell(String command, String[] args, StringBuilder stdOut, StringBuilder stdErr) {
        ArrayList<String> cmd = new ArrayList<String>();
        if (args == null) {
            cmd.addAll(Arrays.asList(command.trim().split("\\s+")));
        } else {
            cmd.add(command);
            cmd.addAll(Arrays.asList(args));
        }
        try {
            Process p = new ProcessBuilder(cmd).start();
            read(p.getInputStream(), stdOut);
            read(p.getErrorStream(), stdErr);
            return p.waitFor();
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static void read(InputStream in, StringBuilder sb) throws IOException {
        try (Reader r = new InputStreamReader(in)) {
            char[] buf = new char[4096];
            int n;
            while ((n = r.read(buf)) != -1) {
                if (sb != null)
                    sb.append(buf, 0, n);
            }
        }
    }

    public static class PhoneWakeState {
        private PowerManager.WakeLock lock;

        /** Keeps the screen on (bright or dimmed) until ReleaseKeepAlive. */
        @SuppressWarnings("deprecation")
        public void KeepAlive(BA ba, boolean brightScreen) {
            ReleaseKeepAlive();
            PowerManager pm = (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
            lock = pm.newWakeLock(brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK,
                    "b4a:keepalive");
            lock.acquire();
        }

        public void ReleaseKeepAlive() {
            if (lock != null && lock.isHeld())
                lock.release();
            lock = null;
        }
    }
}
