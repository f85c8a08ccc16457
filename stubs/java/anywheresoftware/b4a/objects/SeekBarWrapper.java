// Stand-in for the Basic-for-Android runtime: a seek bar (0..Max); raises <ev>_valuechanged(value,
// userChanged), userChanged false when the value was set from code.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.SeekBar;

public class SeekBarWrapper extends ViewWrapper<SeekBar> {
    public SeekBarWrapper() {
    }

    @Override
    protected SeekBar newView(Context c) {
        return new SeekBar(c);
    }

    @Override
    protected void addEvents() {
        super.addEvents();
        if (eventName.length() == 0 || !ba.subExists(eventName + "_valuechanged"))
            return;
        getObject().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                ba.raiseEvent(sb, eventName + "_valuechanged", progress, fromUser);
            }

            public void onStartTrackingTouch(SeekBar sb) {
            }

            public void onStopTrackingTouch(SeekBar sb) {
            }
        });
    }

    public int getValue() {
        return getObject().getProgress();
    }

    public void setValue(int value) {
        getObject().setProgress(value);
    }

    public void setMax(int max) {
        getObject().setMax(max);
    }
}
