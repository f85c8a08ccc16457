// Own class module of the app: sets a label's text, shrinking the text size until it fits the width.
package com.ua.sylavan.client;

import android.graphics.Paint;
import android.widget.TextView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;

public class autotext extends B4AClass.ImplB4AClass {

// Used without _initialize: needs no BA.
public String _settext(LabelWrapper _lbl, String _text) throws Exception {
TextView _tv = null;
int _w = 0;
float _scale = 0f;
float _size = 0f;
Paint _p = null;
_lbl.setText(BA.ObjectToCharSequence(_text));
_tv = _lbl.getObject();
// Uses the view's own width once it is laid out, otherwise the width the wrapper reports; padding
// is then subtracted.
_w = _tv.getWidth() > 0 ? _tv.getWidth() : _lbl.getWidth();
_w = _w - _tv.getPaddingLeft() - _tv.getPaddingRight();
// No room to measure in: the text is set, but its size is left unchanged.
if (_w <= 0) {
return "";
}
_scale = _tv.getResources().getDisplayMetrics().scaledDensity;
// Works in sp. A copy of the paint is measured, so the label itself changes only at the end.
_size = _tv.getTextSize() / _scale;
_p = new Paint(_tv.getPaint());
// Shrinks by 0.5 sp per step until the text fits or the size reaches 6 sp.
while (_size > 6 && _p.measureText(_text) > _w) {
_size = _size - 0.5f;
_p.setTextSize(_size * _scale);
}
_lbl.setTextSize(_size);
return "";
}
}
