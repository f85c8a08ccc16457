// Stand-in for the Basic-for-Android runtime: a drop-down list of strings; raises
// <ev>_itemclick(position, value) when an item is selected.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    public SpinnerWrapper() {
    }

    @Override
    protected Spinner newView(Context c) {
        return new Spinner(c);
    }

    @Override
    public void setObject(Spinner s) {
        super.setObject(s);
        if (s != null && s.getAdapter() == null) {
            ArrayAdapter<String> a = new ArrayAdapter<String>(s.getContext(), android.R.layout.simple_spinner_item);
            a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            s.setAdapter(a);
        }
    }

    /** Spinners report a selection instead of a click: that is the item click. */
    @Override
    protected void addEvents() {
        if (eventName.length() == 0 || !ba.subExists(eventName + "_itemclick"))
            return;
        getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ba.raiseEvent(parent, eventName + "_itemclick", position, parent.getItemAtPosition(position));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void Add(String item) {
        ((ArrayAdapter<String>) getObject().getAdapter()).add(item);
    }

    @SuppressWarnings("unchecked")
    public void Clear() {
        ((ArrayAdapter<String>) getObject().getAdapter()).clear();
    }

    public void setPrompt(CharSequence prompt) {
        getObject().setPrompt(prompt);
    }
}
