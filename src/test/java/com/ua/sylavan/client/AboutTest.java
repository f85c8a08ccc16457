/*
 * Signs in, finds the toolbar menu item by its title and triggers it, then waits up to 5 s for the
 * about screen's web view to be initialized. It then checks that the loaded HTML holds the app
 * label as a heading and the version line, and that B4AApplication reports the same label.
 */
package com.ua.sylavan.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;

/** The about screen. */
public class AboutTest extends AppTest {
    @Test
    public void menuOpensAboutWithNameAndVersion() throws Exception {
        mapall m = signIn();
        Menu menu = ((Toolbar) m._actoolbarlight1.getObject()).getMenu();
        MenuItem about = null;
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getTitle().toString().equals("О нас"))
                about = menu.getItem(i);
        // If no title matches, about stays null and this line throws instead of failing an
        // assertion.
        assertTrue(menu.performIdentifierAction(about.getItemId(), 0));
        assertTrue(host.waitUntil(() -> front() instanceof aboutact && aboutact.mostCurrent != null
                && aboutact.mostCurrent._webview1 != null && aboutact.mostCurrent._webview1.IsInitialized(), 5000));
        String html = shadowOf(aboutact.mostCurrent._webview1.getObject()).getLastLoadDataWithBaseURL().data;
        String name = m.getString(m.getApplicationInfo().labelRes);
        assertTrue(html, html.contains("<h2>" + name + "</h2>"));
        assertTrue(html, html.contains("Версія 1.0"));
        assertEquals(name, anywheresoftware.b4a.keywords.B4AApplication.getLabelName());
    }
}
