// Stand-in for the Basic-for-Android runtime: plays a sound file with android.media.MediaPlayer.
package anywheresoftware.b4a.objects;

import android.media.MediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class MediaPlayerWrapper {
    private MediaPlayer mp;

    public void Initialize() {
        if (mp != null)
            mp.release();
        mp = new MediaPlayer();
    }

    /** dir may be File.getDirAssets(): the asset is then played from a copy in the cache folder. */
    public void Load(String dir, String file) {
        mp.reset();
        try {
            java.io.File f;
            // An asset is copied to a same-named cache file, overwriting it, and played from
            // there; the runtime plays assets in place.
            if (dir != null && dir.equals(File.getDirAssets())) {
                f = new java.io.File(BA.applicationContext.getCacheDir(), file);
                try (InputStream in = BA.applicationContext.getAssets().open(file);
                        OutputStream out = new FileOutputStream(f)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1)
                        out.write(buf, 0, n);
                }
            } else {
                f = new java.io.File(dir, file);
            }
            mp.setDataSource(f.getPath());
            mp.prepare();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void Play() {
        mp.start();
    }
}
