// Stand-in for the Basic-for-Android runtime: File keyword (real files; a pseudo folder for the app assets).
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class File {
    /** Pseudo folder meaning the APK assets; opened through the application's AssetManager. */
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() { return ASSETS; }
    public static String getDirInternal() { return BA.applicationContext.getFilesDir().toString(); }

    public static boolean Exists(String dir, String fileName) {
        if (!ASSETS.equals(dir))
            return new java.io.File(dir, fileName).exists();
        try (InputStream in = BA.applicationContext.getAssets().open(fileName)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean Delete(String dir, String fileName) {
        return !ASSETS.equals(dir) && new java.io.File(dir, fileName).delete();
    }

    public static void WriteString(String dir, String fileName, String text) {
        try {
            Files.write(new java.io.File(dir, fileName).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
