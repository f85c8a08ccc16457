/*
 * Launches the app under Robolectric and saves the login screen, then signs in and saves the map
 * screen, each as a PNG named after it under target/screens/. Native graphics mode makes drawing
 * on a Canvas produce real pixels for the file.
 */
package com.ua.sylavan.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -B test -Dtest=StartApp, not part of the normal run): the server stand-in
 * on 127.0.0.1, the app launched as Android would, the login screen and the map screen after
 * signing in as demo saved as PNG in target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        save(host.launch(), "login");
        save(signIn(), "map");
    }

    private static void save(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the window must already be laid out.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File f = new File("target/screens/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + f.getAbsolutePath());
    }
}
