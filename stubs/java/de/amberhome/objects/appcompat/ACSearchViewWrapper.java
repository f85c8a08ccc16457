// Stand-in for the AppCompat search view wrapper: a real androidx SearchView raising
// <ev>_QueryChanged(String), <ev>_QuerySubmitted(String) and <ev>_Closed.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACSearchViewWrapper extends ViewWrapper<View> {
    public ACSearchViewWrapper() {}

    @Override
    protected View newView(Context c) {
        return new SearchView(c);
    }

    @Override
    protected void addEvents() {
        if (eventName.length() == 0)
            return;
        final SearchView sv = search();
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                ba.raiseEvent(sv, eventName + "_querysubmitted", query);
                return true;
            }

            public boolean onQueryTextChange(String query) {
                ba.raiseEvent(sv, eventName + "_querychanged", query);
                return true;
            }
        });
        sv.setOnCloseListener(() -> {
            ba.raiseEvent(sv, eventName + "_closed");
            return false;
        });
    }

    /** The theme argument is not used: the view takes the activity's theme. */
    public void Initialize2(BA ba, String eventName, int theme) {
        Initialize(ba, eventName);
    }

    public void setIconfied(boolean iconified) {
        search().setIconified(iconified);
    }

    public void setIconifiedByDefault(boolean iconified) {
        search().setIconifiedByDefault(iconified);
    }

    public void setQuery(CharSequence query) {
        search().setQuery(query, false);
    }

    public void Submit() {
        search().setQuery(search().getQuery(), true);
    }

    private SearchView search() {
        return (SearchView) getObject();
    }
}
