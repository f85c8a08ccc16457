// Stand-in for the AppCompat action bar helper: forwards to the activity's support action bar.
package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.BA;

public class ACActionBar {
    private ActionBar bar;

    public ACActionBar() {}

    public void Initialize(BA ba) {
        bar = ((AppCompatActivity) ba.activity).getSupportActionBar();
    }

    public void setShowUpIndicator(boolean show) {
        bar.setDisplayHomeAsUpEnabled(show);
    }

    public void setSubtitle(CharSequence s) {
        bar.setSubtitle(s);
    }

    public void setTitle(CharSequence s) {
        bar.setTitle(s);
    }

    public void setUpIndicatorDrawable(Drawable d) {
        bar.setHomeAsUpIndicator(d);
    }
}
