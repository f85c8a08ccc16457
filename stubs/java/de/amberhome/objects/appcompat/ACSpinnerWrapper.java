// Stand-in for the AppCompat spinner wrapper: a real androidx AppCompatSpinner over a list of texts,
// raising <ev>_ItemClick(position, text) when the user picks an item and <ev>_Closed when the
// drop-down closes.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACSpinnerWrapper extends ViewWrapper<View> {
    /** Selection made in code or already reported: not raised again. */
    private int reported;

    public ACSpinnerWrapper() {}

    @Override
    protected View newView(Context c) {
        AppCompatSpinner s = new AppCompatSpinner(c) {
            private boolean open;

            @Override
            public boolean performClick() {
                open = true;
                return super.performClick();
            }

            /** The drop-down takes the window focus while it is open. */
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                if (hasFocus && open) {
                    open = false;
                    if (eventName.length() > 0)
                        ba.raiseEvent(this, eventName + "_closed");
                }
            }
        };
        ArrayAdapter<CharSequence> a = new ArrayAdapter<CharSequence>(c, android.R.layout.simple_spinner_item);
        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(a);
        return s;
    }

    /** No click listener: an AdapterView refuses one. */
    @Override
    protected void addEvents() {
        if (eventName.length() == 0)
            return;
        final AppCompatSpinner s = spinner();
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == reported)
                    return;
                reported = position;
                ba.raiseEvent(s, eventName + "_itemclick", position, String.valueOf(s.getItemAtPosition(position)));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void Add(CharSequence item) {
        ((ArrayAdapter<CharSequence>) spinner().getAdapter()).add(item);
    }

    @SuppressWarnings("unchecked")
    public void Clear() {
        ((ArrayAdapter<CharSequence>) spinner().getAdapter()).clear();
    }

    public String getSelectedItem() {
        Object o = spinner().getSelectedItem();
        return o == null ? "" : o.toString();
    }

    public void setPrompt(CharSequence prompt) {
        spinner().setPrompt(prompt);
    }

    public void setSelectedIndex(int index) {
        reported = index;
        spinner().setSelection(index);
    }

    private AppCompatSpinner spinner() {
        return (AppCompatSpinner) getObject();
    }
}
